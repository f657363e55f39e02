/*
 * Receives one load-more page of an answer's comments. It marks each comment with view type 94,
 * adds them to the presenter's running count, appends them in the view, and stores the next
 * cursor, which the view uses to decide whether more pages exist.
 */
package com.android.zhuishushenqi.bookcity.tracking;

import android.text.TextUtils;

import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.model.bookhelp.AnswerCommentList;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.ArrayList;

class CommentListSubscriber extends NormalSubscriber {
    final BookHelpCommentPresenter presenter;

    CommentListSubscriber(BookHelpCommentPresenter bookHelpCommentPresenter) {
        this.presenter = bookHelpCommentPresenter;
    }

    @Override
    public void onError(NormalSubscriber.ErrorType errorType, String message) {
        ToastUtil.showToast(message);
        if (this.presenter.view == null) {
            return;
        }
        this.presenter.view.showLoadMoreFailView();
    }

    @Override
    public void onSuccess(Object result) {
        AnswerCommentList answerCommentList = (AnswerCommentList) result;
        // A null response does nothing, not even the fail view.
        if (this.presenter.view != null && answerCommentList != null) {
            ArrayList<MultiItemEntity> items = new ArrayList<>();
            if (!cn.jzvd.Utils.isEmpty(answerCommentList.getComments())) {
                BookHelpCommentPresenter bookHelpCommentPresenter = this.presenter;
                // Example: 23 comments already shown plus a page of 20 make commentCount 43.
                bookHelpCommentPresenter.commentCount = answerCommentList.getComments().length + bookHelpCommentPresenter.commentCount;
                for (PostComment postComment : answerCommentList.getComments()) {
                    postComment.setViewType(94);
                    items.add(postComment);
                }
            }
            this.presenter.view.showMoreComments(items, this.presenter.commentCount);
            // The cursor is taken from every non-null response, even one without comments, so an
            // empty next ends paging. false marks this as a load-more rather than a refresh.
            this.presenter.nextPage = answerCommentList.getNext();
            this.presenter.view.setCommentFlags(!TextUtils.isEmpty(this.presenter.nextPage), false);
        }
    }
}
