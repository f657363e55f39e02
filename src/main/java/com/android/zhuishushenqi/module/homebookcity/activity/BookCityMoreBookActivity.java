/*
 * Shows the books of one book-city node with pull-to-refresh and adapter-driven paging. Intent
 * data supplies the node id and tab title, a hand-built BookCityNodePresenter loads the node, and
 * results come back through the list-view callbacks: showFooterItem replaces the list and
 * configures the action bar, while showHeaderItem appends a further page. The action bar's limit
 * note is shown with a countdown when the node's update time lies in the future, and the
 * countdown's completion calls onDismiss to hide it again. setPageState switches between loading,
 * content, error and empty containers, and the error button reloads from the loading state.
 * Lifecycle overrides add performance-tracing hooks.
 */
package com.android.zhuishushenqi.module.homebookcity.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.di.AppComponent;
import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.http.BookCityRetrofitHelper;
import com.android.zhuishushenqi.module.homebookcity.BookCityLoadMoreView;
import com.android.zhuishushenqi.module.homebookcity.ZSRefreshHeaderView;
import com.android.zhuishushenqi.module.homebookcity.adapter.BookCityMoreBookAdapter;
import com.android.zhuishushenqi.module.homebookcity.callback.DismissListener;
import com.android.zhuishushenqi.module.homebookcity.view.BookCityListView;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityGroupItem;
import com.android.zhuishushenqi.module.homebookcity.presenter.BookCityNodePresenter;
import com.android.zhuishushenqi.module.homebookcity.presenter.PresenterMembersInjector;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCityMoreRelatedActionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.zhuishushenqi.R;
import analytics.ExposureTracker;
import app.util.AppUtils;

import java.util.List;

@NBSInstrumented
public class BookCityMoreBookActivity extends BaseActivity<BookCityNodePresenter> implements BookCityListView,
        View.OnClickListener, DismissListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private RelativeLayout emptyContainer;
    private RelativeLayout errorContainer;
    private Button errorRefreshButton;
    private ProgressBar loadingBar;
    private RecyclerView recyclerView;
    private BookCityMoreBookAdapter bookAdapter;
    private BookCityMoreRelatedActionBar actionBar;

    /**
     * Holds the node title from the last showFooterItem; it stays null until the first load
     * returns, so onDismiss before then passes null to the action bar.
     */
    private String listId;
    private String tabTitle;

    String noteId;
    /**
     * Reset to 1 on refresh and incremented once per delivered result: a refresh followed by two
     * appended pages leaves it at 4.
     */
    int page = 1;

    @Override
    public void onDismiss() {

        actionBar.setLimitNote(false, listId);
    }

    @Override
    public void showHeaderItem(BookCityGroupItem item) {
        // Data is appended before the size check, so an empty page adds nothing and only ends
        // paging.
        page++;
        List<BookCityBookBean> books = item.getBooks();
        bookAdapter.addData(books);
        if (books.size() == 0) {
            // An empty page tells the adapter there is no more data; a non-empty one lets it
            // request the next page when the list nears its end again.
            bookAdapter.loadMoreEnd();
        } else {
            bookAdapter.loadMoreComplete();
        }
    }

    // 0: 加载中 1: 内容 2: 出错 3: 空
    @Override
    public void setPageState(int state) {

        // Each case sets all four views, so exactly one of them is visible; a state outside 0 to 3
        // leaves the current visibility unchanged.
        switch (state) {
            case 0:
                refreshLayout.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                refreshLayout.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                break;
            case 2:
                refreshLayout.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                break;
            case 3:
                refreshLayout.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
                errorContainer.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_book_city_more_book;
    }

    @Override
    protected void initEventAndData() {

        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, Color.WHITE);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        emptyContainer = (RelativeLayout) findViewById(R.id.rl_empty_container);
        errorContainer = (RelativeLayout) findViewById(R.id.rl_error_container);
        errorRefreshButton = (Button) findViewById(R.id.btn_error_refresh);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter starts with no data and is filled by showFooterItem through setNewData.
        bookAdapter = new BookCityMoreBookAdapter(null);
        bookAdapter.setPreLoadNumber(3);
        bookAdapter.setLoadMoreView(new BookCityLoadMoreView());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(bookAdapter);

        // Paging runs through the adapter's load-more listener bound to recyclerView, while the
        // refresh layout's own load-more is turned off a few lines below so the two do not both
        // page.
        bookAdapter.setOnLoadMoreListener(new MoreBookLoadMoreListener(this), recyclerView);

        ZSRefreshHeaderView refreshHeaderView = new ZSRefreshHeaderView(this);
        refreshLayout.setRefreshHeader(refreshHeaderView);
        refreshLayout.setEnableLoadMore(false);
        AppUtils.setInterpolator(refreshLayout);
        refreshLayout.setEnableOverScrollDrag(true);
        // Limits how far the refresh header can be pulled, relative to its own height.
        refreshLayout.setHeaderMaxDragRate(1f);
        refreshLayout.setOnRefreshListener(this);

        errorRefreshButton.setOnClickListener(this);
        // This activity is the timer's completion listener, so a finished countdown reaches
        // onDismiss and hides the limit note.
        actionBar.getFreeTimerView().setOnTimerCompleteListener(this);

        // This line dereferences actionBar and mPresenter, so initToolbar and initInject must
        // already have run when initEventAndData is called.
        mPresenter.loadNodeBooks(noteId);
    }

    @Override
    protected void initInject() {

        AppComponent component = ComponentManager.getInstance().getAppComponent();

        // The presenter is wired by hand with a new retrofit helper and then injected into this
        // activity together with fresh theme and toolbar helpers.
        BookCityNodePresenter presenter = new BookCityNodePresenter();
        UserHelper userHelper = new UserHelper();
        PresenterMembersInjector.injectNodeRetrofitHelper(presenter, new BookCityRetrofitHelper());

        BaseActivityMembersInjector.injectPresenter(this, presenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            noteId = getIntent().getStringExtra("extra_more_book_note_id");
            tabTitle = getIntent().getStringExtra("extra_tab_title");
        }
    }

    @Override
    protected void initToolbar(ToolBarHolder helper) {

        // The custom action bar is created here and supplies both the back icon and the free timer
        // used in initEventAndData.
        actionBar = new BookCityMoreRelatedActionBar(this);
        helper.addContentView(actionBar);

        actionBar.getLeftIcon().setOnClickListener(this);

    }

    @Override
    public void showContent() {
        if (bookAdapter != null) {
            // Content from the presenter ends paging instead of switching page state.
            bookAdapter.loadMoreEnd();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.btn_error_refresh) {

            // The error view is replaced by the loading bar before the same node id is requested
            // again.
            setPageState(0);
            mPresenter.loadNodeBooks(noteId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ExposureTracker.getInstance().clearBookRecords(hashCode());

        // Removing the listeners leaves the refresh layout with no reference back to this
        // activity, which was registered as its refresh listener.
        if (refreshLayout != null) {
            refreshLayout.setOnLoadMoreListener(null);
            refreshLayout.setOnRefreshListener(null);
        }
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {

        // The reload arrives in showFooterItem, which replaces the list and calls finishRefresh on the layout.
        page = 1;
        mPresenter.loadNodeBooks(noteId);
    }

    @Override
    public void showEmpty() {
        if (bookAdapter != null) {
            // An empty result is reported to the adapter as a failed load-more; the page-level
            // empty container appears only through setPageState(3).
            bookAdapter.loadMoreFail();
        }
    }

    @Override
    public void showFooterItem(BookCityGroupItem item) {
        // Both sides are in seconds: with an update time of 1000 and a current time of 400
        // seconds, 600 seconds remain and the timer starts from 600; with an update time of 300
        // the result is -100 and no note is shown.
        long remainingTime = item.getUpdateTime() - (System.currentTimeMillis() / 1000);
        page += 1;

        // listId is the node title, shown in the action bar and reused by onDismiss and by the adapter.
        listId = item.getTitle();

        bookAdapter.setPageName(tabTitle);
        bookAdapter.setChannelName(listId);

        bookAdapter.setFirstSection(false);
        bookAdapter.setSectionTitle(item.getMoreUrl());
        bookAdapter.setColumnIndex(item.getSortOrder());

        // Zero falls into the else branch, so the note is shown and a countdown starts from 0.
        if (remainingTime < 0) {

            actionBar.setLimitNote(false, listId);
        } else {
            actionBar.setLimitNote(true, listId);
            actionBar.startFreeTimer(remainingTime);
        }

        List<BookCityBookBean> books = item.getBooks();

        bookAdapter.setNewData(books);
        // Paging is switched off when the first page does not fill the recycler view.
        bookAdapter.disableLoadMoreIfNotFullPage(recyclerView);
        refreshLayout.finishRefresh();
    }





    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Tracing starts before super.onCreate so the base activity's setup falls inside the
        // traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
