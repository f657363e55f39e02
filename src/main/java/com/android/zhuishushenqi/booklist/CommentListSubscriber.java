/*
 * Delivers a comment-list reply to the presenter's view. On success it shows the cast
 * BookListCommentModel, which may be null. Errors are reported as type 1 for a load-more request
 * and as type 0 otherwise.
 */
package com.android.zhuishushenqi.booklist;

import com.android.base.BaseView;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.model.BookList.BookListCommentModel;

class CommentListSubscriber extends NormalSubscriber {
    final BookListCommentPresenter presenter;
    final boolean loadMore;
    CommentListSubscriber(BookListCommentPresenter presenter, BaseView baseView, boolean loadMore) {
        super(baseView);
        this.presenter = presenter;
        this.loadMore = loadMore;
    }
    @Override
    public void onError(NormalSubscriber.ErrorType errorType, String errorMsg) {
        // loadMore is the flag given to BookListCommentPresenter.loadComments.
        if (this.loadMore)
            presenter.view.showErrorMsg(1, errorMsg);
        else
            presenter.view.showErrorMsg(0, errorMsg);
    }

    @Override
    public void onSuccess(Object result) {
        BookListCommentModel model = (BookListCommentModel) result;
        presenter.view.showComments(model);
    }
}
