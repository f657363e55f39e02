/*
 * Runs community searches for a view attached through attachView: a tab-filtered question search
 * handed to SearchHelpCallback, a first page of post results, and further pages that build up in
 * lists the caller owns. Requests go through the shared SearchRequester. Each post callback
 * returns early if the view has been detached, then casts the view to SearchCommunityFragment to
 * update feeds and loading state. Further pages also send a tracking event and a rank-list request
 * to SearchTracker.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.sollalix.zhuishushenqi.model.SearchPostModel;
import com.sollalix.zhuishushenqi.model.feed.Feed;
import com.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.search.newsearch.EventListener;
import com.sollalix.zhuishushenqi.ui.search.newsearch.booklist.SearchCommunityFragment;
import com.sollalix.zhuishushenqi.ui.search.newsearch.report.SearchTracker;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchdata.SearchRequester;
import com.sollalix.zhuishushenqi.ui.search.newsearch.view.SearchViewCallback;
import com.sollalix.zhuishushenqi.util.AppHelper;
import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchPostPresenter {

    /**
     * Null before attachView and after detachView; callbacks check it because responses can arrive
     * after the view is detached.
     */
    SearchViewCallback view;
    private SearchRequester searchModel;

    public SearchPostPresenter() {
        searchModel = SearchRequester.getInstance();
    }

    public void attachView(SearchViewCallback view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * Does nothing when no view is attached or the term is null; the token parameter is sent only
     * when staticUserId is non-null, and the new empty lists are handed to SearchHelpCallback to
     * fill.
     */
    public void searchByTab(String tab, String term, String staticUserId, String source) {
        List feeds = new ArrayList<>();
        List keywords = new ArrayList<>();
        if (view == null || null == term) {
            return;
        }
        SearchCommunityFragment fragment = (SearchCommunityFragment) view;
        HashMap<String, String> param = AppUtils.newMapTwoPairs("tab", tab, "term", term);
        if (null != staticUserId) {
            param.put("token", staticUserId);
        }
        searchModel.getBookHelpQuestions(param, new SearchHelpCallback(SearchPostPresenter.this, keywords, feeds, term, source));
    }

    /**
     * Requests up to 50 posts starting at the given offset; a null term sends nothing.
     */
    public void searchPosts(String term, String start) {
        if (term == null) {
            return;
        }
        final HashMap<String, String> params = AppUtils.newMapTwoPairs("query", term, "start", start);
        params.put("limit", "50");
        searchModel.searchPosts(params, new EventListener() {
            @Override
            public void onEvent(Object... values) {
                if (view == null) {
                    return;
                }
                ((SearchCommunityFragment) view).resetLoadingMore();
                // The loading-more indicator is reset above even when the result is null; a null
                // model or null post list then leaves the view as it was, and an empty post list
                // sets view state 1.
                if (values[0] != null) {
                    SearchPostModel model = (SearchPostModel) values[0];
                    int total = model.getTotal();
                    List<SearchPostModel.SearchPost> posts = model.getPosts();
                    if (posts != null) {
                        if (posts.size() > 0 ) {
                            ArrayList<Feed> feeds = new ArrayList<>();
                            for (int i = 0; i < posts.size(); i++) {
                                feeds.add(Feed.SearchPostToFeed(posts.get(i)));
                            }
                            ((SearchCommunityFragment) view).addFeeds(feeds, total);
                        } else {
                            ((SearchCommunityFragment) view).setViewState(1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                if (view == null) {
                    return;
                }
                ((SearchCommunityFragment) view).resetLoadingMore();
                ((SearchCommunityFragment) view).showMessage(R.string.search_failed);
            }
        });
    }

    /**
     * Appends the new page to posts and records it as one more page in morePost; both lists belong
     * to the caller and are modified here, and the later checks use all collected posts rather
     * than only the new page.
     */
    public void searchMorePosts(final String term, final List<SearchPostModel.SearchPost> posts, String start, final List<List<SearchPostModel.SearchPost>> morePost) {
        if (term == null) {
            return;
        }
        final HashMap<String, String> params = AppUtils.newMapTwoPairs("query", term, "start", start);
        params.put("limit", "50");
        searchModel.searchPosts(params, new EventListener() {
            @Override
            public void onEvent(Object... values) {
                if (view == null) {
                    return;
                }
                int total = 0;
                List<Feed> feeds = new ArrayList<>();
                if (values[0] != null) {
                    SearchPostModel model = (SearchPostModel) values[0];
                    total = model.getTotal();
                    List<SearchPostModel.SearchPost> newPosts = model.getPosts();
                    if (newPosts != null) {
                        int n = newPosts.size();
                        if (n > 0) {
                            for (int i = 0; i < n; i++) {
                                feeds.add(Feed.SearchPostToFeed(newPosts.get(i)));
                            }
                            posts.addAll(newPosts);
                            morePost.add(newPosts);
                        }
                    }
                }
                // Checks all collected posts, so an empty page after earlier results still takes
                // this branch, with an empty feed batch; state 3 is set only when no posts have
                // been collected at all.
                if (posts.size() > 0) {
                    ((SearchCommunityFragment) view).appendFeeds(feeds, total);
                    ((SearchCommunityFragment) view).scrollToTop();
                    ((SearchCommunityFragment) view).setViewState(1);
                } else {
                    ((SearchCommunityFragment) view).scrollToTop();
                    ((SearchCommunityFragment) view).setViewState(3);
                }

                // 埋点上报
                HashMap<String, String> maps = new HashMap<>();
                // Tracking fields are the term, the fixed values "-1" and "3", and param2, which
                // is "1" when any posts have been collected and "0" otherwise.
                maps.put("param1", term);
                maps.put("param3", "-1");
                maps.put("param4", "3");
                if (posts != null && posts.size() > 0) {
                    maps.put("param2", "1");
                } else {
                    maps.put("param2", "0");
                }
                AppInfoHolder.getInstance().getContext();
                AppHelper.recordEventWithParams( "26", AppHelper.buildEventId(), null, maps);
                // Passes every page collected so far, not just this one.
                SearchTracker.getInstance().requestRankList(view, term, morePost);
            }

            @Override
            public void onFailure(String message) {
                // A failed further page sets view state 2 and leaves the posts already collected
                // in the caller's lists.
                if (view == null) {
                    return;
                }
                ((SearchCommunityFragment) view).setViewState(2);
                ((SearchCommunityFragment) view).showMessage(R.string.search_failed);
            }
        });
    }

}
