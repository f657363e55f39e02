/*
 * Applies the outcome of a like request to one review row. A failed request, a null status or an
 * unknown error code shows a failure toast. TOKEN_INVALID logs the user out, and ALREADY_SET tells
 * the user the review was already liked. On success it posts a SilentEvent on the bus, bumps the
 * shown like count and highlights the count view in red. It also stores a local useful-record
 * entry for the current user and shows a success toast.
 */
package com.sollalix.zhuishushenqi.ui;

import android.graphics.Color;

import com.android.zhuishushenqi.callback.ResponseCallback;
import com.android.zhuishushenqi.model.db.dbhelper.PostUsefulRecordHelper;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.SilentEvent;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.ResultStatus;
import com.sollalix.zhuishushenqi.model.community.BookBestReviewRoot;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class LikeResultCallback extends ResponseCallback {
    final BestReviewsFragment fragment;
    final BookBestReviewRoot.PostsBean post;
    final BestReviewsFragment.ReviewViewHolder holder;

    LikeResultCallback(BestReviewsFragment bestReviewsFragment, BookBestReviewRoot.PostsBean postsBean, BestReviewsFragment.ReviewViewHolder reviewViewHolder) {
        this.fragment = bestReviewsFragment;
        this.post = postsBean;
        this.holder = reviewViewHolder;
    }

    @Override
    public void onFailed(HttpError error) {
        ToastUtil.showToast(this.fragment.getActivity(), "点赞失败");
    }

    @Override
    public void onSuccess(Object data) {
        ResultStatus status = (ResultStatus) data;
        if (status == null) {
            ToastUtil.showToast(this.fragment.getActivity(), "点赞失败");
        } else if (!status.isOk()) {
            // Codes are compared with the constant first, so a null code falls through to the
            // generic failure toast.
            if ("TOKEN_INVALID".equals(status.getCode())) {
                AppHelper.logout(this.fragment.getContext());
            } else if ("ALREADY_SET".equals(status.getCode())) {
                ToastUtil.showToast(this.fragment.getActivity(), "您已经点赞过啦");
            } else {
                ToastUtil.showToast(this.fragment.getActivity(), "点赞失败");
            }
        } else {
            BusHolder.getBus().post(new SilentEvent(true));
            if (this.post.getHelpful() != null) {
                // The new count comes from the post's stored yes count, not from the view text,
                // and the stored value is left unchanged. For example, a post with 12 yes votes
                // shows 13.
                this.holder.likeCountView.setText("" + (this.post.getHelpful().getYes() + 1));
            }
            this.holder.likeCountView.setSelected(true);
            this.holder.likeCountView.setTextColor(Color.parseColor("#D82626"));
            Account account = AppHelper.getAccount();
            if (account != null) {
                PostUsefulRecordHelper.getInstance().create(account.getUser().getId(), this.post.get_id(), 1);
            }

            ToastUtil.showToast(this.fragment.getActivity(), "点赞成功");
        }
    }
}
