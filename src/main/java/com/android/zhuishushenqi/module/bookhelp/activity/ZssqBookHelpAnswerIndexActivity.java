/*
 * Shows a two-page question list, "all" and "wait", under a sliding tab bar with pull-to-refresh,
 * above a strip of top active users. onCreate reads three source-tracking extras from the intent
 * and builds the pager adapter, which creates or reuses tagged BookHelpListFragment instances and
 * adds them to the fragment manager. It also requests the active-user ranking, handing the result
 * to an ActiveRankingSubscriber. currentPage is shared state: onPageSelected writes it and
 * refreshData reads it, so pull-to-refresh and the delayed refresh reload only the visible page.
 * The source extras are passed on into each fragment's arguments and into the profile and
 * question-posting intents.
 */
package com.android.zhuishushenqi.module.bookhelp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.zhuishushenqi.apimanager.ApiClient;
import com.android.zhuishushenqi.module.bookhelp.fragment.BookHelpListFragment;
import com.android.zhuishushenqi.module.booksshelf.ZSRefreshHeaderView;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.flyco.tablayout.SlidingTabLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.event.PostQuestionSuccessEvent;
import com.sollalix.zhuishushenqi.model.ActiveUser;
import com.sollalix.zhuishushenqi.model.ActiveUserSet;
import com.sollalix.zhuishushenqi.model.bookhelp.ActiveRanking;
import com.sollalix.zhuishushenqi.newbookhelp.AddQuestionActivity;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupManager;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerManager2;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.home.TabFragmentAdapter;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;
import image.loader.ImageLoader;
import app.util.AppUtils;
import analytics.AnalyticsRecordManager;
import analytics.ExposureTracker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ZssqBookHelpAnswerIndexActivity extends BaseActivity implements View.OnClickListener,
        com.scwang.smartrefresh.layout.listener.OnRefreshListener, ViewPager.OnPageChangeListener {

    public static final int DEFAULT_POSITION = 0;

    private ImageView cancelButton;
    private TextView pushButton;

    private SmartRefreshLayout refreshLayout;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ZssqBookHelpAnswerIndexActivity.BookHelpPagerAdapter pagerAdapter;

    /**
     * Bound to the main looper. It only carries refreshRunnable, which onDestroy removes again.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled by the adapter constructor at positions 0 and 1, and read back by getItem, so only
     * indexes 0 and 1 are valid.
     */
    private List<Fragment> fragments = new ArrayList();
    private String[] tabTitles;
    /**
     * Index of the visible page. It starts at 0 and only onPageSelected changes it.
     */
    private int currentPage = 0;

    /**
     * Read from the intent in onCreate. Any of the three can be null when the caller did not set
     * it, and they are passed on unchanged.
     */
    private String sourceModule;
    private String sourcePositionId;
    private String sourceDirectPath;

    /**
     * Posted by onActivityResult with a 1000 ms delay and removed in onDestroy, so a refresh
     * cannot fire on a destroyed activity.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshData();
        }
    };

    /**
     * The support fragment manager is searched first, so fragments it restores after recreation
     * are reused instead of duplicated. Otherwise a new fragment is built with its arguments but
     * not added; the adapter constructor adds it.
     */
    public BookHelpListFragment getOrCreateFragment(String tag) {
        BookHelpListFragment fragmentByTag = (BookHelpListFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragmentByTag != null) {
            return fragmentByTag;
        }
        String module = this.sourceModule;
        String positionId = this.sourcePositionId;
        String directPath = this.sourceDirectPath;
        BookHelpListFragment bookHelpListFragment = new BookHelpListFragment();
        // The tag and source module go in through bundleOfPairs, and the position id and direct
        // path are put in afterwards.
        Bundle bundleOfPairs = AppUtils.bundleOfPairs("key_tag", tag, "extra_post_source_module", module);
        bundleOfPairs.putString("extra_post_source_position_id", positionId);
        bundleOfPairs.putString("extra_post_source_direct_path", directPath);
        bookHelpListFragment.setArguments(bundleOfPairs);
        return bookHelpListFragment;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayoutRef) {
        // The header closes 1000 ms from now, whether or not the fragment's reload has finished.
        refreshLayout.finishRefresh(1000);
        refreshData();
    }

    private void refreshData() {
        // pagerAdapter is null until onCreate builds it. A refresh arriving before then does
        // nothing.
        if (pagerAdapter != null) {
            BookHelpListFragment fragment = (BookHelpListFragment) pagerAdapter.getItem(currentPage);
            if (fragment != null) {
                fragment.initData();
            }
        }
    }

    /**
     * activity.getClass() only serves to throw early if activity is null. The user id comes from
     * activeUser.getUser(), which callers must ensure is non-null.
     */
    static void openUserProfile(ZssqBookHelpAnswerIndexActivity activity, ActiveUser activeUser) {
        activity.getClass();
        Intent intent = PersonalMesActivity.createIntent(activity, activeUser.getUser().get_id());
        intent.putExtra("extra_post_source_position_id", activity.sourcePositionId);
        activity.startActivity(intent);
    }

    /**
     * The star-user row always opens the ranking web page. The count and avatars are filled only
     * when rankingMode has users.
     */
    public void showActiveRanking(ActiveRanking rankingMode) {
        ((RelativeLayout) findViewById(R.id.rl_star_user))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // Opens the weekly active-user page in a web screen, then records the page
                        // category for analytics.
                        startActivity(WebIntentFactory.createWebIntent(ZssqBookHelpAnswerIndexActivity.this, "本周活跃用户", AppConstants.bookShortageRankUrl));
                        CommonUtils.trackPageCategories(null, "发现", "书荒互助", "书荒互助-活跃用户榜单页");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        if (!cn.jzvd.Utils.isEmpty(rankingMode.getUsers())) {
            final ActiveUserSet users = rankingMode.getUsers();
            int size = users.size();
            TextView textView = (TextView) findViewById(R.id.user_num_rank);
            ImageView circleImageView = (CircleImageView) findViewById(R.id.img_star_user_head_first);
            ImageView circleImageView2 = (CircleImageView) findViewById(R.id.img_star_user_head_second);
            ImageView circleImageView3 = (CircleImageView) findViewById(R.id.img_star_user_head_third);
            // The count is the full list size, not the number of avatars shown. For example, 12
            // users gives "12位用户已上榜" with only three avatars.
            textView.setText(String.valueOf(size) + "位用户已上榜");
            View.OnClickListener userClickListener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The view tag is the list index 0, 1 or 2 set in the loop below, and it must
                    // be an Integer for this cast.
                    ZssqBookHelpAnswerIndexActivity.openUserProfile(ZssqBookHelpAnswerIndexActivity.this, users.get((Integer) view.getTag()));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            };
            // i is the smaller of size and 3. For example, size 2 fills only the first two avatar
            // views, and the third keeps its layout state with no click listener.
            int i = 3 > size ? size : 3;
            for (int i2 = 0; i2 < i; i2++) {
                ActiveUser activeUser = users.get(i2);
                // An entry with no user is skipped, leaving its slot without image or listener.
                // Because of this, openUserProfile never receives a null user from these clicks.
                if (activeUser.getUser() != null) {
                    String avatar = activeUser.getUser().getAvatar();
                    if (i2 == 0) {
                        // The avatar path is appended to IMG_BASE_URL, with avatar_default as the
                        // placeholder image.
                        ImageLoader.getInstance().displayWithPlaceholder(circleImageView, ApiService.IMG_BASE_URL + avatar, R.drawable.avatar_default);
                        circleImageView.setTag(0);
                        circleImageView.setOnClickListener(userClickListener);
                    } else if (i2 == 1) {
                        ImageLoader.getInstance().displayWithPlaceholder(circleImageView2, ApiService.IMG_BASE_URL + avatar, R.drawable.avatar_default);
                        circleImageView2.setTag(1);
                        circleImageView2.setOnClickListener(userClickListener);
                    } else {
                        ImageLoader.getInstance().displayWithPlaceholder(circleImageView3, ApiService.IMG_BASE_URL + avatar, R.drawable.avatar_default);
                        circleImageView3.setTag(2);
                        circleImageView3.setOnClickListener(userClickListener);
                    }
                }
            }
        }
    }

    /**
     * The tab at index i gets 18sp and bold. Every other tab gets 16sp and the default typeface.
     */
    private void updateTabStyles(int i) {
        // Walks every tab. In the else branch i2 equals i, so both indexes name the same title
        // view.
        for (int i2 = 0; i2 < tabLayout.getTabCount(); i2++) {
            if (i2 != i) {
                tabLayout.getTitleView(i2).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                tabLayout.getTitleView(i2).setTypeface(Typeface.DEFAULT);
            } else {
                tabLayout.getTitleView(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                tabLayout.getTitleView(i).setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every exit path must call trackViewOnClick and onClickEventExit to pair with this enter
        // call, which is why both early returns repeat them.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view == cancelButton) {
            onBackPressed();
        } else if (view == pushButton) {
            // Posting a question requires an account and then a bound phone. Without an account
            // the login screen opens; without a phone a bind-phone tip is shown.
            if (!AppHelper.hasAccount()) {
                startActivity(ZssqLoginActivity.createIntent(this));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                return;
            } else if (!AppHelper.hasBoundPhone()) {
                DialogUtil.showBindPhoneTip(this);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                return;
            } else {
                // Only the position id and direct path are forwarded to the question screen; the
                // source module is not.
                Intent intent = new Intent(this, AddQuestionActivity.class);
                intent.putExtra("extra_post_source_position_id", sourcePositionId);
                intent.putExtra("extra_post_source_direct_path", sourceDirectPath);
                startActivity(intent);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Required by ViewPager.OnPageChangeListener; scroll state and offsets are not used.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        NBSActionInstrumentation.onPageSelectedEnter(i, this);
        // Stored so that refreshData reloads the page now visible.
        currentPage = i;
        updateTabStyles(i);
        NBSActionInstrumentation.onPageSelectedExit();
    }


    /**
     * A non-static inner class, so it uses the activity's fragments list, viewPager and
     * getOrCreateFragment. It must be built after viewPager is assigned, because its constructor
     * calls viewPager.getId().
     */
    private class BookHelpPagerAdapter extends TabFragmentAdapter {
        BookHelpPagerAdapter(FragmentManager fm, ActiveRankingSubscriber activeRankingSubscriber) {
            super(fm);
            // Index 0 is the "all" list and index 1 the "wait" list. getCount is fixed at 2 and
            // tabTitles is indexed by the same positions.
            fragments.add(0, getOrCreateFragment("all"));
            fragments.add(1, getOrCreateFragment("wait"));

            // Fragments that are not yet added are put into the pager's container, tagged with
            // the same tag getOrCreateFragment looks them up by. All of them go into one transaction.
            FragmentTransaction transaction = fm.beginTransaction();
            for (int i = 0; i < 2; i++) {
                final Fragment fragment = fragments.get(i);
                if (!fragment.isAdded()) {
                    transaction.add(viewPager.getId(), fragment, makeTag(i));
                }
            }
            // Commits only when something was added. executePendingTransactions runs the add right
            // away, so both fragments are attached before the adapter is given to the pager.
            if (!transaction.isEmpty()) {
                transaction.commit();
                fm.executePendingTransactions();
            }
        }

        @Override
        protected String makeTag(int position) {
            // Uses the same "all" and "wait" tags as the transaction in the constructor.
            return position == 0 ? "all" : "wait";
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance stored in fragments rather than creating one, so refreshData
            // and the pager see the same objects.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the 101/1001 pair schedules a refresh of the current page, 1000 ms later; any other
        // result is ignored.
        if (requestCode == 101 && resultCode == 1001) {
            handler.postDelayed(this.refreshRunnable, 1000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key event to monitoring, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * After a PostQuestionSuccessEvent is delivered, the pager moves to page 0, the "all" list.
     */
    @Subscribe
    public void onPostQuestionSuccess(PostQuestionSuccessEvent postQuestionWebEvent) {
        if (viewPager != null) {
            // If the page actually changes, ViewPager calls onPageSelected, which updates
            // currentPage and the tab styles.
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onStart() {
        // Each lifecycle override wraps the super call with the monitoring begin and end hooks.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_book_help_activity);

        // Sets the status bar to the white colour resource.
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));

        // Inflated with no parent and handed to setCustomActionBar. Both buttons share this
        // activity's onClick, which tells them apart by identity.
        View titleBar = getLayoutInflater().inflate(R.layout.newbookhelp_answer_index_title_bar, null, false);
        cancelButton = (ImageView) titleBar.findViewById(R.id.iv_page_cancel);
        pushButton = (TextView) titleBar.findViewById(R.id.tv_go_push);
        cancelButton.setOnClickListener(this);
        pushButton.setOnClickListener(this);
        this.setCustomActionBar(titleBar);

        // Must be loaded before the adapter is built, because the constructor tags fragments with
        // these titles.
        // Only the "all" and "wait" titles (entries 1 and 2), one per page: the tab layout needs as many titles as pages.
        tabTitles = java.util.Arrays.copyOfRange(this.getResources().getStringArray(R.array.newbookhelp_tab), 1, 3);

        sourceModule = getIntent().getStringExtra("extra_post_source_module");
        sourcePositionId = getIntent().getStringExtra("extra_post_source_position_id");
        sourceDirectPath = getIntent().getStringExtra("extra_post_source_direct_path");

        // The refresh layout gets a custom header and this activity as its listener, so a pull
        // reloads the current page.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.main_refresh_layout);
        ZSRefreshHeaderView headerView = new ZSRefreshHeaderView(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(headerView);
        tabLayout = (SlidingTabLayout) findViewById(R.id.bookhelp_tab);
        viewPager = (ViewPager) findViewById(R.id.bookhelp_viewpage);
        // A limit of 2 covers both pages, so switching tabs does not destroy the other list.
        viewPager.setOffscreenPageLimit(2);
        // viewPager was assigned just above, as the constructor requires. The second argument is
        // null.
        pagerAdapter = new ZssqBookHelpAnswerIndexActivity.BookHelpPagerAdapter(this.getSupportFragmentManager(), null);
        viewPager.setAdapter(pagerAdapter);
        // The tab bar takes its titles from tabTitles, one per pager page.
        tabLayout.setViewPager(viewPager, tabTitles);
        viewPager.addOnPageChangeListener(this);
        refreshLayout.setOnRefreshListener(this);

        // The initial selection does not fire onPageSelected, so the tab and the styles for page 0
        // are set explicitly here.
        tabLayout.setCurrentTab(currentPage);
        updateTabStyles(currentPage);
        tabLayout.setOnTabSelectListener(new IndexTabSelectListener(this));

        int unused = AppConstants.flag;
        // The request runs on the schedulers from RxTransformers, and the result goes to an
        // ActiveRankingSubscriber built with this activity.
        ApiClient.getInstance().getApi()
                .getActiveUser()//获取星级用户排行榜
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ActiveRankingSubscriber(this));
        CommonUtils.trackPageCategories(null, "发现", "书荒互助", "书荒互助-回答首页");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop to the state monitor before the default handling.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    // 关于float alert弹窗相关
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only on gaining focus: the float layer attaches to this activity and the popup manager
        // is told it is visible.
        if (hasFocus) {
            FloatLayerManager2.getInstance().attachActivity(this);
            ActivityPopupManager.getInstance().onActivityResumed(this);// 页面可见时触发活动弹窗
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // from_splash may arrive as a boolean extra or as the string "true". For example, the
        // string "true" fails the first check but passes the second, and either way HomeActivity
        // is started while this screen is destroyed.
        boolean booleanExtra = getIntent().getBooleanExtra("from_splash", false);
        if (!booleanExtra) {
            booleanExtra = TextUtils.equals("true", getIntent().getStringExtra("from_splash"));
        }
        if (booleanExtra) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        // Drops any refresh still queued by onActivityResult.
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }

        // Both trackers key their records by this instance's hashCode, so this clears only this
        // activity's entries.
        ExposureTracker.getInstance().clearBookRecords(hashCode());
        AnalyticsRecordManager.clearRecords(hashCode());
    }



}
