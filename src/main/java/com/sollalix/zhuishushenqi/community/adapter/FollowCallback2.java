/*
 * Handles the result of a follow request started from a BigVRecommendAdapter row. An ok result
 * shows a success toast, hides the clicked button and marks the model at that position as
 * followed; a failure or not-ok result only shows a failure toast.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.view.View;

import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class FollowCallback2
    implements RequestCallback
{
    final BigVRecommendAdapter adapter;
    final View view;
    final int position;
    
    FollowCallback2(BigVRecommendAdapter adapter, View view, int position)
    {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }
    
    @Override
    public void onFailure(String error)
    {
        ToastUtil.showToast("关注失败");
    }
    
    @Override
    public void onSuccess(Object object)
    {
        BaseModel result = (BaseModel) object;
        if (result.ok)
        {
            ToastUtil.showToast("关注成功");
            view.setVisibility(View.INVISIBLE);
            // Binding reads getFollowStatus, so this keeps the button hidden when the row is bound
            // again.
            adapter.models.get(position).setFollowStatus(true);
        }
        else
        {
            ToastUtil.showToast("关注失败");
        }
        
    }

}
