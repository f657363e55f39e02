/*
 * Book list screen for one category tag: it reads the tag and a position id from the launching
 * intent and shows that tag's books in a pull-to-refresh list with paged loading, under category,
 * filter and sort bars. The presenter receives the tag and id and loads the first page. It reports
 * back through the view callbacks: showFilterConditions fills the bars, showBooks replaces or
 * appends books, onPageLoaded switches views, and onSortChanged ends a load-more round. A bar
 * selection goes to the presenter, and a new book request follows when it accepts. Helper listener
 * classes receive this activity to reach its fields.
 */
package com.sollalix.zhuishushenqi.ui.category.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.di.AppComponent;
import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.http.CategoryRetrofitHelper;
import com.android.zhuishushenqi.module.homebookcity.BookCityLoadMoreView;
import com.android.zhuishushenqi.module.homebookcity.ZSRefreshHeaderView;
import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.category.CategoryDetailModel;
import com.sollalix.zhuishushenqi.ui.category.FilterCondition;
import com.sollalix.zhuishushenqi.ui.category.adapter.CategoryDetailListAdapter;
import com.sollalix.zhuishushenqi.ui.category.filter.CategoryFilterState;
import com.sollalix.zhuishushenqi.ui.category.listener.FilterSelectListener;
import com.sollalix.zhuishushenqi.ui.category.presenter.CategoryComponent;
import com.sollalix.zhuishushenqi.ui.category.presenter.CategoryTagDetailPresenter;
import com.sollalix.zhuishushenqi.ui.category.view.CategoryDetailView;
import com.sollalix.zhuishushenqi.ui.category.widget.CategoryDetailCatsLayout;
import com.sollalix.zhuishushenqi.ui.category.widget.CategoryDetailFilterLayout;
import com.sollalix.zhuishushenqi.ui.category.widget.CategoryDetailSortLayout;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import analytics.ExposureTracker;

import app.util.AppUtils;

import java.util.List;
import java.util.Objects;

@NBSInstrumented
public class CategoryTagDetailListActivity extends BaseActivity<CategoryTagDetailPresenter>
        implements CategoryDetailView, View.OnClickListener {

    public static final int STATE_NONE = 0;
    private RelativeLayout emptyContainer;
    private RelativeLayout errorContainer;
    private Button errorRefreshButton;
    private FrameLayout loadingContainer;
    private AppBarLayout appBarLayout;
    CategoryDetailCatsLayout catsLayout;
    CategoryDetailFilterLayout filterLayout;
    private CategoryDetailSortLayout sortLayout;
    RecyclerView recyclerView;
    CategoryDetailListAdapter adapter;
    LinearLayoutManager layoutManager;
    SmartRefreshLayout refreshLayout;
    private String positionId;
    private String tag;
    private String statPagePath;

    /**
     * Last state applied by onPageLoaded; it starts at 4 (loading), which matches the load that
     * initEventAndData starts.
     */
    private int state = 4;

    @Override
    protected int getLayout() {
        return R.layout.activity_category_detail_list;
    }

    @Override
    protected void initEventAndData() {
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bg_white));
        Intent intent = getIntent();
        // Without an intent, tag, positionId and statPagePath stay null, and the null tag is still
        // passed to the adapter and the presenter below.
        if (intent != null) {
            tag = intent.getStringExtra("extra_category_tag");
            positionId = intent.getStringExtra("extra_bi_position_id");
            // The stat page path is the fixed prefix followed by the tag text.
            statPagePath = AppUtils.newBuilder("分类$_$标签$_$").append(tag).toString();
        }
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout = findViewById(R.id.refresh_layout);
        emptyContainer = findViewById(R.id.rl_empty_container);
        errorContainer = findViewById(R.id.rl_error_container);
        errorRefreshButton = findViewById(R.id.btn_error_refresh);
        loadingContainer = findViewById(R.id.fl_loading_container);
        ProgressBar loadingBar = findViewById(R.id.pb_loading);
        appBarLayout = findViewById(R.id.app_bar_layout);
        catsLayout = findViewById(R.id.category_detail_cats_layout);
        filterLayout = findViewById(R.id.category_detail_filter_layout);
        sortLayout = findViewById(R.id.category_detail_sort_layout);
        recyclerView = findViewById(R.id.recycler_view);
        // The adapter starts with no data; books arrive later through showBooks.
        adapter = new CategoryDetailListAdapter(null);
        adapter.setPageName(positionId);
        adapter.setPageId(statPagePath);
        adapter.setCategoryInfo("标签", tag, false);
        // Sort type starts at 1, which matches sort option 0 under the position + 1 rule applied
        // when a sort is picked.
        adapter.setSortType(1);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Item animations are off, so replacing or appending books redraws the rows without change
        // animations.
        recyclerView.setItemAnimator(null);
        adapter.setPreLoadNumber(4);
        adapter.setLoadMoreView(new BookCityLoadMoreView());
        ZSRefreshHeaderView headerView = new ZSRefreshHeaderView(this);
        refreshLayout.setRefreshHeader(headerView);
        // Paging runs through the adapter's load-more listener set below, so the refresh layout
        // only provides the pull-down header.
        refreshLayout.setEnableLoadMore(false);
        AppUtils.setInterpolator(refreshLayout);
        refreshLayout.setEnableOverScrollDrag(true);
        // Limits the header drag to 1.0 times the header's height.
        refreshLayout.setHeaderMaxDragRate(1.0f);
        // initParams runs first so the presenter already has the tag and position id when loadData
        // starts.
        mPresenter.initParams(tag, positionId);
        mPresenter.loadData();
        // The remaining listeners are attached after the first load has started; each helper
        // receives this activity.
        adapter.setOnLoadMoreListener(new CategoryTagLoadMoreListener(this), recyclerView);
        refreshLayout.setOnRefreshListener(new CategoryTagRefreshListener(this));
        errorRefreshButton.setOnClickListener(new CategoryTagClickListener(this));
        recyclerView.addOnScrollListener(new CategoryTagScrollListener(this));
        appBarLayout.addOnOffsetChangedListener(new CategoryTagAppBarListener(this));
    }

    @Override
    protected void initInject() {
        AppComponent appComponent = ComponentManager.getInstance().getAppComponent();
        // Fails with NullPointerException if the app component does not exist yet.
        Objects.requireNonNull(appComponent);
        CategoryTagDetailPresenter presenter = new CategoryTagDetailPresenter();
        new UserHelper();
        CategoryComponent.injectTagRetrofitHelper(presenter, new CategoryRetrofitHelper());
        // Unlike the home screen, this presenter also gets a new CategoryFilterState of its own.
        CategoryComponent.injectTagFilterState(presenter, new CategoryFilterState());
        BaseActivityMembersInjector.injectPresenter(this, presenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initToolbar(ToolBarHolder helper) {
        helper.getToolBar().setTitle("标签");
        // The left toolbar button finishes the activity directly.
        helper.showTitle("").setLeftClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void showBooks(List<CategoryDetailModel.BooksBean> beans, boolean append) {
        // append adds the next page after the current books; otherwise the list is replaced.
        if (append) {
            adapter.addData(beans);
        } else {
            // A replaced list is first scrolled to the top, so new results are shown from their
            // start.
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            adapter.setNewData(beans);
            adapter.disableLoadMoreIfNotFullPage(recyclerView);
        }
    }

    @Override
    public void showFilterConditions(int type, List<FilterCondition> conditions) {
        // type picks the bar: 2 is the category row, 3 to 5 are single-choice filters, 6 is a
        // multi-choice filter and 7 is the sort row; other values are ignored. Each listener asks
        // the presenter to apply the choice and requests books only if the presenter returns true.
        switch (type) {
            case 2:
                catsLayout.setFilterConditions(conditions, new FilterSelectListener() {
                    @Override
                    public void onFilterSelected(List<FilterCondition> checkConditions, int position) {
                        boolean pendingLoad = mPresenter.selectCat(position, type);
                        if (pendingLoad) {
                            mPresenter.requestBooks(true, false);
                        }
                    }
                });
                break;
            case 3:
                filterLayout.setFilterConditions(type, conditions, new FilterSelectListener() {
                    @Override
                    public void onFilterSelected(List<FilterCondition> checkConditions, int position) {
                        boolean pendingLoad = mPresenter.selectFilter(position, type);
                        if (pendingLoad) {
                            mPresenter.requestBooks(true, false);
                        }
                    }
                });
                break;
            case 4:
                filterLayout.setFilterConditions(type, conditions, new FilterSelectListener() {
                    @Override
                    public void onFilterSelected(List<FilterCondition> checkConditions, int position) {
                        boolean pendingLoad = mPresenter.selectFilter(position, type);
                        if (pendingLoad) {
                            mPresenter.requestBooks(true, false);
                        }
                    }
                });
                break;
            case 5:
                filterLayout.setFilterConditions(type, conditions, new FilterSelectListener() {
                    @Override
                    public void onFilterSelected(List<FilterCondition> checkConditions, int position) {
                        boolean pendingLoad = mPresenter.selectFilter(position, type);
                        if (pendingLoad) {
                            mPresenter.requestBooks(true, false);
                        }
                    }
                });
                break;
            case 6:
                filterLayout.setFilterConditions(type, conditions, new FilterSelectListener() {
                    @Override
                    public void onFilterSelected(List<FilterCondition> checkConditions,
                                                 int position) {
                        // The message passed in says that at most three word-count options can be
                        // chosen; the presenter receives it together with the tapped position.
                        boolean pendingLoad = mPresenter.selectMultiFilter(position, type, "最多可选择3个字数项");
                        if (pendingLoad) {
                            mPresenter.requestBooks(true, false);
                        }
                    }
                });
                break;
            case 7:
                sortLayout.setSortConditions(conditions, new FilterSelectListener() {
                    @Override
                    public void onFilterSelected(List<FilterCondition> checkConditions, int position) {
                        boolean pendingLoad = mPresenter.selectFilter(position, type);
                        if (pendingLoad) {
                            mPresenter.requestBooks(true, false);
                            // Sort position 0 maps to adapter sort type 1, position 1 to 2, and so
                            // on; the adapter changes only when the presenter has accepted the new
                            // sort.
                            adapter.setSortType(position + 1);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void showEmpty() {
        // Only ends the pull-to-refresh animation; the empty container is shown only by
        // onPageLoaded with state 1.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onPageLoaded(int state) {
        // an error does not replace content or empty state that is already shown
        if (state == 3 && (this.state == 2 || this
                .state == 1)) {
            return;
        }
        // Example: while books are shown (2), a failed refresh that reports 3 returns early and
        // the old books stay; a later 4 or 1 still applies. A 3 that arrives while loading (4) or
        // already in error is applied.
        this.state = state;
        // 1: empty, 2: content, 3: error, 4: loading
        switch (state) {
            // Each case shows exactly one of the list, empty, error and loading views; values
            // outside 1 to 4 are stored but change nothing.
            case 2:
                recyclerView.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
                break;
            case 1:
                recyclerView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
                errorContainer.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
                break;
            case 3:
                recyclerView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                loadingContainer.setVisibility(View.GONE);
                break;
            case 4:
                recyclerView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onSortChanged(int state) {
        // Ends a load-more round using the page-state codes: 2 completes the round, 1 marks the
        // end of the data and 3 marks a failure; other values do nothing.
        switch (state) {
            case 2:
                adapter.loadMoreComplete();
                break;
            case 1:
                adapter.loadMoreEnd();
                break;
            case 3:
                adapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onPageChanged(int position) {
        // Only shows the position as a toast.
        ToastUtil.showToast(this, position);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the exposure records kept under this instance's hash code, then detaches the
        // refresh and load-more listeners; the null check covers a layout that was never found.
        ExposureTracker.getInstance().clearBookRecords(this.hashCode());
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
            refreshLayout.setOnLoadMoreListener(null);
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before the base onCreate, and each lifecycle override below surrounds the
        // base call with monitoring hooks.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
