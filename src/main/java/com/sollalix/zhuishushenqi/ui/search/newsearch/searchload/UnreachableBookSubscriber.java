/*
 * Receives the merged list of search results and drives the search page view held by the shared
 * SearchModel: the results, the loading indicator and a numeric status. Errors pass through the
 * base subscriber first, then switch the page to its failure state.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.android.base.BaseView;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.view2.SearchPageView;
import com.zhuishushenqi.R;

import java.util.List;

class UnreachableBookSubscriber extends NormalSubscriber<List<SearchResultEntity>> {

    final SearchModel presenter;

    UnreachableBookSubscriber(SearchModel m, BaseView v) {
        super(v);
        presenter = m;
    }

    @Override
    public void onError(ErrorType errorType, String errorMessage) {
        // The base handling runs first; afterwards the view gets status 2 and the
        // connection-failure page.
        super.onError(errorType, errorMessage);
        presenter.view.showStatus(2);
        presenter.view.hideLoading();
        presenter.view.showPage(R.string.remote_connect_failed_toast);
    }

    /**
     * On success the merged results are shown before loading is hidden and the status changes:
     * 1 (results) or 3 (empty) when nothing was found.
     */
    @Override
    public void onSuccess(List<SearchResultEntity> results) {
        presenter.view.showResults(results, false);
        presenter.view.hideLoading();
        presenter.view.showStatus(results == null || results.isEmpty() ? 3 : 1);
    }
}
