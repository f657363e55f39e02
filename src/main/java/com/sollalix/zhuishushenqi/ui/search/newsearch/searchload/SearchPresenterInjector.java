/*
 * Static setters that assign the data holder and search client fields on the search presenters
 * from outside. Each method writes one field directly and checks nothing, so a null argument is
 * stored as is. They must run before the presenters issue requests that read those fields.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.android.zhuishushenqi.model.http.SearchRetrofitHelper;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchdata.SearchDataHolder;

public final class SearchPresenterInjector {

    public static void injectDataHolder(SearchModel presenter, SearchDataHolder dataHolder) {
        presenter.dataHolder = dataHolder;
    }

    public static void injectModelRetrofit(SearchModel presenter, SearchRetrofitHelper searchRetrofitHelper) {
        presenter.retrofitHelper = searchRetrofitHelper;
    }

    public static void injectBookPresenterHelper(SearchBookPresenter presenter, SearchRetrofitHelper helper) {
        presenter.retrofitHelper = helper;
    }

    public static void injectHelper(SearchHomePresenter presenter, SearchRetrofitHelper helper) {
        presenter.searchRetrofit = helper;
    }
}
