/*
 * Defines the callbacks a search view must implement to display search history strings, hot word
 * beans, recommended word beans, ready-built result rows and a pair of keywords.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.view2;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.search.SearchHotWordsResult;
import com.sollalix.zhuishushenqi.model.search.SearchRecommendBookResult;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;

import java.util.List;

public interface SearchHotWordsView extends BaseView {

    void showHistory(List<String> history);

    void showHotWords(List<SearchHotWordsResult.SearchHotWordsBean> hotWordsBeanList);

    void showRecommendWords(List<SearchRecommendBookResult.NewHotWordsBean> recommendWordsList);

    void showBookResults(List<SearchResultEntity> searchResultEntityList);

    /**
     * Takes a beforeKeyword and a keyword together in one call.
     */
    void showKeywordPair(String beforeKeyword, String keyword);

}
