/*
 * Shows a user's follow lists in a ViewPager, with a tab indicator placed in a custom toolbar. Any
 * user gets two tabs; when the shown user is the current user there is a third tab and a contact
 * sync. initToolbar inflates the toolbar that initEventAndData later searches for the indicator,
 * so it must run first. The sync reports to FollowUploadCallback, which swaps in a new adapter,
 * and FollowPageChangeListener reacts when the third page is chosen.
 */
package com.sollalix.zhuishushenqi.mine.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.model.http.MineRetrofitHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.adapter.ChannelTabAdapter;
import com.sollalix.zhuishushenqi.follow.FollowPagerAdapter;
import com.sollalix.zhuishushenqi.mine.presenter.FollowPresenter;
import com.sollalix.zhuishushenqi.mine.presenter.PresenterInjector;
import com.sollalix.zhuishushenqi.ui.magicindicator.MagicIndicator;
import com.sollalix.zhuishushenqi.ui.magicindicator.MagicIndicatorHelper;
import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ContactHelper;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MineFollowActivity extends BaseActivity<FollowPresenter> implements View.OnClickListener {

    private MagicIndicator magicIndicator;
    public ViewPager viewPager;
    /**
     * Id of the user whose lists are shown, read from the user_id extra; the screen closes when it
     * is missing or empty.
     */
    String userId;
    private View toolbarView;
    private int initialPosition;
    /**
     * True only when userId belongs to the current user. It decides the third tab, the contact
     * sync and the reset in onDestroy.
     */
    private boolean hasFriendTab;
    /**
     * Tab labels in page order, with package access so FollowPageChangeListener can read the third
     * title.
     */
    List<String> tabTitles = new ArrayList<>();
    private CommonNavigator navigator;
    FollowPagerAdapter followPagerAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_follow;
    }

    @Override
    protected void initEventAndData() {
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);

        userId = getIntent().getStringExtra("user_id");
        // Returning before any setup leaves hasFriendTab false, so onDestroy skips the
        // ContactHelper reset.
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }

        initialPosition = getIntent().getIntExtra("position", 0);
        tabTitles.add("关注");
        tabTitles.add("粉丝");
        hasFriendTab = AppHelper.isCurrentUser(userId);
        if (hasFriendTab) {
            tabTitles.add("好友");
        }

        // toolbarView is set in initToolbar; if that has not run yet, this line throws a
        // NullPointerException.
        magicIndicator = toolbarView.findViewById(R.id.mine_indicator);
        viewPager = findViewById(R.id.mine_viewpage);

        if (hasFriendTab) {
            // From Android M on, a sync starts only when READ_CONTACTS is already granted, because
            // it is not requested here. Without it, the first adapter stays. Older versions grant
            // the permission at install time, so the sync starts directly.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    ContactHelper.getInstance().syncContacts(MineFollowActivity.this, new FollowUploadCallback(this));
                }
            } else {
                ContactHelper.getInstance().syncContacts(MineFollowActivity.this, new FollowUploadCallback(this));
            }
        }

        // This adapter is shown at once, and a finished or failed sync later replaces it with a
        // three-page one.
        followPagerAdapter = new FollowPagerAdapter(getSupportFragmentManager(), userId, hasFriendTab);
        viewPager.setAdapter(followPagerAdapter);
        navigator = new CommonNavigator(MineFollowActivity.this);
        navigator.setScrollPivotX(0.9f);
        navigator.setAdapter(new ChannelTabAdapter(viewPager, tabTitles));
        magicIndicator.setNavigator(navigator);
        MagicIndicatorHelper.bind(magicIndicator, viewPager);
        // The listener is added before setCurrentItem, so a non-zero start position also reaches
        // onPageSelected; a start position of 2 then runs the friend check.
        viewPager.addOnPageChangeListener(new FollowPageChangeListener(this));
        viewPager.setCurrentItem(initialPosition);
        // Keeps every other page alive: 2 off-screen pages with the friend tab and 1 without, so
        // switching tabs never rebuilds a page.
        viewPager.setOffscreenPageLimit(tabTitles.size() - 1);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initInject() {
        ComponentManager.getInstance().getAppComponent().getClass();
        FollowPresenter presenter = new FollowPresenter();
        new UserHelper();
        PresenterInjector.injectFollowHelper(presenter, new MineRetrofitHelper());
        BaseActivityMembersInjector.injectPresenter(this, presenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    @Override
    protected void initToolbar(ToolBarHolder holder) {
        // Inflates the extra toolbar that holds the back button and the tab indicator.
        toolbarView = View.inflate(MineFollowActivity.this, R.layout.minefollow_toolbar_extra, null);
        toolbarView.findViewById(R.id.tx_back).setOnClickListener(this);
        holder.addContentView(toolbarView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the back button finishes the screen, while the tracking calls run for every click.
        if (view.getId() == R.id.tx_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the three-tab case can have started a sync, so only it resets the shared
        // ContactHelper.
        if (hasFriendTab) {
            ContactHelper.getInstance().reset();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lifecycle overrides from here on only wrap the super call in performance tracing.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
