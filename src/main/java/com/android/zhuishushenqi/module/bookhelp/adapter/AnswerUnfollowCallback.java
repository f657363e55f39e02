/*
 * Handles the reply to an unfollow request from an answer row: a failure shows its message, and an
 * ok reply marks that row's author as not followed and rebinds the row, using the position stored
 * as the follow button's tag.
 */
package com.android.zhuishushenqi.module.bookhelp.adapter;

import android.widget.TextView;

import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpAnswers.AnswersBean;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class AnswerUnfollowCallback implements RequestCallback {

    final AnswerListAdapter adapter;
    final TextView followButton;

    AnswerUnfollowCallback(AnswerListAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.followButton = textView;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onSuccess(Object result) {
        BaseModel model = (BaseModel) result;
        // A null reply is ignored with no toast.
        if (model == null) {
            return;
        }
        if (model.ok) {
            ToastUtil.showToast("关注已取消");
            // The tag must hold an Integer position, as bindItem sets it; a null tag would throw
            // on unboxing.
            int position = (int) this.followButton.getTag();
            AnswersBean bean = this.adapter.items.get(position);
            bean.getAuthor().setFollowing(false);
            this.adapter.notifyItemChanged(position);
            return;
        }
        ToastUtil.showToast(model.error);
    }
}
