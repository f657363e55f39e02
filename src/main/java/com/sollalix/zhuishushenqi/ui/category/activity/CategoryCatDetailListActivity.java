/*
 * Shows a paged list of books for one category, taking its inputs from Intent extras that
 * newIntent writes and initIntentData reads back. initEventAndData wires the views, the adapter
 * and the pull-to-refresh header, then asks the injected presenter for the first page and for the
 * filter rows. The presenter answers through the CategoryListView callbacks. These switch among
 * the loading, list, empty and error views, feed books into the adapter, report paging outcomes
 * and build the filter rows. Each filter pick goes back to the presenter and, when accepted,
 * starts a fresh list load. Lifecycle overrides wrap the superclass calls with performance
 * instrumentation.
 */
package com.sollalix.zhuishushenqi.ui.category.activity;

import android.content.Context;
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
import com.android.zhuishushenqi.widget.ZSToolBar;
import com.google.android.material.appbar.AppBarLayout;
import com.githang.statusbar.StatusBarCompat;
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
import com.sollalix.zhuishushenqi.ui.category.presenter.CategoryCatDetailPresenter;
import com.sollalix.zhuishushenqi.ui.category.presenter.CategoryComponent;
import com.sollalix.zhuishushenqi.ui.category.listener.FilterSelectListener;
import com.sollalix.zhuishushenqi.ui.category.stat.CategoryStats;
import com.sollalix.zhuishushenqi.ui.category.view.CategoryListView;
import com.sollalix.zhuishushenqi.ui.category.widget.CategoryDetailCatsLayout;
import com.sollalix.zhuishushenqi.ui.category.widget.CategoryDetailFilterLayout;
import com.sollalix.zhuishushenqi.ui.category.widget.CategoryDetailSortLayout;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import app.util.AppUtils;
import analytics.ExposureTracker;

import java.util.List;

/**
 * Acts as the view for CategoryCatDetailPresenter. mPresenter comes from initInject, and the
 * presenter drives the screen only through the overridden CategoryListView methods.
 */
@NBSInstrumented
public class CategoryCatDetailListActivity extends BaseActivity<CategoryCatDetailPresenter> implements CategoryListView {

    /**
     * These extra keys are shared by newIntent and initIntentData. A key changed in one place but
     * not the other leaves the matching field null.
     */
    private static final String EXTRA_ALIAS = "extra_alias";
    private static final String EXTRA_DETAIL_GENDER = "extra_detail_gender";
    private static final String EXTRA_DETAIL_TITLE = "extra_detail_title";
    private static final String EXTRA_BI_POSITION_ID = "extra_bi_position_id";
    private static final String EXTRA_INIT_SORT_TITLE = "extra_init_sort_title";
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    CategoryDetailListAdapter adapter;
    LinearLayoutManager layoutManager;
    String gender;
    String title;
    private FrameLayout loadingContainer;
    CategoryDetailCatsLayout catsLayout;
    CategoryDetailFilterLayout filterLayout;
    private RelativeLayout emptyContainer;
    private RelativeLayout errorContainer;
    private Button errorRefreshButton;
    private AppBarLayout appBarLayout;
    private CategoryDetailSortLayout sortLayout;
    private String alias;
    private String initSortTitle;
    /**
     * Set only in initToolbar, when gender is "picture". It is passed to loadCategoryDetail, so it
     * holds the right value only if initToolbar has run before initEventAndData.
     */
    private boolean isPictureMode;
    private String biPositionId;
    /**
     * Built in initIntentData from a fixed prefix, the translated gender and the title, joined by
     * "$_$", and handed to the adapter.
     */
    private String pageName;
    // 1 = empty, 2 = list, 3 = error, 4 = loading
    private int viewState = 4;

    /**
     * The sort argument is stored under the initial-sort-title key and webBiPositonId under the
     * position-id key. Any argument may be null, and initIntentData then reads it back as null.
     */
    public static Intent newIntent(Context context, String gender, String title, String alias, String sort, String webBiPositonId) {
        Intent intent = new Intent(context, CategoryCatDetailListActivity.class);
        intent.putExtra(EXTRA_DETAIL_GENDER, gender);
        intent.putExtra(EXTRA_DETAIL_TITLE, title);
        intent.putExtra(EXTRA_ALIAS, alias);
        intent.putExtra(EXTRA_BI_POSITION_ID, webBiPositonId);
        intent.putExtra(EXTRA_INIT_SORT_TITLE, sort);
        return intent;
    }

    /**
     * Switches the four content containers so that exactly one is visible, and keeps viewState as
     * the last state shown. For example, after a first page shows the list (viewState 2), a later
     * error callback with 3 returns early and the list stays on screen, while a loading call with
     * 4 would still hide it. An unknown state falls to default, which leaves the views as they
     * were but still overwrites viewState.
     */
    @Override
    public void onPageLoaded(int state) {
        // an error does not replace an empty view or a shown list
        if (state == 3) {
            if (viewState == 1 ||
                    viewState == 2) {
                return;
            }
        }
        viewState = state;
        switch (state) {
            case 4:
                recyclerView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.VISIBLE);
                return;
            case 3:
                recyclerView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                loadingContainer.setVisibility(View.GONE);
                return;
            case 2:
                recyclerView.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
                return;
            case 1:
                recyclerView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
                errorContainer.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    /**
     * Hands the int straight to ToastUtil, so its meaning depends on that overload.
     */
    @Override
    public void onPageChanged(int state) {
        ToastUtil.showToast(this, state);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(this, message);
    }

    /**
     * Maps the presenter's paging result onto the adapter's load-more footer: 2 marks the page
     * complete, 1 marks the end of data and 3 marks a failed page. Other values are ignored.
     */
    @Override
    public void onSortChanged(int state) {
        switch (state) {
            case 2:
                adapter.loadMoreComplete();
                return;
            case 1:
                adapter.loadMoreEnd();
                return;
            case 3:
                adapter.loadMoreFail();
                return;
            default:
                return;
        }
    }

    /**
     * Only ends the pull-to-refresh animation. Which container is visible is decided by
     * onPageLoaded.
     */
    @Override
    public void showEmpty() {
        refreshLayout.finishRefresh();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_category_detail_list;
    }

    /**
     * Every findViewById here needs the layout from getLayout to be inflated, or it returns null.
     * The presenter calls also need initIntentData to have filled gender, title, alias and
     * biPositionId first.
     */
    @Override
    protected void initEventAndData() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bg_white));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        emptyContainer = (RelativeLayout) findViewById(R.id.rl_empty_container);
        errorContainer = (RelativeLayout) findViewById(R.id.rl_error_container);
        errorRefreshButton = (Button) findViewById(R.id.btn_error_refresh);
        loadingContainer = (FrameLayout) findViewById(R.id.fl_loading_container);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        catsLayout = (CategoryDetailCatsLayout) findViewById(R.id.category_detail_cats_layout);
        filterLayout = (CategoryDetailFilterLayout) findViewById(R.id.category_detail_filter_layout);
        sortLayout = (CategoryDetailSortLayout) findViewById(R.id.category_detail_sort_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter starts with no data, and showBooks fills it once the presenter answers.
        adapter = new CategoryDetailListAdapter(null);
        adapter.setPageName(biPositionId);
        adapter.setPageId(pageName);
        adapter.setCategoryInfo(CategoryStats.translateGender(gender),
                title, true);
        // Sort type 1 matches the first sort option, since the sort row in showFilterConditions
        // sets selectPos + 1.
        adapter.setSortType(1);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // With no item animator, showBooks replaces the whole list without change animations.
        recyclerView.setItemAnimator(null);
        adapter.setPreLoadNumber(4);
        adapter.setLoadMoreView(new BookCityLoadMoreView());
        ZSRefreshHeaderView headerView = new ZSRefreshHeaderView(this);
        refreshLayout.setRefreshHeader(headerView);
        // Paging is driven by the adapter's load-more listener set below, so the refresh layout
        // itself handles only pull-down refresh.
        refreshLayout.setEnableLoadMore(false);
        AppUtils.setInterpolator(refreshLayout);
        refreshLayout.setEnableOverScrollDrag(true);
        // A rate of 1.0 caps the pull distance at the header's height.
        refreshLayout.setHeaderMaxDragRate(1.0F);
        // Requests the first page. The answers arrive through onPageLoaded, showBooks and
        // onSortChanged.
        mPresenter.loadCategoryDetail(this.alias,
                this.isPictureMode,
                this.gender,
                this.title,
                this.initSortTitle,
                this.biPositionId);
        // Requests the filter rows, which are delivered through showFilterConditions.
        mPresenter.loadCategoryCats(this.gender,
                this.title);
        // Each listener is given this activity so it can call back into it, and all are attached
        // after the first requests go out.
        adapter.setOnLoadMoreListener(new CategoryCatDetailLoadMoreListener(this), recyclerView);
        refreshLayout.setOnRefreshListener(new CategoryCatDetailRefreshListener(this));
        errorRefreshButton.setOnClickListener(new RetryClickListener(this));
        recyclerView.addOnScrollListener(new CategoryCatDetailScrollListener(this));
        appBarLayout.addOnOffsetChangedListener(new CategoryCatDetailAppBarListener(this));
        int onlyRefresh = AppConstants.flag;
    }

    /**
     * Assembles the presenter by hand and gives it a retrofit helper and a fresh filter state. The
     * presenter, a night theme helper and a toolbar holder are then injected into this activity,
     * which is where mPresenter comes from.
     */
    @Override
    protected void initInject() {
        AppComponent component = ComponentManager.getInstance().getComponent();
        CategoryCatDetailPresenter presenter = new CategoryCatDetailPresenter();
        UserHelper userHelper = new UserHelper();
        CategoryComponent.bindHelper(presenter, new CategoryRetrofitHelper());
        CategoryComponent.bindFilterState(presenter, new CategoryFilterState());
        BaseActivityMembersInjector.injectPresenter(this, presenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    @Override
    protected void initIntentData() {
        Intent intent = getIntent();
        // Without an Intent every field stays null, and pageName is not built either.
        if (intent == null) {
            return;
        }
        this.gender = intent.getStringExtra(EXTRA_DETAIL_GENDER);
        this.title = intent.getStringExtra(EXTRA_DETAIL_TITLE);
        this.alias = intent.getStringExtra(EXTRA_ALIAS);
        this.biPositionId = intent.getStringExtra(EXTRA_BI_POSITION_ID);
        // Example: a gender translated to G and a title T give the prefix, then G, "$_$" and T.
        this.pageName = AppUtils.newBuilder("\u5206\u7C7B$_$")
                .append(CategoryStats.translateGender(this.gender))
                .append("$_$")
                .append(this.title)
                .toString();
        this.initSortTitle = intent.getStringExtra(EXTRA_INIT_SORT_TITLE);
    }

    @Override
    protected void initToolbar(ToolBarHolder toolBarHolder) {
        toolBarHolder.getToolBar().setTitleText(this.title);
        // A null gender fails this equals check, so it takes the non-picture branch with the
        // book-list link.
        if (!"picture".equals(gender)) {
            ZSToolBar bar = toolBarHolder.showTitleAndSubtitle("", "\u4E66\u5355");
            bar.setLeftClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    CategoryCatDetailListActivity.this.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            bar.setRightClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Sex stays null when there is no account or no user. Gender flag 1 maps to
                    // "female" and every other flag maps to "male".
                    String sex = null;
                    if (AppHelper.getAccount() != null && AppHelper.getAccount().getUser() != null) {
                        sex = AppHelper.getAccount().getUser().getGenderFlag() == 1 ? "female" : "male";
                    }
                    // Both URLs start with the book-list base, the gender and majorCategory. The
                    // sex variant's arguments then add the title, "&sex=" with the value and the
                    // fixed from/type parameters, while the other variant adds only the title and
                    // those fixed parameters.
                    String url = sex != null
                            ? AppUtils.appendFourToBuilder(new StringBuilder()
                            .append(AppConstants.booklistUrl)
                            .append("&gender=")
                            .append(CategoryCatDetailListActivity.this.gender)
                            .append("&majorCategory="), CategoryCatDetailListActivity.this.title, "&sex=", sex, "&from=category&type=created")
                            : AppUtils.appendTwoStrings(new StringBuilder()
                            .append(AppConstants.booklistUrl)
                            .append("&gender=")
                            .append(CategoryCatDetailListActivity.this.gender)
                            .append("&majorCategory="), CategoryCatDetailListActivity.this.title, "&from=category&type=created");
                    // Opens the built URL in a web screen under a fixed title string.
                    Intent intent = WebIntentFactory.createWebIntent(CategoryCatDetailListActivity.this, "\u4E3B\u9898\u4E66\u5355", url);
                    CategoryCatDetailListActivity.this.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            return;
        }
        // Picture mode shows only a back action and no web book-list link.
        this.isPictureMode = true;
        toolBarHolder.showTitle("").setLeftClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CategoryCatDetailListActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Routes each filter type to its widget and listener, and filterType is final because the
     * anonymous listeners capture it. Types 1 and 6 allow several picks and pass a type-specific
     * message to applyMultiFilter. Types 3 to 5 and 7 take a single pick through applySortFilter.
     * In every case the list reloads only when the presenter returns true, so a rejected pick
     * leaves the current books shown.
     */
    @Override
    public void showFilterConditions(final int filterType, List<FilterCondition> list) {
        switch (filterType) {
            case 1:
                catsLayout.setFilterConditions(list, new FilterSelectListener() {
                    @Override
                    public void onFilterSelected(List<FilterCondition> fcs, int selectPos) {
                        if (mPresenter.applyMultiFilter(selectPos, filterType, "\u6700\u591A\u53EF\u9009\u62E93\u4E2A\u5B50\u5206\u7C7B")) {
                            mPresenter.refreshList(true, false);
                        }
                    }
                });
                return;
            case 6:
                filterLayout.setFilterConditions(filterType, list, new FilterSelectListener() {
                    @Override
                    public void onFilterSelected(List<FilterCondition> fcs, int selectPos) {
                        if (mPresenter.applyMultiFilter(selectPos, filterType, "\u6700\u591A\u53EF\u9009\u62E93\u4E2A\u5B57\u6570\u9879")) {
                            mPresenter.refreshList(true, false);
                        }
                    }
                });
                return;
            case 3:
            case 4:
            case 5:
                filterLayout.setFilterConditions(filterType, list, new FilterSelectListener() {
                    @Override
                    public void onFilterSelected(List<FilterCondition> fcs, int selectPos) {
                        if (mPresenter.applySortFilter(selectPos, filterType)) {
                            mPresenter.refreshList(true, false);
                        }
                    }
                });
                return;
            case 7:
                this.sortLayout.setSortConditions(list, new FilterSelectListener() {
                    @Override
                    public void onFilterSelected(List<FilterCondition> fcs, int selectPos) {
                        if (mPresenter.applySortFilter(selectPos, filterType)) {
                            mPresenter.refreshList(true, false);
                            // The adapter's sort type is one-based: selectPos 0 gives 1, the same
                            // value set in initEventAndData.
                            adapter.setSortType(selectPos + 1);
                        }
                    }
                });
                return;
            default:
                return;
        }
    }

    /**
     * Passes the reported size to setSortType only when the adapter exists. Before
     * initEventAndData creates it, the call is dropped.
     */
    @Override
    public void onTotalLoaded(int size) {
        if (this.adapter != null) {
            this.adapter.setSortType(size);
        }
    }

    /**
     * When append is true, the page is added after the existing items with no scrolling. Otherwise
     * the list is reset: it first scrolls to the top so the new first page starts in view, then
     * replaces the data. disableLoadMoreIfNotFullPage must come after setNewData so that it checks
     * the new items.
     */
    @Override
    public void showBooks(List<CategoryDetailModel.BooksBean> list, boolean append) {
        if (append) {
            this.adapter.addData(list);
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.scrollToPosition(0);
        }
        this.adapter.setNewData(list);
        this.adapter.disableLoadMoreIfNotFullPage(this.recyclerView);
    }

    /**
     * Clears the exposure records keyed by this activity's hashCode, then drops the refresh
     * layout's listeners.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExposureTracker.getInstance().clearBookRecords(hashCode());
        if (refreshLayout != null) {
            // Undoes the listener installed with setOnRefreshListener in initEventAndData, so the layout stops
            // referencing this activity.
            refreshLayout.setOnRefreshListener(null);
            refreshLayout.setOnLoadMoreListener(null);
        }
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so whatever the superclass does during creation
        // falls inside the trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Reports the key code to instrumentation and leaves the handling to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());

        return super.onKeyDown(keyCode, event);

    }


    @Override
    public void onRestart() {
        // Each lifecycle override here brackets the superclass call with begin and end
        // instrumentation hooks.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Reports the start to the state monitor before super.onStart and marks the end after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    public void onStop() {
        // Reports the stop before super.onStop and adds no end hook after it.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
