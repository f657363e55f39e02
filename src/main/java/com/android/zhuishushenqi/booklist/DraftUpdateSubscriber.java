/*
 * Handles the reply to updating an existing draft, one whose intent carried a book-list id. It
 * works the same way as DraftSaveSubscriber: an error or a not-ok reply shows its message, and an
 * ok reply shows the server message as a toast.
 */
package com.android.zhuishushenqi.booklist;

import com.android.base.BaseView;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.model.BookList.AddBookListResult;
import com.sollalix.zhuishushenqi.model.BookList.BookListResultRoot;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class DraftUpdateSubscriber extends NormalSubscriber {
    final BookListDetailPresenter presenter;
    DraftUpdateSubscriber(BookListDetailPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onError(NormalSubscriber.ErrorType errorType, String errorMsg) {
        presenter.view.showErrorMsg(errorMsg);
    }

    @Override
    public void onSuccess(Object result) {
        // null passes the cast and then leaves the view untouched.
        BookListResultRoot resultRoot = (AddBookListResult) result;
        if (resultRoot != null) {
            if (resultRoot.isOk()) {
                presenter.view.showLoadFailure();
                ToastUtil.showToast(resultRoot.getMsg());
            } else {
                presenter.view.showErrorMsg(resultRoot.getMsg());
            }
        }

    }
}
