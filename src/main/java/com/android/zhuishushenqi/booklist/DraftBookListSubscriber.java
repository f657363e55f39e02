/*
 * Receives a page of draft book lists and hands it to the book-list view as a full list. Unlike
 * the other list subscribers, it has no load-more flag. Errors use the one-argument showErrorMsg,
 * and results always replace the list rather than extend it.
 */
package com.android.zhuishushenqi.booklist;

import com.android.base.BaseView;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.model.BookList.MyBooKListDataModel;

class DraftBookListSubscriber extends NormalSubscriber {

    final BookListPresenter presenter;
    DraftBookListSubscriber(BookListPresenter presenter, BaseView view){
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onError(ErrorType type, String msg) {
        presenter.view.showErrorMsg(msg);
    }

    @Override
    public void onSuccess(Object data) {
        MyBooKListDataModel myBookLists = (MyBooKListDataModel) data;
        presenter.view.showMyBookLists(myBookLists);
    }
}
