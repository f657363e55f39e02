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

    public void requestSearchList(String str, boolean z, int i) {
        try {
            this.pageCall = SearchReporter.buildSearchEventFromFilters(false, false, false, true, str, z, i, "", null, new SearchDataHolder());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestBookList(SearchViewListener searchViewListener, List<SearchListModel.BookList> list, String str) {
        try {
            SearchBookListFragment searchBookListFragment = (SearchBookListFragment) searchViewListener;
            this.bookListCall = SearchReporter.buildSearchEvent(searchBookListFragment.fromNormalPost ? "" : searchBookListFragment.fromHotWord ? "" : searchBookListFragment.fromHistory ? "" : "", false, str, !Utils.isEmpty(list), Utils.isEmpty(list) ? 0 : list.size(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestBooksWithRoot(String str, boolean z, SearchResultRoot searchResultRoot, String str2) {
        try {
            this.hotCall = SearchReporter.buildSearchEvent(str2, false, str, z, (searchResultRoot == null || Utils.isEmpty(searchResultRoot.getBooks())) ? 0 : searchResultRoot.getBooks().size(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestSearchResult(boolean z, boolean z2, boolean z3, String str, boolean z4, String str2, SearchDataHolder searchDataHolder, int i) {
        try {
            this.pageCall = SearchReporter.buildSearchEventFromFilters(z, z2, z3, false, str, z4, i, "", str2, searchDataHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportKeywordSearch(int i, String str) {
        CommonUtils.trackSearchResultDetail("", "", i, "", str, "", "", this.pageCall);
    }

    public void reportPageView(int i, String str) {
        CommonUtils.trackSearchResultDetail("", "", i, "", "", str, "", this.pageCall);
    }

    public void requestRankList(SearchViewCallback searchViewCallback, String str, List list) {
        this.listCall = SearchReporter.buildSearchEvent(((SearchCommunityFragment) searchViewCallback).getSourceLabel(), false, str, !Utils.isEmpty(list), !Utils.isEmpty(list) ? list.size() : 0, "");
    }

    public void reportKeywordClick(int i, String str) {
        CommonUtils.trackSearchResultDetail("", "", i, "", "", "", str, this.pageCall);
    }

    public void reportByPageType(int i, String str, String str2, int i2) {
        if (i == 1) {
            CommonUtils.trackSearchResult(str, str2, i2, "", this.pageCall);
        } else if (i == 2) {
            CommonUtils.trackSearchResult(str, str2, i2, "", this.bookListCall);
        } else if (i == 3) {
            CommonUtils.trackSearchResult(str, str2, i2, "", this.hotCall);
        } else if (i == 4) {
            CommonUtils.trackSearchResult(str, str2, i2, "", this.listCall);
        } else if (i == 5) {
            CommonUtils.trackSearchResult(str, str2, i2, "", this.listCall);
        } else if (i == 6) {
            CommonUtils.trackSearchResult(str, str2, i2, "", this.listCall);
        }
    }
}
