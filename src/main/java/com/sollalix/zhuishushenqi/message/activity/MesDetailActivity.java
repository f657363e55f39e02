package com.sollalix.zhuishushenqi.message.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.jzvd.Utils;

import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.BigVRecommendActivity;
import com.sollalix.zhuishushenqi.community.widget.LoadingView;
import com.sollalix.zhuishushenqi.event.FollowUserEvent;
import com.sollalix.zhuishushenqi.message.adapter.DetailMesAdapter;
import com.sollalix.zhuishushenqi.message.presenter.MessageListPresenter;
import com.sollalix.zhuishushenqi.message.view.DetailView;
import com.sollalix.zhuishushenqi.model.message.DetailMesListModel;
import com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView;
import com.sollalix.zhuishushenqi.ui.refreshlist.RefreshListener;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息详情 点赞，评论，关注
 */
@NBSInstrumented
public class MesDetailActivity extends BaseActivity<MessageListPresenter> implements
        DetailView, LoadingView.OnClickRealodListener {

    /**
     * Set from the "title" and "group" intent extras in setCustomersStyle; both stay null when the
     * activity has no intent.
     */
    private String title;
    /**
     * group selects the list requested from the presenter and, in showDetail, which empty view is
     * shown; MessageActivity passes "like", "comment" or "follow".
     */
    private String group;

    public void loadMessages(String timestamp, String group) {
        mPresenter.deleteMessage(timestamp, group);
    }

    @Override
    protected int getLayout() {
        return R.layout.mes_detail_layout;
    }

    @Override
    protected void initEventAndData() {
        recyclerView = findViewById(R.id.pull_recycle);
        // Only loading more is used here; pull-to-refresh is off, and onRefresh and onLoadData do
        // nothing.
        recyclerView.setRefreshEnable(false);
        recyclerView.setPullLoadMoreListener(new RefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadData() {
            }

            @Override
            public void onLoadMore() {
                boolean canLoad = recyclerView.canLoadMore();
                if (canLoad) {
                    // page is advanced before the request, so showDetail sees page > 0 and appends
                    // the rows instead of clearing the list.
                    ++page;
                    mPresenter.loadDetailList(group, page, 20);
                }
            }
        });
        adapter = new DetailMesAdapter(this, dataList, group);

        recyclerView.setLinearLayout(adapter);

        loadingView = LoadingView
                .addTo(recyclerView.container, this)
                .setRetryError();
        // Stays up until showDetail receives a non-empty first page.
        loadingView.showLoading(true);
        if (!AppHelper.isTl00hDevice()) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        }

        // First request: page 0 with 20 items per page.
        mPresenter.loadDetailList(group, page, 20);
    }

    @Override
    protected void initInject() {
        // fails fast when the app component has not been set up
        ComponentManager.getInstance().getAppComponent().getClass();
        // The presenter built here is injected as mPresenter, which every load call in this class
        // uses.
        MessageListPresenter presenter = new MessageListPresenter();
        new UserHelper();
        BaseActivityMembersInjector.injectPresenter(this, presenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }


    @Override
    protected void initToolbar(ToolBarHolder toolBarHolder) {
        toolBarHolder.getToolBar().setTextsAndIcons("", "", R.drawable.bookdetails_icon_back_24_24, 0);
        toolBarHolder.getToolBar().setTitle(title);
    }

    /**
     * Zero-based. 0 marks a fresh list, which showDetail clears before adding rows, and every full
     * reload resets it to 0.
     */
    private int page = 0;
    public List<DetailMesListModel.Data> dataList = new ArrayList<>();
    PullLoadMoreRecyclerView recyclerView;
    DetailMesAdapter adapter;

    LoadingView loadingView;


    /**
     * A null model means the request failed and shows the retry view. An empty page 0 shows the
     * per-group empty view, and an empty later page ends paging and drops the footer.
     */
    @Override
    public void showDetail(final DetailMesListModel listModel) {
        if (listModel == null) {
            loadingView.showRetry();
            return;
        }
        dataList = listModel.getData();
        if (!dataList.isEmpty()) {
            loadingView.showLoading(false);
            // More pages are offered until the response marks this page as the last.
            recyclerView.setHasMore(!listModel.last);
            if (page == 0) {
                recyclerView.clearData();
            }
            recyclerView.addData(dataList);
        } else {
            if (page == 0) {
                dataList.clear();
                //显示空视图
                if (group.equals("like") || group.equals("comment")) {
                    loadingView.showEmpty("这里什么内容都没有\n快去发布内容吧");
                    loadingView.setTextColor(Color.parseColor("#F8B3B2"));
                    loadingView.setImageRes(R.drawable.bookshelf_zs_empty);
                } else if (group.equals("follow")) {
                    loadingView.showEmpty("这里什么内容都没有");
                    loadingView.setTextColor(Color.parseColor("#F8B3B2"));
                    loadingView.setImageRes(R.drawable.bookshelf_zs_empty);
                    // Only the "follow" group offers this entry, which opens
                    // BigVRecommendActivity.
                    loadingView.setRecommendFollowVisible(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            Intent intent = new Intent(MesDetailActivity.this, BigVRecommendActivity.class);
                            MesDetailActivity.this.startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else {
                    loadingView.showEmpty("这里什么内容都没有");
                    loadingView.setTextColor(Color.parseColor("#F8B3B2"));
                    loadingView.setImageRes(R.drawable.bookshelf_zs_empty);
                }
            } else {
                recyclerView.setHasMore(false);
                if (dataList != null && dataList.size() <= 0) {
                    recyclerView.setLoadMoreEnable(false);
                }
            }
        }
    }

    @Override
    public void showEmpty() {
        // Reloads from page 0 in one request sized to the next multiple of 20 above the value from
        // Utils.sizeOf. For example, 45 gives 45 / 20 = 2, so the size is 60, and 40 also gives 60.
        int loadSize = Utils.sizeOf(adapter.getItems()) / 20;
        page = 0;
        mPresenter.loadDetailList(group, page, (loadSize + 1) * 20);
    }

    @Override
    public void onClickReaload() {
        page = 0;
        mPresenter.loadDetailList(group, page, 20);
    }

    /**
     * Refreshes the follow list after a follow change. It is ignored while the screen is closing
     * and in the other groups.
     */
    @Subscribe
    public void onFollowUserEvent(FollowUserEvent event) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (group != null && group.equals("follow")) {
            int loadSize = Utils.sizeOf(adapter.getItems()) / 20;
            page = 0;
            mPresenter.loadDetailList(group, page, (loadSize + 1) * 20);
        }


    }

    @Override
    protected void setCustomersStyle() {
        super.setCustomersStyle();
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            group = intent.getStringExtra("group");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the base setup falls inside the measured span.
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
