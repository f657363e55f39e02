/*
 * Keeps one shared instance that holds the latest analytics context built for each kind of search
 * request. Each request method builds an event from the keyword, whether results came back and
 * their count, and stores it in one of four fields. The report methods pass the stored context to
 * the tracking helpers, so a report must follow its request; until then the field is null or still
 * holds the previous search's context.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.report;

import cn.jzvd.Utils;

import com.sollalix.zhuishushenqi.model.SearchListModel;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.ui.search.newsearch.booklist.SearchBookListFragment;
import com.sollalix.zhuishushenqi.ui.search.newsearch.booklist.SearchCommunityFragment;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchdata.SearchDataHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.view.SearchViewCallback;
import com.sollalix.zhuishushenqi.ui.search.newsearch.view.SearchViewListener;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;

import analytics.AnalyticsContext;
import app.analytics.search.SearchReporter;

import java.util.List;

public class SearchTracker {
    /**
     * The instance is created lazily. The second null check inside the class lock, together with
     * volatile, means only the first caller constructs it.
     */
    private static volatile SearchTracker instance;
    private AnalyticsContext bookListCall;
    private AnalyticsContext hotCall;
    private AnalyticsContext listCall;
    private AnalyticsContext pageCall;

    private SearchTracker() {
    }

    public static SearchTracker getInstance() {
        if (instance == null) {
            synchronized (SearchTracker.class) {
                if (instance == null) {
                    instance = new SearchTracker();
                }
            }
        }
        return instance;
    }

    public void requestSearchList(String keyword, boolean hasResult, int resultCount) {
        try {
            // This is a plain list request: the fourth flag is true and the other three are false,
            // with an empty source and a new data holder. It replaces the page context used by the
            // keyword, page-view and click reports.
            this.pageCall = SearchReporter.buildSearchEventFromFilters(false, false, false, true, keyword, hasResult, resultCount, "", null, new SearchDataHolder());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestBookList(SearchViewListener searchViewListener, List<SearchListModel.BookList> list, String keyword) {
        try {
            SearchBookListFragment searchBookListFragment = (SearchBookListFragment) searchViewListener;
            // If the listener is not a SearchBookListFragment, the cast fails, the exception is
            // printed and bookListCall keeps its previous value. The count is 0 for an empty list
            // and its size otherwise, for example 7 for seven book lists.
            this.bookListCall = SearchReporter.buildSearchEvent(searchBookListFragment.fromNormalPost ? "" : searchBookListFragment.fromHotWord ? "" : searchBookListFragment.fromHistory ? "" : "", false, keyword, !Utils.isEmpty(list), Utils.isEmpty(list) ? 0 : list.size(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestBooksWithRoot(String keyword, boolean hasResult, SearchResultRoot searchResultRoot, String source) {
        try {
            // The count is 0 when the root is null or has no books, and the number of books
            // otherwise.
            this.hotCall = SearchReporter.buildSearchEvent(source, false, keyword, hasResult, (searchResultRoot == null || Utils.isEmpty(searchResultRoot.getBooks())) ? 0 : searchResultRoot.getBooks().size(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestSearchResult(boolean z, boolean z2, boolean z3, String keyword, boolean z4, String str2, SearchDataHolder searchDataHolder, int i) {
        try {
            // Unlike requestSearchList, the fourth flag is false here, and the caller supplies the
            // leading flags, the extra string, the holder and the count.
            this.pageCall = SearchReporter.buildSearchEventFromFilters(z, z2, z3, false, keyword, z4, i, "", str2, searchDataHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportKeywordSearch(int position, String keyword) {
        // The three keyword reports differ only in which helper argument receives the keyword, and
        // all of them use the latest page context.
        CommonUtils.trackSearchResultDetail("", "", position, "", keyword, "", "", this.pageCall);
    }

    public void reportPageView(int position, String keyword) {
        CommonUtils.trackSearchResultDetail("", "", position, "", "", keyword, "", this.pageCall);
    }

    public void requestRankList(SearchViewCallback searchViewCallback, String keyword, List list) {
        // This method has no try block, so a callback that is not a SearchCommunityFragment throws
        // to the caller instead of being printed.
        this.listCall = SearchReporter.buildSearchEvent(((SearchCommunityFragment) searchViewCallback).getSourceLabel(), false, keyword, !Utils.isEmpty(list), !Utils.isEmpty(list) ? list.size() : 0, "");
    }

    public void reportKeywordClick(int position, String keyword) {
        CommonUtils.trackSearchResultDetail("", "", position, "", "", "", keyword, this.pageCall);
    }

    public void reportByPageType(int pageType, String itemId, String itemTitle, int position) {
        // Types 1 to 3 use the page, book-list and hot contexts in turn. Types 4, 5 and 6 all use
        // the context from requestRankList, and any other value reports nothing.
        if (pageType == 1) {
            CommonUtils.trackSearchResult(itemId, itemTitle, position, "", this.pageCall);
        } else if (pageType == 2) {
            CommonUtils.trackSearchResult(itemId, itemTitle, position, "", this.bookListCall);
        } else if (pageType == 3) {
            CommonUtils.trackSearchResult(itemId, itemTitle, position, "", this.hotCall);
        } else if (pageType == 4) {
            CommonUtils.trackSearchResult(itemId, itemTitle, position, "", this.listCall);
        } else if (pageType == 5) {
            CommonUtils.trackSearchResult(itemId, itemTitle, position, "", this.listCall);
        } else if (pageType == 6) {
            CommonUtils.trackSearchResult(itemId, itemTitle, position, "", this.listCall);
        }
    }
}
