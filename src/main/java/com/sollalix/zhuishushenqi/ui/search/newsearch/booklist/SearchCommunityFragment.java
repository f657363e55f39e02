/*
 * Searches community posts for a keyword and shows them in a RecyclerView under a pull-to-refresh
 * layout, with a header for book-help questions and loading, empty and error views chosen by
 * setViewState. Keywords arrive from the event bus or setSearchKeyword; a search runs at once only
 * when visible, otherwise pendingSearch defers it to setUserVisibleHint or onViewCreated. search()
 * clears the list and asks SearchPostPresenter for offset "0", while CommunityLoadMoreListener
 * requests later pages, guarded by loadingMore until resetLoadingMore clears it. appendFeeds hands
 * posts to the adapter's setFeeds, addFeeds to appendFeedsAndSetHasMore, and showQuestions fills
 * the header.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.booklist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.adapter.PostListAdapter;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FollowUserEvent;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.model.feed.Feed;
import com.sollalix.zhuishushenqi.ui.refreshlist.RecyclerRefreshLayout;
import com.sollalix.zhuishushenqi.ui.refreshlist.refreshhead.RefreshingView;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.NameHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchload.SearchPostPresenter;
import com.sollalix.zhuishushenqi.ui.search.newsearch.view.SearchViewCallback;
import com.sollalix.zhuishushenqi.ui.search.newsearch.widget.SearchBookHelpHeaderView;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.util.AppUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

@NBSInstrumented
public class SearchCommunityFragment extends Fragment implements SearchViewCallback {
    /**
     * Fixed source value passed to searchByTab by search() and the refresh listener.
     */
    String source = "search";
    String keyword;
    /**
     * Read once in onCreate; stays null when there is no account and is passed on as null.
     */
    String token;
    SearchPostPresenter presenter;
    private FragmentActivity activity;
    private RecyclerView recyclerView;
    private RecyclerRefreshLayout refreshLayout;
    private View loadingView;
    private View emptyView;
    private RelativeLayout errorContainer;
    private Button retryButton;
    private SearchBookHelpHeaderView headerView;
    /**
     * Package-visible so the load-more and refresh listeners can read it.
     */
    PostListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * True from the moment CommunityLoadMoreListener sends a page request until resetLoadingMore
     * runs; while true, reaching the bottom sends nothing.
     */
    boolean loadingMore = false;
    /**
     * Set while a keyword waits for visibility or for the views; cleared by whichever of
     * setUserVisibleHint and onViewCreated runs the search.
     */
    private boolean pendingSearch;
    public boolean fromHotWord;
    public boolean fromHistory;
    public boolean fromNormalPost;

    /**
     * The footer is enabled before the data is set and re-evaluated 100 ms later, after the list
     * has been laid out.
     */
    public void appendFeeds(List<Feed> feeds, int total) {
        this.adapter.setFooterEnabled(true);
        PostListAdapter postListAdapter = this.adapter;
        // hasMore compares posts already in the adapter plus the new ones against total: 0 loaded,
        // 20 new, total 45 gives 20 < 45, true; 40 loaded, 5 new gives 45 < 45, false.
        int loadedCount = this.adapter.getDataCount() + feeds.size();
        boolean hasMore = loadedCount < total;

        postListAdapter.setFeeds(feeds, hasMore);

        // Keep the footer only when the list does not fit on screen
        this.recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int lastPos = SearchCommunityFragment.this.layoutManager.findLastVisibleItemPosition();
                // Total rows greater than last visible position + 1 means some rows lie off
                // screen; e.g. header 1, posts 8, footer 1 gives 10 rows, and with position 9
                // visible, 10 > 10 is false, so the footer is hidden.
                SearchCommunityFragment.this.adapter.setFooterEnabled(SearchCommunityFragment.this.adapter.getHeaderCount() + SearchCommunityFragment.this.adapter.getDataCount() + SearchCommunityFragment.this.adapter.getFooterCount() > 1 + lastPos);
            }
        }, 100L);
    }

    /**
     * Stores the keyword for a deferred search; nothing runs now, even when visible.
     */
    public void setSearchKeyword(String searchKeyword) {
        this.pendingSearch = true;
        this.keyword = searchKeyword;
    }

    /**
     * Bus handler for a new keyword: searches now when visible, otherwise stores it, sets
     * pendingSearch and shows the loading view.
     */
    @Subscribe
    public void OnStartSearchEvent(NameHolder holder) {
        if (isDetached()) {
            return;
        }
        this.keyword = holder.getName();
        if (getUserVisibleHint()) {
            search(this.keyword);
            this.pendingSearch = false;
        } else {
            this.pendingSearch = true;
            setViewState(0);
        }

    }

    /**
     * Example: 20 loaded, 20 new, total 45 gives 40 < 45, so more pages remain.
     */
    public void addFeeds(List<Feed> feeds, int total) {
        PostListAdapter postListAdapter = this.adapter;
        int size = feeds.size();
        boolean hasMore = size + this.adapter.getDataCount() < total;
        postListAdapter.appendFeedsAndSetHasMore(feeds, hasMore);
    }

    public void scrollToTop() {
        this.recyclerView.scrollToPosition(0);
    }

    /**
     * Before returning the source label, tells the header whether the keyword came from a hot
     * word; the label follows the same priority as the cartoon fragment's getKeyword.
     */
    public String getSourceLabel() {
        if (this.headerView != null) {
            this.headerView.setIsHotKeySearch(this.fromHotWord);
        }

        String keywordSource;
        if (this.fromNormalPost) {
            keywordSource = "社区书名";
        } else if (this.fromHistory) {
            keywordSource = "搜索历史";
        } else if (this.fromHotWord) {
            keywordSource = "搜索热词";
        } else {
            keywordSource = "用户输入";
        }

        return keywordSource;
    }

    public void showMessage(int resId) {
        ToastUtil.showToast(getActivity(), resId);
    }

    public void resetLoadingMore() {
        this.loadingMore = false;
    }

    /**
     * headerView exists only after onCreateView, so this must not run before it.
     */
    public void showQuestions(List<NewBookHelpQuestionBean.QuestionsBean> questions) {
        this.headerView.setData(questions, this.keyword);
    }

    /**
     * The bus registration made here lasts until onDestroy.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BusHolder.getBus().register(this);
    }

    /**
     * The presenter is created and attached before any view exists, so every later search, refresh
     * or page request has one.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        this.presenter = new SearchPostPresenter();
        this.presenter.attachView(this);
        if (AppHelper.hasAccount()) {
            this.token = AppHelper.getAccount().getToken();
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.search.newsearch.fragment.SearchCommunityFragmentNew", container);

        View view = inflater.inflate(R.layout.fragment_search_book_community, container, false);
        this.activity = getActivity();
        if (getArguments() != null) {
            this.fromNormalPost = getArguments().getBoolean("isFromNormalPost", false);
        }

        this.loadingView = view.findViewById(R.id.pb_loading);
        this.emptyView = view.findViewById(R.id.search_other_empty_layout);
        this.errorContainer = view.findViewById(R.id.rl_error_container);
        this.retryButton = view.findViewById(R.id.btn_error_refresh);
        // Each listener gets this fragment and reads its keyword, source, token, presenter and
        // adapter when it fires.
        this.retryButton.setOnClickListener(new CommunityRetryClickListener(this));
        this.refreshLayout = view.findViewById(R.id.search_book_community_refresh_view);
        this.refreshLayout.setOnRefreshListener(new CommunityRefreshListener(this));
        this.refreshLayout.setRefreshView(new RefreshingView(this.activity));

        this.recyclerView = view.findViewById(R.id.search_book_community_recycler_view);
        this.recyclerView.addOnScrollListener(new CommunityLoadMoreListener(this));
        this.adapter = new PostListAdapter(this.activity);
        // Follow buttons are hidden in search results; follow state is still kept up to date by
        // onFollowUserEvent.
        this.adapter.setHideFollow(true);
        this.headerView = new SearchBookHelpHeaderView(this.activity);
        // The questions header is a fixed row at the top, counted in the footer check in
        // appendFeeds.
        this.adapter.setHeaderView(this.headerView);
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        DividerItemDecoration decoration = new DividerItemDecoration(this.activity, this.layoutManager.getOrientation());
        decoration.setDrawable(getResources().getDrawable(R.drawable.shape_hot_tweet_divider));
        this.recyclerView.addItemDecoration(decoration);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.search.newsearch.fragment.SearchCommunityFragmentNew");

        return view;
    }

    /**
     * Ends the bus registration from onActivityCreated and detaches the presenter attached in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHolder.getBus().unregister(this);
        this.presenter.detachView();
    }

    /**
     * Updates the follow state shown for the given user's posts when a follow event is posted.
     */
    @Subscribe
    public void onFollowUserEvent(FollowUserEvent event) {
        this.adapter.updateAuthorFollowing(event.userId, event.followed);
    }

    /**
     * Needs the views from onCreateView. The list is reset before the request so old posts never
     * show under a new keyword, and the loading view is shown last.
     */
    public void search(String searchKeyword) {
        this.keyword = searchKeyword;
        this.recyclerView.scrollToPosition(0);
        this.adapter.clearFeeds();
        // The source tag is a label made of a fixed prefix followed by the keyword.
        this.adapter.setSourceInfo("搜索", "25", AppUtils.newBuilder("社区$_$").append(this.keyword).toString());
        this.presenter.searchByTab(this.source, searchKeyword, this.token, "0");
        setViewState(0);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // A null recyclerView means onCreateView has not run; the deferred search then waits for
        // onViewCreated.
        if ((isVisibleToUser) && (this.pendingSearch) && (this.recyclerView != null)) {
            this.pendingSearch = false;
            search(this.keyword);
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    // 0 loading, 1 content, 2 error, 3 empty
    public void setViewState(int state) {
        // Every call stops the pull-to-refresh spinner, even for a code outside 0 to 3, which
        // changes no other view.
        this.refreshLayout.setRefreshing(false);
        switch (state) {
            case 0:
                this.loadingView.setVisibility(View.VISIBLE);
                this.emptyView.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.GONE);
                this.errorContainer.setVisibility(View.GONE);
                break;
            case 1:
                this.loadingView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.VISIBLE);
                this.errorContainer.setVisibility(View.GONE);
                break;
            case 2:
                this.loadingView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.GONE);
                this.errorContainer.setVisibility(View.VISIBLE);
                break;
            case 3:
                this.loadingView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.GONE);
                this.errorContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The lifecycle overrides below only wrap the superclass call with the analytics SDKs' session
     * and tracking calls.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.search.newsearch.fragment.SearchCommunityFragmentNew");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.search.newsearch.fragment.SearchCommunityFragmentNew");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.search.newsearch.fragment.SearchCommunityFragmentNew");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.search.newsearch.fragment.SearchCommunityFragmentNew");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs a deferred search once the views exist; pendingSearch is cleared first so
        // setUserVisibleHint cannot run it again.
        if (getUserVisibleHint() && this.pendingSearch) {
            this.pendingSearch = false;
            search(this.keyword);
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
