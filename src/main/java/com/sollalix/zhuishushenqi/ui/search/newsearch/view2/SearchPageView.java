/*
 * Callbacks a search page view implements to show page, tab, status, keyword and result rows, and
 * to start a book search.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.view2;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchdata.SearchDataHolder;

import java.util.List;

public interface SearchPageView extends BaseView {

    void showPage(int page);

    void showTab(int tab);

    void showStatus(int status);

    void showKeyword(String keyword);

    void showResults(List<SearchResultEntity> searchResultEntityList, boolean clear);

    void hideLoading();

    /**
     * Takes the keyword with cache, word-source and content-type options, a SearchDataHolder and a
     * page number in one call.
     */
    void searchBooks(String keyword, boolean updateCache, boolean mannulWord, String from, String contentType, SearchDataHolder searchDataHolder, int page);

}
