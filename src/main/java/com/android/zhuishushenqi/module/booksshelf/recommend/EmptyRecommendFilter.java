/*
 * Gate in the empty-recommend stream. A response passes only when it has a book with a non-empty
 * id and no activity, update or share pop-up is showing.
 */
package com.android.zhuishushenqi.module.booksshelf.recommend;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.model.bookshelf.BookShelfEmptyRecommendResponse;

import io.reactivex.functions.Predicate;

class EmptyRecommendFilter implements Predicate<BookShelfEmptyRecommendResponse> {

    final EmptyRecommendPresenter presenter;

    EmptyRecommendFilter(EmptyRecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(BookShelfEmptyRecommendResponse response) throws Exception {
        boolean pass;
        if (response != null && response.getBook() != null && !TextUtils.isEmpty(response.getBook().get_id())) {
            pass = true;
        } else {
            pass = false;
        }

        // Pop-up state is read again here because it can change between showEmptyView's check and
        // the response arriving.
        if (pass && !RecommendDisplayHelper.getInstance().isAnyPopShowing()) {
            pass = true;
        } else {
            pass = false;
        }

        // A rejected item reaches neither subscriber callback, so fetching is cleared here or no
        // later showEmptyView would proceed.
        if (!pass) {
            this.presenter.fetching = false;
        }

        return pass;
    }
}
