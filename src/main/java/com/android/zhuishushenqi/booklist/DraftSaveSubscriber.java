/*
 * Handles the reply to saving a new draft book list. An error or a not-ok reply shows its message
 * on the detail view, and an ok reply shows the server message as a toast. Unlike the
 * published-list update, no analytics event is sent.
 */
package com.android.zhuishushenqi.booklist;

import com.android.base.BaseView;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.model.BookList.AddBookListResult;
import com.sollalix.zhuishushenqi.model.BookList.BookListResultRoot;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class DraftSaveSubscriber extends NormalSubscriber {
    final BookListDetailPresenter presenter;
    DraftSaveSubscriber(BookListDetailPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onError(NormalSubscriber.ErrorType errorType, String errorMsg) {
        presenter.view.showErrorMsg(errorMsg);
    }

    @Override
    public void onSuccess(Object result) {
        // null passes the cast and is then ignored; a reply of a type other than AddBookListResult
        // throws here.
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
