/*
 * Recovers from any Throwable in the keyword suggestion stream by clearing the stored keywords and
 * returning an empty list of KeywordsBean instead of the error.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.sollalix.zhuishushenqi.model.search.SearchAutoSuggestResult;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 出错时把 DataHolder 中的关键词置空，并返回空列表。
 */
class ErrorClearFallback implements Function<Throwable, List<SearchAutoSuggestResult.KeywordsBean>> {

    private final SearchModel presenter;

    ErrorClearFallback(SearchModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<SearchAutoSuggestResult.KeywordsBean> apply(Throwable t) throws Exception {
        // Keywords are set to null, not to an empty list, so the holder and the returned value
        // differ in form.
        presenter.dataHolder.setKeywords(null);
        return new ArrayList<>();
    }
}
