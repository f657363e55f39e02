/*
 * Receives the filtered empty-shelf recommendation. On success it stores the current time under
 * the key showEmptyView uses for its three-day window, hands the response to the view and clears
 * fetching. On error it only clears fetching, so a failed fetch starts no three-day wait and a
 * later call may try again.
 */
package com.android.zhuishushenqi.module.booksshelf.recommend;

import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.module.booksshelf.BookShelfView;
import com.sollalix.zhuishushenqi.model.bookshelf.BookShelfEmptyRecommendResponse;

import app.prefs.AppPrefs;
import com.sollalix.zhuishushenqi.util.LogUtil;

class EmptyRecommendSubscriber extends NormalSubscriber<BookShelfEmptyRecommendResponse> {

    final EmptyRecommendPresenter presenter;
    final BookShelfView view;

    EmptyRecommendSubscriber(EmptyRecommendPresenter presenter, BookShelfView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onError(NormalSubscriber.ErrorType type, String message) {
        LogUtil.debug("getEmptyRecommendBook", "onError " + message);
        this.presenter.fetching = false;
    }

    @Override
    public void onSuccess(BookShelfEmptyRecommendResponse response) {
        LogUtil.debug("getEmptyRecommendBook", "onSuccess ");
        AppPrefs.getSessionPrefs().putLong("BOOKSHELF_RECOMMEND_BOOK_WHEN_EMPTY_HAS_SHOW_TIME", System.currentTimeMillis());
        this.view.showAdData(response);
        this.presenter.fetching = false;
    }
}
