package com.android.zhuishushenqi.booklist;

import com.android.base.BaseView;
import com.android.zhuishushenqi.booklist.view.MyBookListView;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.model.BookList.MyBooKListDataModel;

/**
 * Delivers another user's collected lists. When flag is true (load more), results go to
 * showMoreMyBookLists and errors use code 1; otherwise showMyBookLists and code 0.
 */
class OtherCollectionSubscriber extends NormalSubscriber {
    final BookListPresenter presenter;
    final boolean flag;
    OtherCollectionSubscriber(BookListPresenter presenter, BaseView view, boolean flag){
        super(view);
        this.presenter = presenter;
        this.flag = flag;
    }

    @Override
    public void onError(ErrorType type, String msg) {
        if (flag) {
            ((MyBookListView) presenter.view).showErrorMsg(1, msg);
            return;
        }
        ((MyBookListView) presenter.view).showErrorMsg(0, msg);
    }

    @Override
    public void onSuccess(Object data) {
        MyBooKListDataModel myBookLists = (MyBooKListDataModel) data;
        if (flag) {
            ((MyBookListView) presenter.view).showMoreMyBookLists(myBookLists);
            return;
        }
        ((MyBookListView) presenter.view).showMyBookLists(myBookLists);
    }
}
