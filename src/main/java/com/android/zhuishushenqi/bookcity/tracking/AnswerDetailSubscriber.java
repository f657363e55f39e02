/*
 * Receives the answer-detail response started by BookHelpCommentPresenter.loadAnswerDetail. An ok
 * detail is shown and then the comments of the same answer are loaded, while an error or a null or
 * non-ok result leads to an error message.
 */
package com.android.zhuishushenqi.bookcity.tracking;

import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.model.bookhelp.NewbookHelpAnswerDetail;

class AnswerDetailSubscriber extends NormalSubscriber {
    final String id;
    final BookHelpCommentPresenter presenter;

    AnswerDetailSubscriber(BookHelpCommentPresenter bookHelpCommentPresenter, String answerId) {
        this.presenter = bookHelpCommentPresenter;
        this.id = answerId;
    }

    @Override
    public void onError(NormalSubscriber.ErrorType errorType, String message) {
        if (this.presenter.view != null) {
            this.presenter.view.showErrorMsg(message);
        }
    }

    @Override
    public void onSuccess(Object result) {
        NewbookHelpAnswerDetail newbookHelpAnswerDetail = (NewbookHelpAnswerDetail) result;
        if (newbookHelpAnswerDetail != null && newbookHelpAnswerDetail.isOk()) {
            this.presenter.view.showCommentResult(newbookHelpAnswerDetail);
            // Comments are requested only after an ok detail, using the answer id kept at
            // construction.
            this.presenter.loadComments(this.id);
            return;
        }
        this.presenter.view.showErrorMsg("网路异常");
    }
}
