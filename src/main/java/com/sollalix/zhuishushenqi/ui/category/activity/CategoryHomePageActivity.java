/*
 * Two-pane category home screen: a vertical left list of category names and a two-column right
 * grid of category statistics, both filled by the presenter through the CategoryStaticsView
 * callbacks. initEventAndData wires the views, the adapters and the helper listeners; those
 * helpers receive the activity and reach its package-private fields and the static helpers
 * getItemHeight and scrollRightToPosition. onFilterChanged switches among content, empty, error
 * and loading views and records the state that getTabIndex reports. The error button goes back to
 * loading and repeats both presenter loads.
 */
package com.sollalix.zhuishushenqi.ui.category.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.category.CategoryV2StaticsBaseItemBean;
import com.sollalix.zhuishushenqi.push.PushFeedback;
import com.sollalix.zhuishushenqi.ui.category.adapter.CategoryLeftAdapter;
import com.sollalix.zhuishushenqi.ui.category.adapter.CategoryRightAdapter;
import com.sollalix.zhuishushenqi.ui.category.presenter.CategoryComponent;
import com.sollalix.zhuishushenqi.ui.category.presenter.CategoryHomePresenter;
import com.sollalix.zhuishushenqi.ui.category.view.CategoryStaticsView;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import analytics.ExposureTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@NBSInstrumented
public class CategoryHomePageActivity extends BaseActivity<CategoryHomePresenter>
        implements CategoryStaticsView, View.OnClickListener {

    public static final int STATE_NONE = 0;

    LinearLayout contentLayout;

    RelativeLayout emptyContainer;

    RelativeLayout errorContainer;

    Button errorRefreshButton;

    ProgressBar loadingProgress;

    RecyclerView rightRecyclerView;

    RecyclerView leftRecyclerView;

    View selectLine;

    CategoryLeftAdapter leftAdapter;

    CategoryRightAdapter rightAdapter;

    GridLayoutManager gridLayoutManager;

    /**
     * Set only by showCategoryIds; stays null until the presenter delivers the ids.
     */
    List<Integer> categoryIds;

    String biPositionId;

    /**
     * Last state passed to onFilterChanged; it is -1 until the first call, and getTabIndex returns
     * it unchanged.
     */
    private int state = -1;

    /**
     * Height of one left-list row, measured lazily by getItemHeight; 0 means not yet measured.
     */
    private int itemHeight;

    /**
     * Set by scrollRightToPosition to record how the last jump was made: visible for a target at
     * or inside the viewport, below for one past it. Nothing in this class clears them.
     */
    boolean scrollPendingVisible;
    boolean scrollPendingBelow;

    @Override
    protected int getLayout() {
        return R.layout.activity_category_home_page;
    }

    @Override
    protected void initEventAndData() {
        contentLayout = findViewById(R.id.content_main);
        emptyContainer = findViewById(R.id.rl_empty_container);
        errorContainer = findViewById(R.id.rl_error_container);
        errorRefreshButton = findViewById(R.id.btn_error_refresh);
        loadingProgress = findViewById(R.id.pb_loading);
        leftRecyclerView = findViewById(R.id.rv_left_main_category);
        rightRecyclerView = findViewById(R.id.rv_right_major_category);
        selectLine = findViewById(R.id.select_line);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white));
        leftAdapter = new CategoryLeftAdapter(this, new ArrayList<>());
        // biPositionId comes from initIntentData and is null if there was no intent or no such
        // extra.
        leftAdapter.setStatPageId(biPositionId);
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        leftRecyclerView.setAdapter(leftAdapter);
        // The selection listener here and the span lookup, link handler and scroll listener below
        // each receive this activity so they can read its views and adapters.
        leftAdapter.setSelectionListener(new CategoryHomeItemClickListener(this));
        rightAdapter = new CategoryRightAdapter(this, new ArrayList<>());
        // The right grid has two spans per row, and the span lookup decides how many of them each
        // item takes.
        gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new CategoryHomeSpanSizeLookup(this));
        rightRecyclerView.setLayoutManager(gridLayoutManager);
        rightRecyclerView.setAdapter(rightAdapter);
        rightAdapter.setItemListener(new CategoryHomeLinkClickHandler(this));
        rightRecyclerView.addOnScrollListener(new CategoryHomeScrollListener(this));
        // Categories and statistics are requested as two separate loads; onClick repeats the same
        // pair on retry.
        mPresenter.loadCategories();
        mPresenter.loadStatics();
        errorRefreshButton.setOnClickListener(this);
        PushFeedback.sendFeedback(getIntent());
    }

    @Override
    protected void initInject() {
        AppComponent appComponent = ComponentManager.getInstance().getAppComponent();
        // Fails with NullPointerException if the app component does not exist yet.
        Objects.requireNonNull(appComponent);
        CategoryHomePresenter presenter = new CategoryHomePresenter();
        new UserHelper();
        // The presenter gets its HTTP helper before it is handed to the activity, so it is
        // complete by the time mPresenter is used.
        CategoryComponent.injectHomeRetrofitHelper(presenter, new CategoryRetrofitHelper());
        BaseActivityMembersInjector.injectPresenter(this, presenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    @Override
    protected void initIntentData() {
        if (getIntent() == null) {
            return;
        }
        biPositionId = getIntent().getStringExtra("extra_bi_position_id");
    }

    @Override
    protected void initToolbar(ToolBarHolder helper) {
        helper.getToolBar().setTitle("分类");
        // The left toolbar button acts like the system back key.
        helper.showTitle("").setLeftClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void showCategoryNames(List<String> names, boolean show) {
        // Replaces the left list's items and redraws the whole list; the flag is passed to the
        // adapter unchanged.
        leftAdapter.updateItems(names, show);
        leftAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCategoryIds(List<Integer> ids) {
        this.categoryIds = ids;
    }

    @Override
    public void showStatics(List<CategoryV2StaticsBaseItemBean> beans) {
        rightAdapter.setBeans(beans);
        rightAdapter.notifyDataSetChanged();
    }

    @Override
    public int getTabIndex() {
        return state;
    }

    @Override
    public void onTabSelected(int index) {
        // Only shows the index as a toast.
        ToastUtil.showToast(this, index);
    }

    @Override
    public void onFilterChanged(int state) {
        // The state is stored even for values outside 1 to 4; those leave every view as it is.
        this.state = state;
        // 1: empty, 2: content, 3: error, 4: loading
        switch (state) {
            // Each case makes exactly one of the four views visible and hides the other three.
            case 2:
                contentLayout.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                break;
            case 1:
                contentLayout.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
                errorContainer.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                break;
            case 3:
                contentLayout.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                break;
            case 4:
                contentLayout.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                break;
        }
    }

    static int getItemHeight(CategoryHomePageActivity activity) {
        // Measures the first laid-out child of the left list; if there is no child yet, or it
        // reports height 0, the cache stays 0 and the next call tries again. Once the value is
        // nonzero it is kept and never measured again, even if the layout changes.
        if (activity.itemHeight == 0 && activity.leftRecyclerView != null
                && activity.leftRecyclerView.getChildAt(0) != null) {
            activity.itemHeight = activity.leftRecyclerView.getChildAt(0).getHeight();
        }
        return activity.itemHeight;
    }

    static void scrollRightToPosition(CategoryHomePageActivity activity, int position) {
        // Adapter positions of the first and last items that are at least partly visible.
        int firstPosition = activity.gridLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = activity.gridLayoutManager.findLastVisibleItemPosition();
        // Target at or above the first visible item: scrollToPosition brings it into view at the
        // top edge.
        if (position <= firstPosition) {
            activity.scrollPendingVisible = true;
            activity.rightRecyclerView.scrollToPosition(position);
        } else if (position <= lastPosition) {
            activity.scrollPendingVisible = true;
            int top = activity.rightRecyclerView.getChildAt(position - firstPosition).getTop();
            activity.rightRecyclerView.scrollBy(0, top);
        } else {
            // Target below the viewport: scrollToPosition scrolls only far enough to show it, so
            // it ends up near the bottom edge. The below flag records this case.
            activity.scrollPendingBelow = true;
            activity.rightRecyclerView.scrollToPosition(position);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the error refresh button is registered with this listener; a click shows the
        // loading view and repeats both loads.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        onFilterChanged(4);
        mPresenter.loadCategories();
        mPresenter.loadStatics();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the exposure records kept under this activity instance's hash code.
        ExposureTracker.getInstance().clearBookRecords(this.hashCode());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before the base onCreate so that the whole creation is measured; the
        // other lifecycle overrides likewise surround the base call with monitoring hooks.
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
