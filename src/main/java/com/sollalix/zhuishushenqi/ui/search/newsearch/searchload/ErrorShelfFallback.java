/*
 * Recovers from any Throwable by resetting the holder's cached shelf items to a new empty list and
 * returning that list.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class ErrorShelfFallback implements Function<Throwable, List<ShelfItem>> {

    private final SearchModel presenter;

    ErrorShelfFallback(SearchModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<ShelfItem> apply(Throwable t) throws Exception {
        presenter.dataHolder.setBookCacheItems(new ArrayList<>());
        // Reads the value back from the holder, so the caller gets whatever getBookCacheItems
        // yields after the reset, which is normally the list just set.
        return presenter.dataHolder.getBookCacheItems();
    }
}
