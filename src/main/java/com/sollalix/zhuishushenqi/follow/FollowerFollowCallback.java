/*
 * Receives the reply to a follow request sent from a FollowerAdapter row. A reply with ok set
 * shows a success toast, hides the tapped button, marks the follower as followed and posts a
 * FollowListEvent with its id. A reply without ok, or a failed request, toasts the error text
 * instead.
 */
package com.sollalix.zhuishushenqi.follow;

import android.view.View;

import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FollowListEvent;
import com.sollalix.zhuishushenqi.model.Follower;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class FollowerFollowCallback implements RequestCallback {
    final View view;
    final Follower follower;

    FollowerFollowCallback(FollowerAdapter adapter, View view, Follower follower) {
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
            BusHolder.getBus().post(new FollowListEvent(follower.get_id(), true));
        } else {
            ToastUtil.showToast(m.error);
        }
    }
}
