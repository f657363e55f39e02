/*
 * Handles the reply to updating a published book list. An error or a not-ok reply shows its
 * message on the detail view. An ok reply shows the server message as a toast. Each outcome is
 * sent to analytics with the list id from params.
 */
package com.android.zhuishushenqi.booklist;

import com.android.base.BaseView;
import com.android.zhuishushenqi.booklist.model.BookListIntentParams;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.model.BookList.AddBookListResult;
import com.sollalix.zhuishushenqi.model.BookList.BookListResultRoot;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.talvavan.analysis.sensors.post.SensorsPostEvent;

class BookListUpdateSubscriber extends NormalSubscriber {
    final BookListDetailPresenter presenter;
    final BookListIntentParams params;
    BookListUpdateSubscriber(BookListDetailPresenter presenter, BaseView view, BookListIntentParams params) {
        super(view);
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public void onError(ErrorType errorType, String errorMsg) {
        presenter.view.showErrorMsg(errorMsg);
        // A network failure is tracked as not ok, with a fixed reason and the error text in the
        // code position.
        SensorsPostEvent.trackPostWithoutBook("书单",params.bookListId,Boolean.FALSE,"网络异常",errorMsg);
    }

    @Override
    public void onSuccess(Object result) {
        BookListResultRoot resultRoot = (AddBookListResult) result;
        // A null reply skips both the view and the analytics call.
        if (resultRoot != null) {
            if (resultRoot.isOk()) {
                presenter.view.showLoadFailure();
                ToastUtil.showToast(resultRoot.getMsg());
            } else {
                presenter.view.showErrorMsg(resultRoot.getMsg());
            }
            // Runs for both ok and not-ok replies, passing the server's flag, message and code.
            SensorsPostEvent.trackPostWithoutBook("书单",params.bookListId,resultRoot.isOk(),resultRoot.msg,resultRoot.code);
        }
    }
}
