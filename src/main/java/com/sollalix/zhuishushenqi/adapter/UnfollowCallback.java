/*
 * Handles the reply to the request sent when a row's followed button is tapped. An ok reply hides
 * that tapped button, shows the follow button again and posts a FollowUserEvent with false.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;

import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.community.model.BigVRecommendModel;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FollowUserEvent;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class UnfollowCallback implements RequestCallback {
    final View followButton;
    final View followedButton;
    final BigVRecommendModel model;


    UnfollowCallback(BigVRecommendAdapter adapter, View followView, View followedView, BigVRecommendModel model) {
        this.followButton = followView;
        this.followedButton = followedView;
        this.model = model;
    }

    @Override
    public void onFailure(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void onSuccess(Object o) {
        BaseModel reply = (BaseModel) o;
        // A null or not-ok reply changes nothing and shows no message, while onFailure shows a
        // toast.
        if ((reply != null) && (reply.ok)) {
            this.followButton.setVisibility(View.GONE);
            this.followedButton.setVisibility(View.VISIBLE);
            BusHolder.getBus().post(new FollowUserEvent(this.model.get_id(), false));
        }
    }
}
