package com.sollalix.zhuishushenqi.follow2;

import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ContactHelper;

/**
 * Receives the contact sync result for FollowContactFragment.
 */
class ContactCallback implements com.sollalix.zhuishushenqi.util.ContactHelper.ContactCallback {
    final FollowContactFragment fragment;

    ContactCallback(FollowContactFragment followContactFragment) {
        this.fragment = followContactFragment;
    }

    @Override
    public void onUploadFail(String message) {
        // An invalid token logs the user out and shows the login screen. Any other failure is
        // shown as the fragment's empty message.
        if ("TOKEN_INVALID".equals(message)) {
            AppHelper.logoutWithLoginScreen(this.fragment.getActivity());
        } else {
            fragment.showErrorMsg(message);
        }
    }

    @Override
    public void onComplete(boolean changed) {
        // Appends the synced contacts to the fragment's live list before refreshing. changed decides
        // whether that refresh is delayed by 1000 ms.
        this.fragment.getContacts().addAll(ContactHelper.getInstance().getAllContacts());
        this.fragment.refreshContacts(changed);
    }
}
