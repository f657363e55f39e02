/*
 * Turns a suggestion response into at most three keyword entries and caches them in the owner's
 * holder, where KeywordsEmitter later reads them. Only entries tagged "bookauthor", "cat" or "tag"
 * are kept, in response order; null entries and other tags are dropped. A null, not-ok or empty
 * response stores a fresh empty list and returns it.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.sollalix.zhuishushenqi.model.search.SearchAutoSuggestResult;
import com.sollalix.zhuishushenqi.AppConstants;

import app.info.AppInfoHolder;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class KeywordsFilter implements Function<SearchAutoSuggestResult, List<SearchAutoSuggestResult.KeywordsBean>> {
    final SearchModel owner;

    KeywordsFilter(SearchModel owner) {
        this.owner = owner;
    }

    @Override
    public List<SearchAutoSuggestResult.KeywordsBean> apply(SearchAutoSuggestResult t) throws Exception {
        List<SearchAutoSuggestResult.KeywordsBean> resultList;
        if (t != null && t.isOk() && !cn.jzvd.Utils.isEmpty(t.getKeywords())) {
            List<SearchAutoSuggestResult.KeywordsBean> keywordsBeanList = t.getKeywords();
            resultList = new ArrayList<>();
            for (SearchAutoSuggestResult.KeywordsBean keywordsBean : keywordsBeanList) {
                if (keywordsBean != null) {
                    String tag = keywordsBean.getTag();
                    // The two tag tests match different strings, so one entry is added at most
                    // once.
                    if ("bookauthor".equals(tag)) {
                        AppInfoHolder.getInstance().getContext();
                        int value = AppConstants.flag;
                        resultList.add(keywordsBean);
                    }
                    if ("cat".equals(tag) || "tag".equals(tag)) {
                        resultList.add(keywordsBean);
                    }

                }
            }
            // Example: five matching entries leave the first three. subList returns a view over
            // resultList, and that view is what gets stored and returned.
            if (resultList.size() > 3) {
                resultList = resultList.subList(0, 3);
            }
            owner.dataHolder.setKeywords(resultList);

        } else {
            // The returned list is the same object just stored, so the holder and the downstream
            // subscriber share it.
            owner.dataHolder.setKeywords(new ArrayList<>());
            resultList = owner.dataHolder.getKeywords();
        }
        return resultList;
    }
}
