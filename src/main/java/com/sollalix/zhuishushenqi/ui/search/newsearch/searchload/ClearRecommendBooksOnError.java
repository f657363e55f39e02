/*
 * Error handler for the recommended-books stream. On any throwable it sets the holder's
 * recommended books to null and lets the stream continue with a new empty list instead of failing.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.sollalix.zhuishushenqi.model.search.SearchRecommendModel;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class ClearRecommendBooksOnError implements Function<Throwable, List<SearchRecommendModel.SearchRecommendBook>> {
    final SearchModel owner;

    ClearRecommendBooksOnError(SearchModel owner) {
        this.owner = owner;
    }

    @Override
    public List<SearchRecommendModel.SearchRecommendBook> apply(Throwable throwable) throws Exception {
        owner.dataHolder.setRecommendBooks(null);
        return new ArrayList<>();
    }
}
