package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.sollalix.zhuishushenqi.model.search.SearchAutoSuggestResult;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Error fallback for the suggestion stream. It swallows the throwable and continues with a new empty list.
 * The presenter argument is ignored.
 */
class EmptyListOnError implements Function<Throwable, List<SearchAutoSuggestResult.KeywordsBean>> {
    EmptyListOnError(SearchHomePresenter presenter) {
    }

    @Override
    public List<SearchAutoSuggestResult.KeywordsBean> apply(Throwable throwable) throws Exception {
        return new ArrayList<>();
    }
}
