/*
 * Shows one book-city community section as a list that pages and can be pulled to refresh. The
 * section is picked by an id and an int section code taken from the intent. initInject hands a
 * presenter to the base activity, and initEventAndData builds the list and asks that presenter for
 * the first page. Results come back through the BookCityCommunityView methods: appendCommunityList
 * replaces the list and sets the title, showCommunityList adds a further page, showContent and
 * showEmpty settle the adapter's load-more footer, and setPageState switches between four views.
 * pageIndex is shared with MoreCommunityLoadMoreListener, which reads it as the next page to
 * fetch, and onRefresh sets it back to 1.
 */
package com.android.zhuishushenqi.module.homebookcity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.http.BookCityRetrofitHelper;
import com.android.zhuishushenqi.module.homebookcity.BookCityLoadMoreView;
import com.android.zhuishushenqi.module.homebookcity.ZSRefreshHeaderView;
import com.android.zhuishushenqi.module.homebookcity.adapter.BookCityMoreCommunityItemAdapter;
import com.android.zhuishushenqi.module.homebookcity.view.BookCityCommunityView;
import com.android.zhuishushenqi.module.homebookcity.presenter.BookCityMorePresenter;
import com.android.zhuishushenqi.module.homebookcity.presenter.PresenterMembersInjector;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCityMoreCommunityActionBar;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.community.activity.ChannelListActivity;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCityCommunityItemDataBean;
import com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpFirstPageActivity2;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.zhuishushenqi.R;

import app.util.AppUtils;

import java.util.List;

@NBSInstrumented
public class BookCityMoreCommunityActivity extends BaseActivity<BookCityMorePresenter> implements BookCityCommunityView, View.OnClickListener, OnRefreshListener {
    /**
     * Section id from the "extra_more_book_note_id" extra; it is passed to every loadSection and
     * loadMoreSection call. It is package-private so MoreCommunityLoadMoreListener can read it.
     */
    String noteId;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyContainer;
    private RelativeLayout errorContainer;
    private Button errorRefreshButton;
    private ProgressBar loadingView;
    private BookCityMoreCommunityItemAdapter adapter;
    private BookCityMoreCommunityActionBar actionBar;
    /**
     * Next page to request. It starts at 1, and both list callbacks add one per delivered list, so
     * after the first appendCommunityList a load-more asks for page 2. onRefresh resets it to 1.
     */
    int pageIndex = 1;
    /**
     * Section code from "extra_node_title", 0 when absent. Only 81, 82 and 83 give a section label
     * and a right-button destination; any other code gives an empty label and a right click that
     * starts nothing.
     */
    int nodeTitle;
    /**
     * Title delivered with appendCommunityList; it feeds the action bar, the adapter's channel
     * name and the navigation path built in onClick.
     */
    private String sourceTitle;
    /**
     * Tab name from "extra_tab_title", used as the adapter's page name and as the middle part of
     * the navigation path.
     */
    private String tabTitle;

    @Override
    protected int getLayout() {
        return R.layout.activity_book_city_more_book;
    }

    @Override
    protected void initInject() {
        // fails fast if the app component is missing
        ComponentManager.getInstance().getAppComponent().getClass();
        // The presenter gets its retrofit helper before it is handed to the activity, because
        // initEventAndData calls mPresenter.loadSection and needs both in place by then.
        BookCityMorePresenter communityPresenter = new BookCityMorePresenter();
        new UserHelper();
        PresenterMembersInjector.injectMoreRetrofitHelper(communityPresenter, new BookCityRetrofitHelper());
        BaseActivityMembersInjector.injectPresenter(this, communityPresenter);
        NightThemeHelper themeHelper = new NightThemeHelper();
        BaseActivityMembersInjector.injectThemeHelper(this, themeHelper);
        ToolBarHolder toolBarHolder = new ToolBarHolder();
        BaseActivityMembersInjector.injectToolbarHelper(this, toolBarHolder);
    }

    @Override
    protected void initIntentData() {
        // With no intent, noteId and tabTitle stay null and nodeTitle stays 0, so loads run with
        // those values.
        if (this.getIntent() != null) {
            this.noteId = this.getIntent().getStringExtra("extra_more_book_note_id");
            this.tabTitle = this.getIntent().getStringExtra("extra_tab_title");
            this.nodeTitle = this.getIntent().getIntExtra("extra_node_title", 0);
        }
    }

    @Override
    protected void initToolbar(ToolBarHolder helper) {
        this.actionBar = new BookCityMoreCommunityActionBar(this);
        helper.addContentView(this.actionBar);
        this.actionBar.getLeftIcon().setOnClickListener(this);
        this.actionBar.getRightView().setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        // -1 as an ARGB int is opaque white.
        StatusBarCompat.setStatusBarColor(this, -1);
        this.refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.refresh_layout);
        this.emptyContainer = (RelativeLayout)this.findViewById(R.id.rl_empty_container);
        this.errorContainer = (RelativeLayout)this.findViewById(R.id.rl_error_container);
        this.errorRefreshButton = (Button)this.findViewById(R.id.btn_error_refresh);
        this.loadingView = (ProgressBar)this.findViewById(R.id.pb_loading);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
        // The adapter starts with no rows; the rows arrive through the list callbacks below.
        this.adapter = new BookCityMoreCommunityItemAdapter((List)null, this.nodeTitle);
        // The adapter asks for the next page once the list scrolls to within 3 items of its end,
        // before the last row shows.
        this.adapter.setPreLoadNumber(3);
        this.adapter.setLoadMoreView(new BookCityLoadMoreView());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setAdapter(this.adapter);
        // Paging is driven by the adapter's load-more, which calls MoreCommunityLoadMoreListener
        // and so reads pageIndex at that moment.
        this.adapter.setOnLoadMoreListener(new MoreCommunityLoadMoreListener(this), this.recyclerView);
        ZSRefreshHeaderView header = new ZSRefreshHeaderView(this);
        this.refreshLayout.setRefreshHeader(header);
        // The refresh layout handles only pull-down refresh; its own load-more is off so that
        // paging does not fire twice.
        this.refreshLayout.setEnableLoadMore(false);
        AppUtils.setInterpolator(refreshLayout);
        this.refreshLayout.setEnableOverScrollDrag(true);
        // A rate of 1.0 stops the header from being dragged farther than its own height.
        this.refreshLayout.setHeaderMaxDragRate(1.0F);
        this.refreshLayout.setOnRefreshListener(this);
        this.errorRefreshButton.setOnClickListener(this);
        // First request, made while pageIndex is still 1.
        this.mPresenter.loadSection(this.noteId, this.nodeTitle);
    }

    /**
     * State 0 is loading, 1 is content, 2 is error and 3 is empty. Exactly one of the four views
     * is left visible. Any other value leaves visibility unchanged.
     */
    @Override
    public void setPageState(int state) {
        switch(state) {
            case 0:
                this.refreshLayout.setVisibility(View.GONE);
                this.emptyContainer.setVisibility(View.GONE);
                this.errorContainer.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.VISIBLE);
                break;
            case 1:
                this.refreshLayout.setVisibility(View.VISIBLE);
                this.emptyContainer.setVisibility(View.GONE);
                this.errorContainer.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
                break;
            case 2:
                this.refreshLayout.setVisibility(View.GONE);
                this.emptyContainer.setVisibility(View.GONE);
                this.errorContainer.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                break;
            case 3:
                this.refreshLayout.setVisibility(View.GONE);
                this.emptyContainer.setVisibility(View.VISIBLE);
                this.errorContainer.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContent() {
        // The adapter is created in initEventAndData, so a call made before that is ignored
        // instead of failing.
        if (this.adapter != null) {
            // Marks that there are no more pages, which stops further load-more requests.
            this.adapter.loadMoreEnd();
        }

    }

    @Override
    public void showEmpty() {
        if (this.adapter != null) {
            // Puts the load-more footer into its failed state; the rows already shown stay.
            this.adapter.loadMoreFail();
        }
    }

    @Override
    public void showCommunityList(List<BookCityCommunityItemDataBean> data) {
        // Adds one to the page so the next load-more asks for the page after this one.
        this.pageIndex++;
        this.adapter.addData((List)data);
        // Re-arms load-more so the adapter can request again when the user scrolls near the end.
        this.adapter.loadMoreComplete();
    }

    @Override
    public void appendCommunityList(List<BookCityCommunityItemDataBean> data, String title) {
        this.pageIndex++;
        this.sourceTitle = title;
        this.adapter.setPageName(this.tabTitle);
        this.adapter.setChannelName(this.sourceTitle);
        String sectionLabel = "";
        // Maps the section code to the label shown next to the title: 81, 82 and 83 each have
        // their own label, and any other code leaves it empty.
        switch(this.nodeTitle) {
            case 81:
                sectionLabel = "书单区";
                break;
            case 82:
                sectionLabel = "书评区";
                break;
            case 83:
                sectionLabel = "书荒区";
        }

        this.actionBar.setTitle(this.sourceTitle, sectionLabel);
        this.adapter.setNewData((List)data);
        // Ends the pull-to-refresh header animation started by onRefresh.
        this.refreshLayout.finishRefresh();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch(v.getId()) {
            case R.id.btn_error_refresh:
                // Shows the loading view before reloading with the current id and section code;
                // pageIndex is left as it is.
                this.setPageState(0);
                this.mPresenter.loadSection(this.noteId, this.nodeTitle);
                break;
            case R.id.iv_left:
                this.finish();
                break;
            case R.id.tv_right:
                // Navigation path made of fixed parts joined around the tab and source titles;
                // with tabTitle "A" and sourceTitle "B" it reads "书城$_$A$_$B".
                String loadRef = AppUtils.newBuilder("书城$_$").append(this.tabTitle).append("$_$").append(this.sourceTitle).toString();
                Intent intent;
                // The destination depends on the section code. For codes other than 81, 82 and 83
                // nothing is started, but the tracking calls below still run.
                switch(this.nodeTitle) {
                    case 81:
                        // Opens a web page whose address is booklistUrl followed by a posCode=B1
                        // parameter and the navigation path.
                        this.startActivity(WebIntentFactory.createWebIntent(this, "主题书单", AppUtils.appendThreeToBuilder(new StringBuilder(), AppConstants.booklistUrl, "&posCode=B1&navigationPathPrefix=", loadRef)));
                        break;
                    case 82:
                        // Opens the "review" channel list and passes the source module, position
                        // id and navigation path as extras.
                        intent = ChannelListActivity.createIntent(this, "review");
                        intent.putExtra("extra_post_source_position_id", "B1");
                        intent.putExtra("extra_post_source_module", "书城");
                        intent.putExtra("extra_post_source_position_id", "B1");
                        intent.putExtra("extra_post_source_direct_path", loadRef);
                        this.startActivity(intent);
                        break;
                    case 83:
                        // Opens the help page with the same three source extras as the review
                        // case.
                        intent = new Intent(this, NewBookHelpFirstPageActivity2.class);
                        intent.putExtra("extra_post_source_module", "书城");
                        intent.putExtra("extra_post_source_position_id", "B1");
                        intent.putExtra("extra_post_source_direct_path", loadRef);
                        this.startActivity(intent);
                }
        }
        // There is no early return, so every click reaches these exit calls and each enter call is
        // paired with its exit.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // refreshLayout is set only in initEventAndData, so it can still be null here. Clearing
        // the listeners drops the layout's references back to this activity.
        if (this.refreshLayout != null) {
            this.refreshLayout.setOnRefreshListener(null);
            this.refreshLayout.setOnLoadMoreListener(null);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets to the first page. The result comes back through appendCommunityList, which
        // replaces the rows and raises the page to 2.
        this.pageIndex = 1;
        this.mPresenter.loadSection(this.noteId, this.nodeTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing calls sit on both sides of the super call so that the base class's creation
        // work is measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
        // Unlike the other lifecycle methods, only a start notification is sent here; no end call
        // follows super.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
