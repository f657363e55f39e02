/*
 * Maps a suggestion response to getAllKeywords when the response is non-null, ok and has non-empty
 * getKeywords; otherwise it returns a new empty list. The presenter argument is unused, and
 * nothing is cached.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.sollalix.zhuishushenqi.model.search.SearchAutoSuggestResult;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class KeywordsExtractor implements Function<SearchAutoSuggestResult, List<SearchAutoSuggestResult.KeywordsBean>> {
    KeywordsExtractor(SearchHomePresenter presenter) {
    }

    @Override
    public List<SearchAutoSuggestResult.KeywordsBean> apply(SearchAutoSuggestResult t) throws Exception {
        if (t != null && t.isOk() && !cn.jzvd.Utils.isEmpty(t.getKeywords())) {
            return t.getAllKeywords();
        } else {
            return new ArrayList<>();
        }
    }
}
