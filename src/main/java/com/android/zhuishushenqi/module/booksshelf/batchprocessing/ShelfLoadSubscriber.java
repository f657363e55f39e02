/*
 * Subscriber for loadShelf that logs each outcome under the presenter's tag and forwards it to the
 * presenter's view: showLoadError on error, showBooks with the list on success.
 */
package com.android.zhuishushenqi.module.booksshelf.batchprocessing;

import com.android.base.BaseView;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;

import com.sollalix.zhuishushenqi.util.LogUtil;

import java.util.List;

class ShelfLoadSubscriber extends NormalSubscriber {
    final BatchProcessPresenter presenter;

    ShelfLoadSubscriber(BatchProcessPresenter outer, BaseView view) {
        super(view);
        presenter = outer;
    }


    @Override
    public void onError(ErrorType type, String error) {
        LogUtil.debug(presenter.tag, "loadShelf onError");

        presenter.view.showLoadError();
    }

    @Override
    public void onSuccess(Object o) {
        // Unchecked cast: both the source and the error fallback produce a List of ShelfItem.
        List books = (List) o;

        LogUtil.debug(presenter.tag, "loadShelf onSuccess");

        this.presenter.view.showBooks(books);
    }


}
