/*
 * Callbacks a keyword search view implements to show page, tab and status codes and result rows,
 * and to report its keyword.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.view2;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;

import java.util.List;

public interface SearchKeywordView extends BaseView {

    void showPage(int page);

    void showTab(int tab);

    void showStatus(int status);

    void showResults(List<SearchResultEntity> searchResultEntityList, boolean clear);

    void hideLoading();

    String getKeyword();

}
