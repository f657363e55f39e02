/*
 * Callback contract for search, with separate methods for autocomplete suggestions and full search
 * results.
 */
package com.android.zhuishushenqi.booklist.view;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;

public interface SearchSuggestView extends BaseView {

    void showSuggestions(SuggestCompleteRoot suggestions);

    void showSearchResults(SearchResultRoot data);
}
