/*
 * Runs book-list searches and shows the results in the attached view. searchBookLists builds the
 * query, start and limit params, calls SearchRequester.searchBookLists, and in the callback
 * updates the view, reports event "26" and notifies SearchTracker. Call attachView before
 * searching. After detachView, responses that arrive are ignored. The callback casts the view to
 * SearchBookListFragment, so any other SearchViewListener fails at the first response.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.sollalix.zhuishushenqi.model.SearchListModel;
import com.sollalix.zhuishushenqi.ui.search.newsearch.EventListener;
import com.sollalix.zhuishushenqi.ui.search.newsearch.booklist.SearchBookListFragment;
import com.sollalix.zhuishushenqi.ui.search.newsearch.report.SearchTracker;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchdata.SearchRequester;
import com.sollalix.zhuishushenqi.ui.search.newsearch.view.SearchViewListener;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchBookListPresenter {
    private SearchViewListener view;
    private SearchRequester searchRequester = SearchRequester.getInstance();


    public void attachView(SearchViewListener view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }


    /**
     * A null keyword returns without sending a request. A null start sends no start param, and
     * limit is always 50.
     */
    public void searchBookLists(final String keyword, final String start) {
        if (keyword == null)
            return;
        Map<String, String> params = AppUtils.newMap("query", keyword);
        if (start != null)
            params.put("start", start);
        params.put("limit", "50");

        searchRequester.searchBookLists(params, new EventListener() {
            @Override
            public void onEvent(Object... objs) {
                if (view == null)
                    return;

                if (objs[0] != null) {
                    SearchListModel searchListModel = (SearchListModel) objs[0];
                    List<SearchListModel.BookList> bookLists = searchListModel.getUgcbooklists();

                    // Example: start null or "0" is a first page; start "50" is a load-more.
                    boolean isLoadMore = start != null && !"0".equals(start);
                    if (bookLists != null) {
                        Map<String, String> param = new HashMap<>();
                        param.put("param1", keyword);
                        param.put("param3", "-1");
                        param.put("param4", "2");
                        // A non-empty page is shown, the list scrolls to top only on a first page,
                        // the state becomes 1 and the event gets param2 "1".
                        if (bookLists.size() > 0) {
                            ((SearchBookListFragment) view).showBooks(bookLists, isLoadMore);
                            if (!isLoadMore)
                                ((SearchBookListFragment) view).scrollToTop();
                            ((SearchBookListFragment) view).showState(1);
                            param.put("param2", "1");
                        } else {
                            // An empty load-more shows the end footer and returns early, skipping
                            // both the event and SearchTracker. An empty first page shows state 3
                            // and reports param2 "0".
                            if (isLoadMore) {
                                ((SearchBookListFragment) view).showState(1);
                                ((SearchBookListFragment) view).showFooterEnd();
                                return;
                            }
                            ((SearchBookListFragment) view).showState(3);
                            ((SearchBookListFragment) view).scrollToTop();
                            param.put("param2", "0");

                        }
                        AppUtils.reportEvent("26", null, param);
                    } else {
                        ((SearchBookListFragment) view).showState(3);
                    }
                    // SearchTracker is called for every non-null model except an empty load-more.
                    // When getUgcbooklists is null it is called with null, after state 3 and
                    // without an event.
                    SearchTracker.getInstance().requestBookList(view, bookLists,
                            keyword);

                } else {

                    ((SearchBookListFragment) view).showState(2);
                    // A null model gets state 2 plus a toast. A transport failure in onFailure
                    // shows state 2 without a toast.
                    ToastUtil.showToast(((SearchBookListFragment) view).getActivity(), R.string.search_failed);
                }
            }

            @Override
            public void onFailure(String reason) {
                // The null check drops failures that arrive after detachView, just as onEvent
                // drops late results.
                if (view == null)
                    return;

                ((SearchBookListFragment) view).showState(2);
            }
        });
    }
}
