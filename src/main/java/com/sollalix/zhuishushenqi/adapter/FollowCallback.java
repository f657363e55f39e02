/*
 * Handles the reply to a follow request from BigVRecommendAdapter. An ok reply swaps the row's
 * buttons and posts a FollowEvent on the app bus; any other reply shows a toast.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;

import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.community.model.BigVRecommendModel;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FollowEvent;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class FollowCallback implements RequestCallback {
    final View followButton;
    final View followedButton;
    final BigVRecommendModel model;


    FollowCallback(BigVRecommendAdapter adapter, View followView, View followedView, BigVRecommendModel model) {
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
        // onSuccess expects a non-null BaseModel, and its ok flag chooses between the follow path
        // and showing the reply's error text.
        BaseModel baseModel = (BaseModel) o;
        if (baseModel.ok) {
            ToastUtil.showToast("关注成功");
            this.followButton.setVisibility(View.GONE);
            this.followedButton.setVisibility(View.VISIBLE);
            // Other screens can learn of the follow through a FollowEvent that carries the user id
            // and true.
            BusHolder.getBus().post(new FollowEvent(this.model.get_id(), true));
            return;
        }
        ToastUtil.showToast(baseModel.error);
    }
}
