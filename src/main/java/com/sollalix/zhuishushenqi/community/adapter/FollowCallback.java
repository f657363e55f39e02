/*
 * Receives the result of a request to follow a post's author. An ok response posts a
 * FollowUserEvent carrying the author id and true, then shows a success toast; any other response
 * shows the server's error text. The author id is read from the holder's feed only when the result
 * arrives.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FollowUserEvent;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class FollowCallback implements RequestCallback {
    final PostListAdapter.PostViewHolder owner;

    FollowCallback(PostListAdapter.PostViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a BaseModel; any other type throws here.
        BaseModel model = (BaseModel) result;
        if (model.ok) {
            BusHolder.getBus().post(new FollowUserEvent(this.owner.feed.getAuthor().getId(), true));
            ToastUtil.showToast("关注成功");
        } else {
            ToastUtil.showToast(model.error);
        }

    }

    @Override
    public void onFailure(String message) {
    }
}
