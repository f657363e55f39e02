/*
 * Turns auto-suggest keywords into search result rows of type RESULT_ENTITY_SUGGEST, in input
 * order, each tagged with its exposure position.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.entity;

import com.sollalix.zhuishushenqi.model.search.SearchAutoSuggestResult;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestEntity extends SearchResultEntity {

    private SearchAutoSuggestResult.KeywordsBean mKeywordsBean;

    public SearchSuggestEntity(SearchAutoSuggestResult.KeywordsBean keywordsBean) {
        mKeywordsBean = keywordsBean;
        setItemType(RESULT_ENTITY_SUGGEST);
    }

    public static List<SearchResultEntity> createSearchSuggestEntities(List<SearchAutoSuggestResult.KeywordsBean> suggestList) {
        List<SearchResultEntity> resultEntityList = new ArrayList<>();
        // A null list throws here when size() is called; an empty list yields an empty result.
        int count = suggestList.size();

        for (int i = 0; i < count; i ++) {
            SearchAutoSuggestResult.KeywordsBean item = suggestList.get(i);
            SearchResultEntity entity = new SearchSuggestEntity(item);
            // Positions are 1-based with no offset, unlike SearchBookEntity rows, which add a
            // reference position: the third keyword gets 3.
            entity.setSensorsExposurePosition(i + 1);
            resultEntityList.add(entity);
        }

        return resultEntityList;
    }

    public SearchAutoSuggestResult.KeywordsBean getKeywordsBean() {
        return mKeywordsBean;
    }

    public void setKeywordsBean(SearchAutoSuggestResult.KeywordsBean mKeywordsBean) {
        this.mKeywordsBean = mKeywordsBean;
    }
}
