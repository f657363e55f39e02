/*
 * Delivers a page of another user's collected book lists to the view. BookListPresenter uses it
 * when the requested user differs from the logged-in one. The flag set at construction chooses
 * between first-page handling and appended-page handling.
 */
package com.android.zhuishushenqi.booklist;

import com.android.base.BaseView;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.model.BookList.MyBooKListDataModel;

class OtherCollectionSubscriber extends NormalSubscriber {
    final BookListPresenter presenter;
    /**
     * True for a load-more request: errors then go out with code 1 and data goes to
     * showMoreMyBookLists; otherwise code 0 and showMyBookLists are used.
     */
    final boolean flag;
    OtherCollectionSubscriber(BookListPresenter presenter, BaseView view, boolean flag){
        super(view);
        this.presenter = presenter;
        this.flag = flag;
    }

    @Override
    public void onError(ErrorType type, String msg) {
        if (flag) {
            presenter.view.showErrorMsg(1, msg);
            return;
        }
        presenter.view.showErrorMsg(0, msg);
    }

    @Override
    public void onSuccess(Object data) {
        MyBooKListDataModel myBookLists = (MyBooKListDataModel) data;
        if (flag) {
            presenter.view.showMoreMyBookLists(myBookLists);
            return;
        }
        presenter.view.showMyBookLists(myBookLists);
    }
}
