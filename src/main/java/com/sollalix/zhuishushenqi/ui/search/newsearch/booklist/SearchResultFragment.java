/*
 * Shows novel search results and drives their searches through the injected presenter. A keyword
 * arrives either through setPendingKeyword before the view exists or later as a NameHolder bus
 * event. searchKeyword records it in lastKeyword, tells the presenter whether it is new, resets
 * the sort label and starts the search. The presenter answers through the SearchPageView
 * callbacks: showResults fills or extends the adapter, showStatus switches between the loading,
 * results, error and empty views, and showTab settles the load-more state. Pull-to-refresh, the
 * error button, load-more and the sort and filter popups all search again with lastKeyword and
 * searchMode.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.booklist;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.di.AppComponent2;
import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.BaseFragment;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.http.SearchRetrofitHelper;
import com.android.zhuishushenqi.module.homebookcity.BookCityLoadMoreView;
import com.android.zhuishushenqi.module.homebookcity.OffsectLinearLayoutManager;
import com.android.zhuishushenqi.module.homebookcity.ZSRefreshHeaderView;
import com.android.zhuishushenqi.module.scenepopup.scene.e.SearchClickSceneManager;
import com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.SceneSearchNoItemClickManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.SearchFilterCondition;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.CountHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.CountLabelHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.FlagHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.NameHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.report.SearchTracker;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchdata.SearchDataHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchload.SearchModel;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchload.SearchPresenterInjector;
import com.sollalix.zhuishushenqi.ui.search.newsearch.view.adapter.SearchResultAdapter;
import com.sollalix.zhuishushenqi.ui.search.newsearch.view2.SearchPageView;
import com.sollalix.zhuishushenqi.ui.search.newsearch.widget.SearchFilterPopupWindow;
import com.sollalix.zhuishushenqi.ui.search.newsearch.widget.SortPopupWindow;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;
import app.util.AppUtils;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 搜索结果展示（小说）
 */
@NBSInstrumented
public class SearchResultFragment extends BaseFragment<SearchModel> implements SearchPageView, View.OnClickListener {

    /**
     * Set from the arguments or from setFromNormalPost. It is sent to the tracker and added as an
     * intent extra by putSearchExtras.
     */
    private boolean fromNormalPost;
    /**
     * Read from the arguments with a default of 1 when the key is absent. If the fragment has no
     * arguments at all, it keeps 0. It is passed to every presenter search.
     */
    int searchMode;

    /**
     * Both public flags are only read in this class: they shape the event parameters and tracker
     * call in searchBooks, and fromHotSearch also adds an intent extra.
     */
    public boolean fromHotSearch;
    public boolean isLocalSearch;

    /**
     * Anchor below which the sort and filter popups drop down.
     */
    private View placeHolderView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Package-private, like adapter, layoutManager, mainHandler and lastKeyword, so the listener
     * and callback classes in this package can reach them.
     */
    RecyclerView recyclerView;

    private RelativeLayout emptyContainer;
    private RelativeLayout errorContainer;
    private Button errorRefreshButton;
    private ProgressBar loadingProgress;

    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener;
    SearchResultAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Created last in initViewAndData. RecommendBookCallback posts its delayed work here.
     */
    Handler mainHandler;
    /**
     * Keyword of the current search. Each new keyword is compared with it, and refresh, retry,
     * sort and filter reuse it.
     */
    String lastKeyword;
    /**
     * Keyword waiting to be searched. It is set before the view exists or while the page is
     * hidden, and is consumed by initViewAndData or setUserVisibleHint.
     */
    private String pendingKeyword;
    /**
     * True while a keyword received during hiding has its search deferred.
     */
    private boolean pendingSearch;
    /** 0: loading, 1: results, 2: error, 3: empty */
    private int viewState = 0;

    /**
     * When the page is visible, the keyword is searched at once. Otherwise the loading view is
     * shown and the search is deferred, so only the latest keyword received while hidden gets
     * searched.
     */
    @Subscribe
    public void OnStartSearchEvent(NameHolder holder) {
        if (isDetached()) {
            return;
        }
        pendingKeyword = holder.getName();
        if (getUserVisibleHint()) {
            searchKeyword(pendingKeyword);
            pendingSearch = false;
        } else {
            showStatus(0);
            pendingSearch = true;
        }
    }

    /**
     * Count 1 opens the sort popup and count 2 the filter menu; any other count does nothing.
     */
    @Subscribe
    public void onSearchFilterClickEvent(CountHolder holder) {
        if (holder.getCount() == 1) {
            showSingleChoicePopup();
        } else if (holder.getCount() == 2) {
            showFilterMenu();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_search_book;
    }

    /**
     * Creates the presenter and hands it its dependencies.
     */
    @Override
    protected void initInject() {
        // Throws NullPointerException if the app component is not available, before any presenter
        // is built.
        Objects.requireNonNull((AppComponent2) ComponentManager.getInstance().getAppComponent());
        SearchModel presenter = new SearchModel();
        new UserHelper();
        // The presenter gets a fresh data holder and retrofit helper before it is injected into
        // mPresenter, which every later call uses.
        SearchPresenterInjector.injectDataHolder(presenter, new SearchDataHolder());
        SearchPresenterInjector.injectModelRetrofit(presenter, new SearchRetrofitHelper());
        BaseActivityMembersInjector.injectFragmentPresenter(this, presenter);
    }

    @Override
    protected void initViewAndData(View view) {
        // The bus brings later keywords and the sort/filter taps of the search screen.
        BusHolder.getBus().register(this);
        if (getArguments() != null) {
            searchMode = getArguments().getInt("search_mode", 1);
            fromNormalPost = getArguments().getBoolean("isFromNormalPost", false);
        }
        placeHolderView = view.findViewById(R.id.view_place_holder);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        emptyContainer = (RelativeLayout) view.findViewById(R.id.rl_empty_container);
        errorContainer = (RelativeLayout) view.findViewById(R.id.rl_error_container);
        errorRefreshButton = (Button) view.findViewById(R.id.btn_error_refresh);
        loadingProgress = (ProgressBar) view.findViewById(R.id.pb_loading);

        adapter = new SearchResultAdapter(getActivity(), this , null);

        layoutManager = new OffsectLinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The list starts with no item animator; RecommendBookCallback installs the scene animator
        // only when it has a book to show.
        recyclerView.setItemAnimator(null);

        adapter.setLoadMoreView(new BookCityLoadMoreView());

        ZSRefreshHeaderView header = new ZSRefreshHeaderView(getContext());
        refreshLayout.setRefreshHeader(header);
        // Paging goes through the adapter's load-more listener, so the refresh layout handles only
        // pull-down refresh.
        refreshLayout.setEnableLoadMore(false);
        AppUtils.setInterpolator(refreshLayout);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setHeaderMaxDragRate(1.0F);

        recyclerView.setHasFixedSize(true);
        // Posts the initial sort label and resets the adapter source before any search runs.
        resetResults();

        loadMoreListener = new FragmentLoadMoreListener(this);
        adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        refreshLayout.setOnRefreshListener(new RefreshListener2(this));
        recyclerView.addOnScrollListener(new ScrollListener(this));
        errorRefreshButton.setOnClickListener(this);

        // initData runs before the first search. A keyword set through setPendingKeyword is
        // searched here, and an empty one is ignored by searchKeyword.
        mPresenter.initData();
        searchKeyword(pendingKeyword);

        // Created after the first search. In this class only the recommendation callback uses it,
        // and that callback is created later in onActivityResult.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only stores the keyword that initViewAndData will search; it starts no search itself, so
     * call it before the view is created.
     */
    public void setPendingKeyword(String pendingKeyword) {
        this.pendingKeyword = pendingKeyword;
    }

    public void setFromNormalPost(boolean fromNormalPost) {
        this.fromNormalPost = fromNormalPost;
    }

    public void searchKeyword(String keyword) {
        // A null or empty keyword starts nothing and leaves lastKeyword unchanged.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Pending no-item-click counts are flushed on every search, whether or not the keyword
        // changed.
        SceneSearchNoItemClickManager.getInstance().flushPendingClickCount();
        // TextUtils.equals treats two nulls as equal. The first search always takes the
        // new-keyword branch, because lastKeyword starts null and keyword is non-empty here.
        if(!TextUtils.equals(lastKeyword , keyword)){
            lastKeyword = keyword;
            mPresenter.onNewKeyword(keyword);
            SceneSearchNoItemClickManager.getInstance().preloadScenePopup(lastKeyword);
        }else{
            mPresenter.onSameKeyword(lastKeyword);
        }
        // prepareSearch and resetResults run before search, so each search starts with the sort
        // label posted and adapter source 0.
        mPresenter.prepareSearch();
        resetResults();
        mPresenter.search(lastKeyword, searchMode);
        if (adapter != null) {
            adapter.setKeyword(lastKeyword);
        }
    }

    /**
     * Adds tracking extras to an outgoing intent: the hot-search and normal-post extras only when
     * their flags are set, and whereClick4 and positionId always.
     */
    public void putSearchExtras(Intent intent) {
        if (fromHotSearch) {
            intent.putExtra("whereClick1", "hotsearch");
        }
        if (fromNormalPost) {
            intent.putExtra("isFromNormalPost", true);
        }
        intent.putExtra("whereClick4", "allsearch");
        intent.putExtra("positionId", "25");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request and result code pair asks for a recommendation. A missing index, which
        // reads as the default -1, or a missing book id skips it. The callback holds this fragment
        // so it can inspect the list when the response arrives.
        if (requestCode == 18 && resultCode == 21) {
            if (data != null) {
                int index = data.getIntExtra("extra_search_to_book_info_index" , -1);
                String recommendBookId = data.getStringExtra("extra_search_to_book_info_book_id");
                if (index != -1 && recommendBookId != null) {
                    SearchClickSceneManager.getInstance().triggerScene(recommendBookId, new RecommendBookCallback(this, index, recommendBookId));
                }
            }
        }
    }

    @Override
    public void searchBooks(String keyword, boolean isShowDialog, boolean firstPage, String cat, String tag, SearchDataHolder searchDataHolder, int searchMode) {
        boolean isFromHotSearch = fromHotSearch;
        // Event parameters: the keyword, "1" or "0" for whether a dialog is shown, "0" from hot
        // search or "-1" otherwise, a fixed "0", then category and tag.
        HashMap hashMap = new HashMap(8);
        hashMap.put("param1", keyword);
        hashMap.put("param2", isShowDialog ? "1" : "0");
        if (isFromHotSearch) {
            hashMap.put("param3", "0");
        } else {
            hashMap.put("param3", "-1");
        }
        hashMap.put("param4", "0");
        hashMap.put("param5", cat);
        hashMap.put("param6", tag);
        String eventId = "26";
        AppInfoHolder.getInstance().getContext();
        AppHelper.recordEventWithParams(eventId, AppHelper.buildEventId(), null, hashMap);
        isFromHotSearch = fromHotSearch;
        int statFlag;
        if (isShowDialog) {
            if (firstPage) {
                AppInfoHolder.getInstance().getContext();
                statFlag = AppConstants.flag;
            }
            if (isFromHotSearch) {
                AppInfoHolder.getInstance().getContext();
                statFlag = AppConstants.flag;
            }
            AppInfoHolder.getInstance().getContext();
            statFlag = AppConstants.flag;
        } else {
            if (firstPage) {
                AppInfoHolder.getInstance().getContext();
                statFlag = AppConstants.flag;
            }
            if (isFromHotSearch) {
                AppInfoHolder.getInstance().getContext();
                statFlag = AppConstants.flag;
            }
            AppInfoHolder.getInstance().getContext();
            statFlag = AppConstants.flag;
        }
        // The tracker receives the source flags, keyword, dialog flag, category, data holder and
        // mode for its search result report.
        SearchTracker.getInstance().requestSearchResult(fromHotSearch, isLocalSearch,
                fromNormalPost, keyword, isShowDialog, cat, searchDataHolder, searchMode);
    }

    @Override
    public void showPage(int resId) {
        ToastUtil.showToast(getActivity(), resId);
    }

    @Override
    public void showResults(List<SearchResultEntity> results, boolean isLoadMore) {
        // A load-more page is appended. A first page scrolls to the top, replaces the data and
        // turns load-more off when the results do not fill the screen, so a short list asks for no
        // further page.
        if (isLoadMore) {
            adapter.addData(results);
        } else {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            adapter.setNewData(results);
            adapter.disableLoadMoreIfNotFullPage(recyclerView);
        }
    }

    @Override
    public void showKeyword(String message) {
        ToastUtil.showToast(getActivity(), message);
    }

    @Override
    public void showTab(int tab) {
        // Settles the adapter's load-more state: 1 is complete, 2 failed, 3 no more pages; other
        // values are ignored.
        switch (tab) {
            case 1:
                adapter.loadMoreComplete();
                break;
            case 2:
                adapter.loadMoreFail();
                break;
            case 3:
                adapter.loadMoreEnd();
                break;
            default:
                break;
        }
    }

    @Override
    public void showStatus(int state) {
        // an error never replaces shown results or the empty view
        if (state == 2 && (viewState == 3 || viewState == 1)) {
            return;
        }
        // Example: with results shown (1), a later error (2) returns early, keeping the list and
        // posting no flag. An error during loading (0) shows the error view.
        viewState = state;
        switch (state) {
            case 0:
                refreshLayout.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                break;
            case 1:
                refreshLayout.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                break;
            case 2:
                refreshLayout.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                break;
            case 3:
                refreshLayout.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
                errorContainer.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Every accepted state change posts a FlagHolder that is true only for results.
        // setUserVisibleHint reposts it from viewState when the page comes into view.
        if (state == 1) {
            BusHolder.getBus().post(new FlagHolder(true));
        } else {
            BusHolder.getBus().post(new FlagHolder(false));
        }
    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh animation started through RefreshListener2.
        refreshLayout.finishRefresh();
    }

    /**
     * Posts the presenter's current sort label under count 1 and sets the adapter source back to
     * 0, matching sort index 0. adapter is null only before initViewAndData creates it.
     */
    private void resetResults() {
        BusHolder.getBus().post(new CountLabelHolder(1, mPresenter.getSortLabel()));
        if (adapter != null) {
            adapter.setSource(0);
        }
    }

    /**
     * 点击事件
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket the handler. The error button retries
        // the last keyword with the current mode.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btn_error_refresh:
                mPresenter.search(lastKeyword, searchMode);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Opens the sort list built from condition group 7, dropped below the placeholder view.
     */
    private void showSingleChoicePopup() {
        SortPopupWindow sortPopupWindow = new SortPopupWindow(getActivity());
        sortPopupWindow.setConditions(mPresenter.getConditions(7));
        sortPopupWindow.setSortListener(new SortPopupWindow.SortListener() {
            @Override
            public void onSortSelected(List<SearchFilterCondition> conditions, int index) {
                int size = conditions.size();
                SearchFilterCondition condition = conditions.get(index);
                // only a condition that was not selected yet changes the sort
                boolean changed = false;
                // A CANSELECTED tap becomes SELECTED and every other entry is reset to
                // CANSELECTED. Any other unselected state still counts as a change, but no state
                // is updated. Example: with three entries and 0 selected, tapping 1 leaves 1
                // selected and 0 and 2 selectable, then sets adapter source 1 and searches again.
                if (condition.getState() != SearchFilterCondition.State.SELECTED) {
                    if (condition.getState() == SearchFilterCondition.State.CANSELECTED) {
                        condition.setState(SearchFilterCondition.State.SELECTED);
                        for (int i = 0; i < size; i++) {
                            if (i != index) {
                                conditions.get(i).setState(SearchFilterCondition.State.CANSELECTED);
                            }
                        }
                    }
                    changed = true;
                }
                if (changed) {
                    conditions.get(index).getKeyword();
                    // The adapter source follows the tapped index. The presenter then applies the
                    // sort and searches lastKeyword again.
                    adapter.setSource(index);
                    mPresenter.applySort();
                    mPresenter.search(lastKeyword, searchMode);
                }
            }
        });
        sortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reposts the sort label on every dismissal, whether or not the sort changed.
                BusHolder.getBus().post(new CountLabelHolder(1, mPresenter.getSortLabel()));
            }
        });
        sortPopupWindow.showAsDropDown(placeHolderView);
    }

    /**
     * Builds the filter popup from five condition groups keyed 1, 2, 4, 3 and 6. Category, tag and
     * word-count taps go through limited selectors that receive a string resource for their
     * over-limit message; status and price use plain selectCondition.
     */
    private void showFilterMenu() {
        SearchFilterPopupWindow filterPopupWindow = new SearchFilterPopupWindow(getActivity());
        filterPopupWindow.addFilterGroup(mPresenter.getConditions(1), 1, "分类", false, true, new SearchFilterPopupWindow.OnConditionSelectedListener() {
            @Override
            public void onConditionSelected(List<SearchFilterCondition> conditions, int lastIndex) {
                mPresenter.selectLimitedCondition(conditions, lastIndex, getString(R.string.search_book_category_selected_most));
            }
        });
        filterPopupWindow.addFilterGroup(mPresenter.getConditions(2), 2, "标签", true, true, new SearchFilterPopupWindow.OnConditionSelectedListener() {
            @Override
            public void onConditionSelected(List<SearchFilterCondition> conditions, int lastIndex) {
                mPresenter.selectLimitedCondition(conditions, lastIndex, getString(R.string.search_book_tag_selected_most));
            }
        });
        filterPopupWindow.addFilterGroup(mPresenter.getConditions(4), 4, "状态", false, false, new SearchFilterPopupWindow.OnConditionSelectedListener() {
            @Override
            public void onConditionSelected(List<SearchFilterCondition> conditions, int lastIndex) {
                mPresenter.selectCondition(conditions, lastIndex);
            }
        });
        filterPopupWindow.addFilterGroup(mPresenter.getConditions(3), 3, "价格", true, false, new SearchFilterPopupWindow.OnConditionSelectedListener() {
            @Override
            public void onConditionSelected(List<SearchFilterCondition> conditions, int lastIndex) {
                mPresenter.selectCondition(conditions, lastIndex);
            }
        });
        filterPopupWindow.addFilterGroup(mPresenter.getConditions(6), 6, "字数", false, false, new SearchFilterPopupWindow.OnConditionSelectedListener() {
            @Override
            public void onConditionSelected(List<SearchFilterCondition> conditions, int lastIndex) {
                mPresenter.selectWordCountCondition(conditions, lastIndex, getString(R.string.search_book_wordcount_selected_most));
            }
        });
        filterPopupWindow.setConfirmListener(new SearchFilterPopupWindow.OnConfirmListener() {
            @Override
            public void onConfirm(View v, SparseArray<List<SearchFilterCondition>> conditions) {
                // Each group in the SparseArray is copied into the presenter under its key.
                // Filters are then applied and the last keyword searched again; an empty array
                // still applies and searches.
                int size = conditions.size();
                for (int i = 0; i < size; ++i) {
                    int key = conditions.keyAt(i);
                    List<SearchFilterCondition> conditionList = conditions.get(key);
                    mPresenter.setFilterConditions(key, conditionList);
                }
                mPresenter.applyFilters();
                mPresenter.search(lastKeyword, searchMode );
            }
        });
        filterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Posts the filter label event, count 2 with empty text, on every dismissal.
                BusHolder.getBus().post(new CountLabelHolder(2, ""));
            }
        });
        filterPopupWindow.showAsDropDown(placeHolderView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initViewAndData, so bus events stop once the view is
        // gone.
        BusHolder.getBus().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the refresh listeners so the refresh layout no longer calls into this fragment.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
            refreshLayout.setOnLoadMoreListener(null);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, reposts the results flag from viewState and runs any search
        // deferred by OnStartSearchEvent. pendingSearch is cleared before searchKeyword runs.
        if (isVisibleToUser) {
            BusHolder.getBus().post(new FlagHolder(viewState == 1));
            if (pendingSearch) {
                pendingSearch = false;
                searchKeyword(pendingKeyword);
            }
        }
    }
}
