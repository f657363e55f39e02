/*
 * Callback contract for search results: the matching files, how many there are, and the query that
 * produced them.
 */
package com.android.zhuishushenqi.module.localbook.search;

import com.android.base.BaseView;
import com.android.zhuishushenqi.module.localbook.TxtFileWrapper;

import java.util.List;

interface LocalSearchView extends BaseView {
    void showSearchResult(List<TxtFileWrapper> books, int count, String query);
}
