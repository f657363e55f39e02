/*
 * Receives the recommended-book response for UnreachableBookPresenter and passes a non-empty book
 * list to the presenter's view. Errors, not-ok responses and empty lists are dropped without any
 * view call.
 */
package com.android.zhuishushenqi.module.unreachedbook;

import com.sollalix.zhuishushenqi.util.LogUtil;

import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.model.unreachbook.OptRecommendBook;

class RecommendBookSubscriber extends NormalSubscriber<OptRecommendBook> {
    /**
     * The presenter's view field is read when onSuccess runs, not captured at construction.
     */
    final UnreachableBookPresenter presenter;

    RecommendBookSubscriber(UnreachableBookPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(OptRecommendBook optRecommendBook) {
        if (optRecommendBook != null && optRecommendBook.isOk() && !cn.jzvd.Utils.isEmpty(optRecommendBook.getBook())) {
            LogUtil.debug("getRecommendBook",optRecommendBook.toString());
            presenter.view.showRecommendBooks(optRecommendBook.getBook());
        }
    }

    @Override
    public void onError(ErrorType errorType, String message) {

    }
}
