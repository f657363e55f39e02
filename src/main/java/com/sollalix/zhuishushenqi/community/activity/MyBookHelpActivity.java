/*
 * Shows one user's book-help questions and answers as tabs in a ViewPager, for the user id and
 * name passed as intent extras. initAllWidget closes the screen when the id is empty. Otherwise it
 * builds the tab titles, four for the logged-in user's own page and three for anyone else. It then
 * creates a BookHelpPagerAdapter sized to that count and, through showContent, links a
 * MagicIndicator tab strip to the pager. The LOCATE_TAB extra can open a later tab first.
 * onDestroy clears exposure and analytics records kept under this activity's hash code, and the
 * lifecycle methods wrap the superclass calls with NBS tracing.
 */
package com.sollalix.zhuishushenqi.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Utils;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.community.adapter.BookHelpPagerAdapter;
import com.sollalix.zhuishushenqi.community.adapter.ChannelTabAdapter;
import com.sollalix.zhuishushenqi.community.base.BaseActivity;
import com.sollalix.zhuishushenqi.community.widget.YJToolBar;
import com.sollalix.zhuishushenqi.push.PushFeedback;
import com.sollalix.zhuishushenqi.ui.magicindicator.MagicIndicator;
import com.sollalix.zhuishushenqi.ui.magicindicator.MagicIndicatorHelper;
import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import analytics.AnalyticsRecordManager;
import analytics.ExposureTracker;

import java.util.ArrayList;

@NBSInstrumented
public class MyBookHelpActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private String mUserId;
    private String mUserName;
    private BookHelpPagerAdapter mBookHelpPagerAdapter;
    private MagicIndicator mIndicator;
    private CommonNavigator mCommonNavigator;
    private ViewPager mViewPager;
    /**
     * Tab titles. The list's size also sets the pager adapter's page count, so the titles and
     * pages stay the same in number.
     */
    private ArrayList<String> mTitleList = new ArrayList<>();
    /**
     * 打开的时候，默认追到tab
     */
    public static final String LOCATE_TAB = "my_book_help_locate_tab";
    /**
     * Tab index from the LOCATE_TAB extra, 0 when absent.
     */
    private int locate_tab;


    /**
     * Needs mViewPager and a filled mTitleList, so it runs after the pager adapter is set.
     */
    private void showContent() {
        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setScrollPivotX(0.9f);
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(new ChannelTabAdapter(mViewPager, mTitleList));
        mIndicator.setNavigator(mCommonNavigator);
        // Links the indicator to the pager so the tab strip follows page changes.
        MagicIndicatorHelper.bind(mIndicator, mViewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_help;
    }

    @Override
    protected void initAllWidget() {
        Intent intent = getIntent();
        // When there is no intent, reading the extras is skipped. mUserId stays null and
        // locate_tab stays 0, so the other-user branch below is taken.
        if (intent != null) {
            mUserId = intent.getStringExtra("user_id");//intent获得的值
            if (TextUtils.isEmpty(mUserId)) {
                finish();//对用户id进行判空，直接finish
                // The early return after finish keeps views from being built for a missing id.
                return;
            }
            mUserName = intent.getStringExtra("user_name");
            locate_tab = intent.getIntExtra(LOCATE_TAB, 0);//获取指定的tab
            PushFeedback.sendFeedback(intent);
        }
        YJToolBar helpToolBar = (YJToolBar) findViewById(R.id.book_help_toolbar);
        // Only when the logged-in id is non-empty and equals mUserId does the page get the extra
        // fourth tab.
        if (!TextUtils.isEmpty(AppHelper.getUserId()) && AppHelper.getUserId().equals(mUserId)) {
            helpToolBar.setGravityTitle("我的书荒问答");
            mTitleList.add("提问");
            mTitleList.add("回答");
            mTitleList.add("关注");
            mTitleList.add("未发布");
            if (AppHelper.getAccount() != null && AppHelper.getAccount().getUser().isBookSay()) {
                Utils.getClickCallback();
            }
        } else {
            helpToolBar.setGravityTitle(mUserName + "的书荒问答");
            mTitleList.add("提问");
            mTitleList.add("回答");
            mTitleList.add("关注");
        }
        setBarColor();
        mIndicator = (MagicIndicator) findViewById(R.id.book_help_indicator);
        mViewPager = (ViewPager) findViewById(R.id.book_help_viewpage);
        // There are at most four tabs, so a limit of 99 creates every page up front and none is
        // destroyed when switching tabs.
        mViewPager.setOffscreenPageLimit(99);
        mBookHelpPagerAdapter = new BookHelpPagerAdapter(getSupportFragmentManager(), mUserId, mTitleList.size());
        mViewPager.setAdapter(mBookHelpPagerAdapter);
        showContent();
        // Tab 0 is already current and out-of-range values are ignored. With three tabs a value of
        // 3 is dropped, while 2 opens the third tab directly with no scroll animation.
        if (locate_tab > 0 && locate_tab < mTitleList.size()) {
            mViewPager.setCurrentItem(locate_tab, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both record stores are cleared under this activity's hashCode.
        ExposureTracker.getInstance().clearBookRecords(hashCode());
        AnalyticsRecordManager.clearRecords(hashCode());
    }

    public void setBarColor() {
        // 系统状态栏和APP结合
        mTintManager.setStatusBarTintEnabled(true);
        CommunityHelper.tintStatusBar(this, mTintManager);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the superclass creation work falls inside the
        // trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
