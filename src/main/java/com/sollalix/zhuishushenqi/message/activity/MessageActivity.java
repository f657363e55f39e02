package com.sollalix.zhuishushenqi.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.sollalix.zhuishushenqi.community.widget.LoadingView;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.message.MessageFinishEvent;
import com.sollalix.zhuishushenqi.message.MessageStats;
import com.sollalix.zhuishushenqi.message.adapter.MessageAdapter;
import com.sollalix.zhuishushenqi.message.presenter.HomeMessagePresenter;
import com.sollalix.zhuishushenqi.message.view.HomeView;
import com.sollalix.zhuishushenqi.model.message.HomePageModel;
import com.sollalix.zhuishushenqi.ui.MessageDialog;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.values.Placeholder;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Top-level message screen with three counters (likes, comments, follows) above a list of recent
 * messages. Each counter row opens MesDetailActivity for its group.
 */
@NBSInstrumented
public class MessageActivity extends BaseActivity<HomeMessagePresenter> implements HomeView, View.OnClickListener, LoadingView.OnClickRealodListener {
    private TextView likeCountView;
    private TextView commentCountView;
    private TextView followCountView;

    List<HomePageModel.Data.MessageData> messages = new ArrayList<>();
    private MessageAdapter adapter;

    /**
     * Closes this screen whenever a MessageFinishEvent is posted on the bus.
     */
    @Subscribe
    public void finishEvent(MessageFinishEvent event) {
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.message_home_layout;
    }

    @Override
    protected void initEventAndData() {
        RecyclerView view = findViewById(R.id.recycle_view);
        view.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given this list instance. showHomePage refills it in place, so the field
        // must not be reassigned.
        adapter = new MessageAdapter(this, messages);
        view.setAdapter(adapter);


        likeCountView = findViewById(R.id.tx_view1);
        likeCountView.setOnClickListener(this);

        commentCountView = findViewById(R.id.tx_view2);
        commentCountView.setOnClickListener(this);

        followCountView = findViewById(R.id.tx_view3);
        followCountView.setOnClickListener(this);
        // onClick maps only these rl_ row ids to a detail screen; the count views' ids match none
        // of its branches.
        findViewById(R.id.rl_1).setOnClickListener(this);
        findViewById(R.id.rl_2).setOnClickListener(this);
        findViewById(R.id.rl_3).setOnClickListener(this);

        loadingView = LoadingView.addTo((FrameLayout) findViewById(R.id.fl_root), this).setErrorStyle0();
        // Shown until the first home-page response. The load itself is started from onResume, not
        // here.
        loadingView.showLoading(true);

    }

    LoadingView loadingView;

    @Override
    protected void initInject() {
        // fails fast when the app component has not been set up
        ComponentManager.getInstance().getAppComponent().getClass();
        HomeMessagePresenter presenter = new HomeMessagePresenter();
        new UserHelper();
        BaseActivityMembersInjector.injectPresenter(this, presenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    @Override
    protected void initToolbar(ToolBarHolder toolBarHolder) {
        if (!AppHelper.isTl00hDevice()) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        }
        toolBarHolder.getToolBar().setTitle("我的消息");
        toolBarHolder.showTitleWithStyle("", "", R.drawable.ab_back3, R.drawable.message_clear_icon);

        // Clear-all button. It records event 8310, then asks for confirmation. Confirming reports
        // true and clears unread through the presenter, and cancelling reports false.
        toolBarHolder.getToolBar().setRightClickListener(new View.OnClickListener() {
            //清除按钮
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //8310
                HashMap<String, String> eventMap = new HashMap<>();
                AppHelper.recordEventWithParams("8310", AppHelper.buildEventId(), null, eventMap);

                new MessageDialog(MessageActivity.this,
                        "",
                        "确定清除消息的所有未读么？",
                        "确定",
                        "取消",

                        new MessageDialog.ConfirmListener() {
                            @Override
                            public void onPositiveClick() {
                                MessageStats.reportSetting(true);
                                mPresenter.clearUnread();

                            }
                        }, new MessageDialog.CancelListener() {
                    @Override
                    public void onCancel() {
                        MessageStats.reportSetting(false);
                    }
                }
                ).createDialog().show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void showHomePage(HomePageModel homePageModel) {
        // A null model means the load failed; the retry view calls loadHomePage again.
        if (homePageModel == null) {
            loadingView.showRetry();
            return;
        }
        // Any exception in this block, such as from a null home, top or list, is only logged, and
        // changes made before it are kept.
        try {
            loadingView.showLoading(false);
            likeCountView.setText(homePageModel.home.top.like);
            commentCountView.setText(homePageModel.home.top.comment);
            followCountView.setText(homePageModel.home.top.follow);
            // Cleared and refilled in place because the adapter holds this same list.
            messages.clear();
            messages.addAll(homePageModel.home.list);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent;
        String location = "";
        // These group strings must match the ones MesDetailActivity tests ("like", "comment",
        // "follow") when choosing its empty view.
        if (v.getId() == R.id.rl_1) {
            location = "like";
            intent = new Intent(this, MesDetailActivity.class);
            intent.putExtra("group", "like");
            intent.putExtra("title", "收到的赞与收藏");
            startActivity(intent);
        } else if (v.getId() == R.id.rl_2) {
            location = "comment";
            intent = new Intent(this, MesDetailActivity.class);
            intent.putExtra("group", "comment");
            intent.putExtra("title", "评论");
            startActivity(intent);
        } else if (v.getId() == R.id.rl_3) {
            location = "follow";
            intent = new Intent(this, MesDetailActivity.class);
            intent.putExtra("group", "follow");
            intent.putExtra("title", "新增关注");
            startActivity(intent);
        }
        // Reported on every click, with an empty location when the id matches none of the rows.
        MessageStats.reportAction(location);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onClickReaload() {
        mPresenter.loadHomePage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts a Placeholder event on the shared bus after the screen has been torn down.
        BusHolder.getBus().post(new Placeholder());
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The home page is reloaded on every resume, including the first one, which is where the
        // initial load happens.
        mPresenter.loadHomePage();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Handles showEmpty by requesting the home page again.
     */
    @Override
    public void showEmpty() {
        mPresenter.loadHomePage();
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
