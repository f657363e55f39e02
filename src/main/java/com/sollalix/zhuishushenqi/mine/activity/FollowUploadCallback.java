/*
 * Receives the result of a contact sync. Whatever the result, it rebuilds the activity's pager
 * adapter with the friend page turned on, so every page reloads once the sync ends.
 */
package com.sollalix.zhuishushenqi.mine.activity;

import com.sollalix.zhuishushenqi.follow.FollowPagerAdapter;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ContactHelper;

@SuppressWarnings("WeakerAccess")
class FollowUploadCallback implements ContactHelper.ContactCallback {

    final MineFollowActivity activity;

    FollowUploadCallback(MineFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess) {
        // isSuccess is ignored, and setting a fresh adapter on the pager reloads every page.
        activity.followPagerAdapter = new FollowPagerAdapter(activity.getSupportFragmentManager(), activity.userId, true);
        activity.viewPager.setAdapter(activity.followPagerAdapter);
    }

    @Override
    public void onUploadFail(String errorMsg) {
        activity.followPagerAdapter = new FollowPagerAdapter(activity.getSupportFragmentManager(), activity.userId, true);
        activity.viewPager.setAdapter(activity.followPagerAdapter);
        // An invalid token logs the user out to the login screen; any other message is shown as an
        // error.
        if ("TOKEN_INVALID".equals(errorMsg)) {
            AppHelper.logoutWithLoginScreen(activity);
        } else {
            activity.showErrorMsg(errorMsg);
        }
    }
}
