/*
 * Delivers a page of book lists awaiting check to the view. BookListPresenter starts it for the
 * waiting-check tab. The flag chooses between replacing the shown list and appending to it.
 */
package com.android.zhuishushenqi.booklist;

import com.android.base.BaseView;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.model.BookList.MyBooKListDataModel;

class WaitCheckBookListSubscriber extends NormalSubscriber {

    final BookListPresenter presenter;
    /**
     * A load-more request sets this true, which makes errors use code 1 and data go to
     * showMoreMyBookLists; a first load uses code 0 and showMyBookLists.
     */
    final boolean flag;

    WaitCheckBookListSubscriber(BookListPresenter presenter, BaseView view, boolean flag){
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
        // A reply that is not a MyBooKListDataModel throws ClassCastException at this cast.
        MyBooKListDataModel myBookLists = (MyBooKListDataModel) data;
        if (flag) {
            presenter.view.showMoreMyBookLists(myBookLists);
            return;
        }
        presenter.view.showMyBookLists(myBookLists);
    }
}
