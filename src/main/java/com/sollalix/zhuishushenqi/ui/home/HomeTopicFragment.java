/*
 * Home tab that hosts three community pages (TweetHotFragment, FollowFeedFragment and
 * CommunityForumFragment) inside the BaseHomeFragment container, with a white status-bar spacer.
 * onCreateView wires up the SlidingTabLayout, the ViewPager and a mail-list icon that opens
 * BigVRecommendActivity. The child fragments are built only the first time setUserVisibleHint
 * reports visibility, and the initialized flag guards this. Page changes go through
 * onPageSelected, which restyles the tab titles through highlightTab and shows the mail icon on
 * the follow tab when the follow feed holds recommendations. The fragment registers on the event
 * bus in onCreate and unregisters in onDestroy.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.BigVRecommendActivity;
import com.sollalix.zhuishushenqi.community.model.BigVRecommendModel;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.LoginNotifyEvent;
import com.sollalix.zhuishushenqi.model.mine.ContactBean;
import com.sollalix.zhuishushenqi.ui.home.listener.UpdateListener;
import com.sollalix.zhuishushenqi.ui.post.FollowFeedFragment;
import com.sollalix.zhuishushenqi.ui.post.TweetHotFragment;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

import com.squareup.otto.Subscribe;

@NBSInstrumented
public class HomeTopicFragment extends BaseHomeFragment implements ViewPager.OnPageChangeListener, UpdateListener {
    public static List<ContactBean> contacts = null;
    /**
     * Titles follow the order in which fragments are added: index 0 is hot posts, 1 is the follow
     * feed and 2 is the forum. onResume, onPageSelected and TopicTabSwitchCallback all depend on
     * these indices.
     */
    private String[] titles = new String[]{"热门", "关注", "论坛"};
    /**
     * Set once the child fragments are built, so later visibility changes do not rebuild them.
     */
    public boolean initialized;
    /**
     * Pages for the ViewPager, filled in setUserVisibleHint in the same order as the titles.
     */
    private ArrayList<Fragment> fragments = new ArrayList();
    private View topicView;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    private ImageView mailListIcon;
    /**
     * Kept so the mail icon can read its recommendation lists and so highlightTab can record the
     * selected page on it.
     */
    private FollowFeedFragment followFeedFragment;
    private CommunityForumFragment extraFragment;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the listener and bus registrations made in onCreateView and onCreate. Any
        // exception from unregistering is printed so that destruction carries on.
        this.viewPager.removeOnPageChangeListener(this);
        try {
            BusHolder.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onLoginNotifyEvent(LoginNotifyEvent loginNotifyEvent) {
        throw null;
    }

    // Enlarges and bolds the selected tab title, resets the others
    private void highlightTab(int position) {
        // Requires followFeedFragment to exist, which it only does after the lazy build in
        // setUserVisibleHint.
        this.followFeedFragment.currentPage = position;
        // Walks every tab, so exactly one title is enlarged and all the others are reset.
        for (int i2 = 0; i2 < this.tabLayout.getTabCount(); i2++) {
            if (i2 != position) {
                // Sizes are in sp: 15 plain for the other tabs, 20 bold for the selected one.
                this.tabLayout.getTitleView(i2).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                this.tabLayout.getTitleView(i2).setTypeface(Typeface.DEFAULT);
            } else {
                this.tabLayout.getTitleView(position).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                this.tabLayout.getTitleView(position).setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    @Override
    public void onUpdate() {
        // Skipped when the fragment is detached, because both branches need the activity.
        if (getActivity() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23+ the status bar is set to light mode with dark icons to match the
                // white spacer; older versions colour the bar bg_red_FF instead.
                com.githang.statusbar.StatusBarCompat.setLightStatusBar(getActivity().getWindow(), true);
            } else {
                com.githang.statusbar.StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.bg_red_FF));
            }
        }
    }

    @Override
    public int getBackgroundColor() {
        // White spacer tint used by BaseHomeFragment.onCreateView on API 23+.
        return ContextCompat.getColor(getActivity(), R.color.white);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        getActivity();
        int i = AppConstants.flag;
        // Registers for bus events such as LoginNotifyEvent; onDestroy removes the registration.
        BusHolder.getBus().register(this);
        AppConstants.recordEvent(getActivity());
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sollalix.zhuishushenqi.ui.home.HomeTopicFragment", viewGroup);
        // The base class inflates the container and sizes the status-bar spacer before the topic
        // layout is added.
        ViewGroup rootView = (ViewGroup) super.onCreateView(layoutInflater, viewGroup, bundle);
        // With attachToRoot true, inflate returns rootView, so topicView is the whole container
        // and the findViewById lookups search the full tree.
        this.topicView = layoutInflater.inflate(R.layout.fragment_home_topic, rootView, true);
        this.tabLayout = (SlidingTabLayout) this.topicView.findViewById(R.id.hometopic_indicator);
        this.viewPager = (ViewPager) this.topicView.findViewById(R.id.hometopic_viewpager);
        this.viewPager.addOnPageChangeListener(this);
        // With three pages, a limit of 3 keeps every page alive instead of recreating it on swipe.
        this.viewPager.setOffscreenPageLimit(3);
        this.topicView = this.topicView;
        getActivity();
        this.mailListIcon = (ImageView) this.topicView.findViewById(R.id.mail_list_icon);
        // Tapping the mail icon opens BigVRecommendActivity.
        this.mailListIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent(HomeTopicFragment.this.getActivity(), BigVRecommendActivity.class);
                HomeTopicFragment.this.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View view = this.topicView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sollalix.zhuishushenqi.ui.home.HomeTopicFragment");
        return view;
    }

    @Override
    public void onResume() {
        String fragmentName = "com.sollalix.zhuishushenqi.ui.home.HomeTopicFragment";
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), fragmentName);
        // After super.onResume the mail icon is refreshed; on tabs other than 1 it keeps whatever
        // visibility onPageSelected gave it.
        super.onResume();
        // When tabLayout.getCurrentTab() is 1 and the follow feed exists, the icon shows only if
        // sortedRecommendList has entries. Otherwise it is hidden with 4 (INVISIBLE), which keeps
        // its space.
        if (this.tabLayout.getCurrentTab() == 1 && this.followFeedFragment != null) {
            List<BigVRecommendModel> list = this.followFeedFragment.sortedRecommendList;
            if (list == null || list.size() <= 0) {
                this.mailListIcon.setVisibility(View.INVISIBLE);
            } else {
                this.mailListIcon.setVisibility(View.VISIBLE);
                this.mailListIcon.setBackground(getResources().getDrawable(R.drawable.attion_more));
            }
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), fragmentName);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is reported to NBS before super records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Tabs are built lazily the first time the fragment becomes visible
        if (isVisibleToUser && !this.initialized) {
            // Clearing first means the list holds exactly the three pages built below.
            this.fragments.clear();
            TweetHotFragment tweetHotFragment = new TweetHotFragment();
            // When hot posts finish loading, this callback jumps the tabs to index 2.
            tweetHotFragment.setCallback(new TopicTabSwitchCallback(this));
            this.followFeedFragment = new FollowFeedFragment();
            this.fragments.add(tweetHotFragment);
            this.fragments.add(this.followFeedFragment);
            this.extraFragment = new CommunityForumFragment();
            this.fragments.add(this.extraFragment);
            this.viewPager.setOffscreenPageLimit(3);
            // Binds the titles and pages to the pager, so both arrays must stay in the same order.
            this.tabLayout.setViewPager(this.viewPager, this.titles, getActivity(), this.fragments);
            // Starts on the first tab and applies its enlarged bold title.
            this.tabLayout.setCurrentTab(0);
            this.tabLayout.notifyDataSetChanged();
            highlightTab(0);
            this.initialized = true;
        }
    }

    /**
     * Required by OnPageChangeListener; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Index 1 is the follow feed. The icon is shown if either sortedRecommendList or
        // recommendList has entries; when both are empty or null, its visibility stays as it was.
        if (position == 1) {
            if (this.followFeedFragment != null) {
                List<BigVRecommendModel> list = this.followFeedFragment.sortedRecommendList;
                if (list != null && list.size() > 0) {
                    this.mailListIcon.setVisibility(View.VISIBLE);
                    this.mailListIcon.setBackground(getResources().getDrawable(R.drawable.attion_more));
                }
                list = this.followFeedFragment.recommendList;
                if (list != null && list.size() > 0) {
                    this.mailListIcon.setVisibility(View.VISIBLE);
                    this.mailListIcon.setBackground(getResources().getDrawable(R.drawable.attion_more));
                }
            }
        } else {
            // On every other tab the icon is hidden but keeps its layout space.
            this.mailListIcon.setVisibility(View.INVISIBLE);
        }
        // Restyles the titles and records the page on the follow feed.
        highlightTab(position);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPause() {
        // The pause is reported with the current visibility before the framework pauses the
        // fragment.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The start is reported on both sides of super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sollalix.zhuishushenqi.ui.home.HomeTopicFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sollalix.zhuishushenqi.ui.home.HomeTopicFragment");
    }
}
