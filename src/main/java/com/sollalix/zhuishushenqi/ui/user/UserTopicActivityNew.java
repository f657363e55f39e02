/*
 * Three-page version of the user's posts screen, built on the community BaseActivity through its
 * getLayoutId and initAllWidget overrides. initAllWidget sets the toolbar title and status-bar
 * tint, fills three tab titles, and creates the pager adapter, whose constructor fills the shared
 * fragment list and attaches the three fragments under fixed tags. It then links a MagicIndicator
 * to the pager through a CommonNavigator that uses the same titles. The lifecycle and key
 * overrides wrap the parent calls in NBS instrumentation calls, and onDestroy clears analytics
 * records keyed by this activity's hashCode.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.community.adapter.ChannelTabAdapter;
import com.sollalix.zhuishushenqi.community.base.BaseActivity;
import com.sollalix.zhuishushenqi.community.widget.YJToolBar;
import com.sollalix.zhuishushenqi.ui.home.TabFragmentAdapter;
import com.sollalix.zhuishushenqi.ui.magicindicator.MagicIndicator;
import com.sollalix.zhuishushenqi.ui.magicindicator.MagicIndicatorHelper;
import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zhuishushenqi.R;
import analytics.AnalyticsRecordManager;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class UserTopicActivityNew extends BaseActivity {
    private NewTopicPagerAdapter pagerAdapter;
    private MagicIndicator indicator;
    private ViewPager viewPager;
    /**
     * Order must match the adapter's pages: title i labels fragment i.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * Filled in the adapter's constructor at indexes 0 to 2, matching tabTags. getItem returns
     * entries from this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private CommonNavigator navigator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_help;
    }

    @Override
    protected void initAllWidget() {
        YJToolBar toolBar = (YJToolBar) findViewById(R.id.book_help_toolbar);
        toolBar.setGravityTitle("我的帖子");
        // mTintManager comes from the base class. Tinting is enabled on it before it is passed to
        // tintStatusBar.
        mTintManager.setStatusBarTintEnabled(true);
        com.ss.android.socialbase.appdownloader.CommunityHelper.tintStatusBar(this, mTintManager);
        tabTitles.add("我发布的");
        tabTitles.add("我收藏的");
        tabTitles.add("未发布");
        indicator = (MagicIndicator) findViewById(R.id.book_help_indicator);
        viewPager = (ViewPager) findViewById(R.id.book_help_viewpage);
        // A limit of 99 is far above the three pages, so the pager keeps every page alive instead
        // of destroying off-screen ones.
        viewPager.setOffscreenPageLimit(99);
        // Created after viewPager is found, since its constructor adds fragments into viewPager's
        // id.
        pagerAdapter = new NewTopicPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        navigator = new CommonNavigator(this);
        navigator.setScrollPivotX(0.9f);
        navigator.setAdjustMode(true);
        // ChannelTabAdapter gets the same pager and title list, so the navigator shows three tabs
        // in page order.
        navigator.setAdapter(new ChannelTabAdapter(viewPager, tabTitles));
        indicator.setNavigator(navigator);
        MagicIndicatorHelper.bind(indicator, viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing is wrapped so any exception it throws is printed rather than escaping
        // onDestroy. super.onDestroy has already run by this point.
        try {
            // Passes this instance's hashCode as the key for the records to clear.
            AnalyticsRecordManager.clearRecords(hashCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private class NewTopicPagerAdapter extends TabFragmentAdapter {
        private String[] tabTags = new String[]{"tabTag0", "tabTag1", "tabTag2"};

        NewTopicPagerAdapter(FragmentManager fm) {
            super(fm);
            // Reuse fragments already restored by the fragment manager, otherwise create new ones
            fragments.add(0, getSupportFragmentManager().findFragmentByTag(tabTags[0]) != null
                    ? (MyPublishPostFragment) getSupportFragmentManager
                    ().findFragmentByTag(tabTags[0]) : new MyPublishPostFragment());
            fragments.add(1, getSupportFragmentManager().findFragmentByTag(tabTags[1]) != null
                    ? (FavoritePostsFragment) getSupportFragmentManager().findFragmentByTag
                    (tabTags[1]) : new FavoritePostsFragment());
            // The third page exists only in this class. It reuses or creates a
            // MyTopicWaitCheckFragment under tabTag2.
            fragments.add(2, getSupportFragmentManager().findFragmentByTag(tabTags[2]) != null
                    ? (MyTopicWaitCheckFragment) getSupportFragmentManager().findFragmentByTag
                    (tabTags[2]) : new MyTopicWaitCheckFragment());
            FragmentTransaction transaction = fm.beginTransaction();
            // Only fragments that are not yet attached are added, so restored fragments keep their
            // single entry under their tag.
            for (int i = 0; i < 3; i++) {
                Fragment fragment = fragments.get(i);
                if (!fragment.isAdded()) {
                    transaction.add(viewPager.getId(), fragment, tabTags[i]);
                }
            }
            // An empty transaction is skipped. Executing pending transactions at once attaches all
            // three fragments before the pager requests them.
            if (!transaction.isEmpty()) {
                transaction.commit();
                fm.executePendingTransactions();
            }
        }

        @Override
        protected String makeTag(int position) {
            // Returns the tag each fragment was added under. Positions outside 0 to 2 throw on the
            // array index.
            return tabTags[position];
        }

        @Override
        public Fragment getItem(int position) {
            return UserTopicActivityNew.this.fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at three, matching tabTags, tabTitles and the fragments list.
            return 3;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end mark comes after it, so the parent's
        // setup falls inside the measured span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is reported first and then handled normally. The parent's return value is passed
        // back unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The parent call sits between the begin and end marks. onResume follows the same pattern.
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
        // The state monitor is told before the parent call runs. onStop does the same for the stop
        // event.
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
