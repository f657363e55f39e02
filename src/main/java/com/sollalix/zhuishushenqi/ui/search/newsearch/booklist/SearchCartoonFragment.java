/*
 * Shows comic search results for a keyword in a RecyclerView inside a pull-to-refresh layout,
 * switching among loading, content, error and empty views. Keywords arrive from the event bus
 * through OnStartSearchEvent or from setPendingKeyword; a search runs at once only when the
 * fragment is visible and its views exist, otherwise pendingSearch is set and the search runs
 * later from setUserVisibleHint or initViewAndData. doSearch hands the keyword to
 * SearchBookPresenter, and the SearchKeywordView callbacks showStatus, showResults, showTab and
 * hideLoading update the screen. The helper listeners read the package-visible keyword, adapter,
 * recyclerView and layoutManager fields.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.booklist;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.di.ComponentManager;
import com.android.base.di.AppComponent2;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.BaseFragment;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.http.SearchRetrofitHelper;
import com.android.zhuishushenqi.module.homebookcity.BookCityLoadMoreView;
import com.android.zhuishushenqi.module.homebookcity.ZSRefreshHeaderView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.NameHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchload.SearchBookPresenter;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchload.SearchPresenterInjector;
import com.sollalix.zhuishushenqi.ui.search.newsearch.view.adapter.SearchCartoonResultAdapter;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.zhuishushenqi.R;

import app.util.AppUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

@NBSInstrumented
public class SearchCartoonFragment extends BaseFragment<SearchBookPresenter> implements com.sollalix.zhuishushenqi.ui.search.newsearch.view2.SearchKeywordView, View.OnClickListener {
    /**
     * Package-visible so CartoonScrollListener can read it; null until initViewAndData, which is
     * why setUserVisibleHint checks it before searching.
     */
    SearchCartoonResultAdapter adapter;
    /**
     * Last code accepted by showStatus; starts at 0, the loading code.
     */
    private int state = 0;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout emptyContainer;
    private RelativeLayout errorContainer;
    private Button errorRefreshButton;
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener;
    RecyclerView recyclerView;
    private ProgressBar loadingBar;
    /**
     * Last keyword received; reused by the refresh listener and the error retry button.
     */
    String keyword;
    /**
     * True while a keyword waits for the fragment to become visible or its views to be built;
     * whichever of setUserVisibleHint and initViewAndData runs the deferred search clears it
     * first.
     */
    private boolean pendingSearch;
    LinearLayoutManager layoutManager;
    /**
     * These three flags record where the keyword came from; getKeyword turns them into a source
     * label.
     */
    public boolean fromHotWord;
    public boolean fromHistory;
    public boolean fromNormalPost;

    /**
     * Requires initViewAndData to have run: showStatus(0) touches every status view and the
     * adapter is dereferenced. fromRefresh is only passed on to the presenter.
     */
    final void doSearch(String searchKeyword, boolean showLoading, boolean fromRefresh) {
        if (showLoading) {
            showStatus(0);
        }

        this.mPresenter.searchBooks(searchKeyword, showLoading, fromRefresh);
        this.adapter.setKeyword(searchKeyword);
    }

    /**
     * Bus handler for a new keyword. When visible, the search runs now; otherwise the keyword is
     * stored, pendingSearch is set and the loading view is shown, so the tab already shows
     * progress when the user reaches it.
     */
    @Subscribe
    public void OnStartSearchEvent(NameHolder holder) {
        if (isDetached()) {
            return;
        }

        this.keyword = holder.getName();
        if (getUserVisibleHint()) {
            doSearch(this.keyword, true, false);
            this.pendingSearch = false;
        } else {
            this.pendingSearch = true;
            showStatus(0);
        }
    }

    /**
     * Returns a label for where the keyword came from, not the keyword itself: community book
     * name, search history, hot search word, or user input.
     */
    @Override
    public String getKeyword() {
        if (this.adapter != null) {
            this.adapter.getClass();
        }

        String keywordSource;
        // Checks run in priority order, e.g. fromHistory and fromHotWord both true gives the
        // history label; with no flag set the user-input label is returned.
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

    // 0 loading, 1 content, 2 error, 3 empty; an error does not replace content or empty state
    @Override
    public void showStatus(int status) {
        // Example: an error arriving after results are shown (state 1) is ignored so the list
        // stays visible; an error while loading (state 0) is applied.
        if ((status == 2) && ((this.state == 3) || (this.state == 1))) {
            return;
        }

        this.state = status;
        // An unknown status still updates state but leaves every view as it was.
        switch (status) {
            case 0:
                this.refreshLayout.setVisibility(View.GONE);
                this.emptyContainer.setVisibility(View.GONE);
                this.errorContainer.setVisibility(View.GONE);
                this.loadingBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                this.refreshLayout.setVisibility(View.VISIBLE);
                this.emptyContainer.setVisibility(View.GONE);
                this.errorContainer.setVisibility(View.GONE);
                this.loadingBar.setVisibility(View.GONE);
                break;
            case 2:
                this.refreshLayout.setVisibility(View.GONE);
                this.emptyContainer.setVisibility(View.GONE);
                this.errorContainer.setVisibility(View.VISIBLE);
                this.loadingBar.setVisibility(View.GONE);
                break;
            case 3:
                this.refreshLayout.setVisibility(View.GONE);
                this.emptyContainer.setVisibility(View.VISIBLE);
                this.errorContainer.setVisibility(View.GONE);
                this.loadingBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only shows the given string resource as a toast; no view changes.
     */
    @Override
    public void showPage(int resId) {
        ToastUtil.showToast(getActivity(), resId);
    }

    // 1 load more complete, 2 load more failed, 3 no more data
    @Override
    public void showTab(int loadState) {
        // Any other value is ignored.
        switch (loadState) {
            case 1:
                this.adapter.loadMoreComplete();
                break;
            case 2:
                this.adapter.loadMoreFail();
                break;
            case 3:
                this.adapter.loadMoreEnd();
                break;
        }
    }

    /**
     * Only ends the pull-to-refresh animation; the loading bar is controlled by showStatus.
     */
    @Override
    public void hideLoading() {
        this.refreshLayout.finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_search_cartoon;
    }

    /**
     * With append the page is added after the current items; otherwise the list is replaced after
     * scrolling back to the top.
     */
    @Override
    public void showResults(List<SearchResultEntity> results, boolean append) {
        if (append) {
            this.adapter.addData(results);
        } else {
            if (this.recyclerView != null) {
                this.recyclerView.scrollToPosition(0);
            }

            this.adapter.setNewData(results);
            // When the new data does not fill the screen, load-more is switched off, so a short
            // result list does not ask for another page.
            this.adapter.disableLoadMoreIfNotFullPage(this.recyclerView);
        }
    }

    /**
     * Builds the presenter by hand: a new SearchBookPresenter receives a SearchRetrofitHelper and
     * is then set on this fragment through BaseActivityMembersInjector, which is where mPresenter
     * comes from.
     */
    @Override
    protected void initInject() {
        ((AppComponent2) ComponentManager.getInstance().getAppComponent()).getClass();
        SearchBookPresenter presenter = new SearchBookPresenter();
        new UserHelper();
        SearchPresenterInjector.injectBookPresenterHelper(presenter, new SearchRetrofitHelper());
        BaseActivityMembersInjector.injectFragmentPresenter(this, presenter);
    }

    @Override
    protected void initViewAndData(View view) {
        // The bus brings later keywords and the sort/filter taps of the search screen.
        BusHolder.getBus().register(this);
        // A missing "isFromNormalPost" argument leaves the flag false.
        if (getArguments() != null) {
            this.fromNormalPost = getArguments().getBoolean("isFromNormalPost", false);
        }

        this.refreshLayout = view.findViewById(R.id.refresh_layout);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.emptyContainer = view.findViewById(R.id.rl_empty_container);
        this.errorContainer = view.findViewById(R.id.rl_error_container);
        this.errorRefreshButton = view.findViewById(R.id.btn_error_refresh);
        this.loadingBar = view.findViewById(R.id.pb_loading);
        this.adapter = new SearchCartoonResultAdapter(R.layout.layout_search_book_item, null);
        this.layoutManager = new LinearLayoutManager(getActivity());

        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);

        this.adapter.setLoadMoreView(new BookCityLoadMoreView());
        ZSRefreshHeaderView headerView = new ZSRefreshHeaderView(getContext());
        this.refreshLayout.setRefreshHeader(headerView);
        // The refresh layout's own load-more is off; paging comes from the adapter's load-more
        // listener bound below.
        this.refreshLayout.setEnableLoadMore(false);
        AppUtils.setInterpolator(this.refreshLayout);
        this.refreshLayout.setEnableOverScrollDrag(true);
        this.refreshLayout.setHeaderMaxDragRate(1.0F);
        this.recyclerView.setHasFixedSize(true);

        // The refresh, scroll and click listeners are attached only after the adapter and layout
        // manager exist, since they read those fields.
        this.loadMoreListener = new PresenterLoadMoreListener(this);
        this.adapter.setOnLoadMoreListener(this.loadMoreListener, this.recyclerView);
        this.refreshLayout.setOnRefreshListener(new CartoonRefreshListener(this));
        this.recyclerView.addOnScrollListener(new CartoonScrollListener(this));
        this.errorRefreshButton.setOnClickListener(this);
        // Runs a search deferred while the views did not exist; pendingSearch is cleared first so
        // setUserVisibleHint cannot run it a second time.
        if (getUserVisibleHint() && this.pendingSearch) {
            this.pendingSearch = false;
            doSearch(this.keyword, true, false);
        }
    }

    /**
     * Only the error view's retry button is handled; it repeats the last keyword's search with the
     * loading view.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);

        if (view.getId() == R.id.btn_error_refresh) {
            doSearch(this.keyword, true, false);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Ends the bus registration made in initViewAndData, together with the views its handlers
     * update.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusHolder.getBus().unregister(this);
    }

    /**
     * Clears the refresh and load-more listeners, if the layout was built, because
     * CartoonRefreshListener holds a reference to this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.refreshLayout != null) {
            this.refreshLayout.setOnRefreshListener(null);
            this.refreshLayout.setOnLoadMoreListener(null);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A null adapter means the views are not built yet; pendingSearch then stays set so
        // initViewAndData can run the search.
        if ((isVisibleToUser) && (this.pendingSearch) && (this.adapter != null)) {
            this.pendingSearch = false;
            doSearch(this.keyword, true, false);
        }
    }

    /**
     * Stores the keyword for later; nothing runs now, even if the fragment is already visible.
     */
    public void setPendingKeyword(String pendingKeyword) {
        this.pendingSearch = true;
        this.keyword = pendingKeyword;
    }
}
