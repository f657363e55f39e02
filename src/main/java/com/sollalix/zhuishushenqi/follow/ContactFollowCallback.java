/*
 * Handles the server reply to a follow request started from a contact row in FollowContactAdapter.
 * A failed request toasts its error text. A reply whose ok flag is set shows a success toast,
 * hides the tapped button, marks the ContactFollower as followed and posts a bus event with its
 * id. A reply without ok toasts the server's error.
 */
package com.sollalix.zhuishushenqi.follow;

import android.view.View;

import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.ContactFollowEvent;
import com.sollalix.zhuishushenqi.event.FollowEvent;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.sollalix.zhuishushenqi.model.mine.ContactFollower;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class ContactFollowCallback implements RequestCallback {

    final View view;
    final ContactFollower follower;
    final FollowContactAdapter adapter;

    ContactFollowCallback(FollowContactAdapter adapter, View view, ContactFollower follower) {
        this.adapter = adapter;
        this.view = view;
        this.follower = follower;
    }

    @Override
    public void onFailure(String err) {
        ToastUtil.showToast(err);
    }

    @Override
    public void onSuccess(Object response) {
        BaseModel m = (BaseModel) response;
        if (m.ok) {
            ToastUtil.showToast("关注成功");
            view.setVisibility(View.GONE);
            follower.setFollowed(true);
            // The event type depends on whether the adapter was given a fragment manager through
            // setFragmentManager. With none, a ContactFollowEvent is posted; with one, a
            // FollowEvent is posted. Both carry the follower id and true.
            if (adapter.fragmentManager == null) {
                BusHolder.getBus().post(new ContactFollowEvent(follower.get_id(), true));
            } else {
                BusHolder.getBus().post(new FollowEvent(follower.get_id(), true));
            }
        } else {
            ToastUtil.showToast(m.error);
        }
    }
}
