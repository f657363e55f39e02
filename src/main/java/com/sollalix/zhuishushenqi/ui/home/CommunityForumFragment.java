/*
 * Drives a home-screen forum tab: a list of book discussion topics sits under a swipeable header
 * of forum blocks, laid out eight to a page. TopicEntryLoadTask fills the header. It fetches the
 * block list, merges it into a block order saved in preferences under LocalBlockSort and
 * TopicVersion, and then calls applyLocalSort and buildPages in that order. BookShelfTopicLoadTask
 * fills the book list from the local shelf, but applies it only when a topic-summary request
 * succeeds. Otto bus events, registered in onCreate and dropped in onDestroy, trim or reload that
 * list. Setup of both parts waits for the first time setUserVisibleHint reports the fragment
 * visible while resumed. A CountHolder event carries a slot index that, combined with currentPage,
 * picks a header block, and startTopicActivity applies per-block rules before launching a screen.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookTopicEnterRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.model.event.BookSyncEvent;
import com.android.zhuishushenqi.model.event.FormBookListSynEvent;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpActivity;
import com.android.zhuishushenqi.module.login.LoginConstants;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.adapter.BookTopicListAdapter;
import com.sollalix.zhuishushenqi.adapter.PagedTopicAdapter;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.community.activity.ChannelListActivity;
import com.sollalix.zhuishushenqi.community.activity.ChannelListBookCircleActivity;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.community.model.CountHolder;
import com.sollalix.zhuishushenqi.event.AddBookShelfEvent;
import com.sollalix.zhuishushenqi.event.BookShelfRefreshEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.EnterBookCircleEvent;
import com.sollalix.zhuishushenqi.event.EnterTweetEvent;
import com.sollalix.zhuishushenqi.event.SortHomeTopicEvent;
import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.model.BookShelfTopic;
import com.sollalix.zhuishushenqi.model.HomeTopicBean;
import com.sollalix.zhuishushenqi.model.TopicEntrty;
import com.sollalix.zhuishushenqi.model.TopicSummary;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.p0.ShelfBuilder;
import com.sollalix.zhuishushenqi.view.HomeTopicViewPager;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import com.squareup.otto.Subscribe;

@NBSInstrumented
public class CommunityForumFragment extends BaseHomeFragment {
    /**
     * Book topics shown in the list under the header. They are seeded from local read records on
     * first show, replaced by BookShelfTopicLoadTask on success and pruned by bookListSynEvent,
     * and the adapter is handed this list through setItems.
     */
    private List<BookShelfTopic> bookShelfTopics = new ArrayList();
    private LinearLayout dotsLayout;
    String eventId;
    private View footerView;
    private View headerView;
    public ListView listView;
    public PullToRefreshListView pullToRefreshList;
    private LinearLayout emptyLayout;
    /**
     * Number of header pages, the ceiling of allTopics.size() over itemsPerPage; it is also the
     * number of indicator dots.
     */
    private int pageCount;
    private ArrayList<View> pageViews;
    private LinearLayout sortLayout;
    /**
     * allTopics reordered by the saved block order; this is the list the grid pages and
     * refreshHeadEvent index into.
     */
    ArrayList<HomeTopicBean> sortedTopics;
    private MyPagerAdapter pagerAdapter;
    /**
     * Blocks in the order the server sent them, rebuilt by parseTopics on each fetch that returns
     * entries.
     */
    private ArrayList<HomeTopicBean> allTopics;
    private PagedTopicAdapter adapter2;
    private LinearLayout topicGroupLayout;
    public HomeTopicViewPager viewPager;
    private BookTopicListAdapter topicAdapter;
    /**
     * Set true when the footer is removed and false when it is added, so the footer is on screen
     * while this is false; the event handlers and the load task check it before adding or removing
     * so neither runs twice.
     */
    private boolean footerAdded;
    /**
     * Set on the first visible-and-resumed call, so list and header setup runs once per fragment
     * instance.
     */
    private boolean initialized;
    /**
     * Block slots per header page, used both for the page count and for turning a slot index into
     * a sortedTopics index.
     */
    int itemsPerPage = 8;
    /**
     * Index of the selected header page. The page listener keeps it in step, and it is reset to 0
     * when the block list is reloaded.
     */
    int currentPage = 0;
    /**
     * Sent as the source-module extra when a block screen opens and in the tab-shown report.
     */
    private String sourceModule = "论坛";

    /**
     * Builds one HomeTopicBean per entry in the response, appends it to the fragment's allTopics
     * and returns that same list. The old contents are cleared, and currentPage reset, only when
     * the response has at least one entry; an empty response leaves them untouched. A failure on
     * one entry skips just that entry, while a failure reading the data itself ends the method
     * with whatever was already added.
     */
    static ArrayList parseTopics(CommunityForumFragment fragment, TopicEntrty entrty) {
        try {
            List<TopicEntrty.DataBean> data = entrty.getData();
            if (data.size() > 0) {
                fragment.allTopics.clear();
                fragment.currentPage = 0;
            }
            for (int i = 0; i < data.size(); i++) {
                String title = data.get(i).getTitle();
                String icon = data.get(i).getIcon();
                String block = data.get(i).getBlock();
                try {
                    String gender;
                    if (AppHelper.hasAccount()) {
                        gender = AppHelper.getAccount().getUser().getGender();
                    } else {
                        gender = null;
                    }
                    // The flag is true unless the signed-in user's gender is exactly "female";
                    // with no account it is true.
                    boolean male = gender == null || !gender.equals("female");

                    HomeTopicBean homeTopicBean = new HomeTopicBean(title, icon, male, block);
                    fragment.allTopics.add(homeTopicBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment.allTopics;
    }

    /**
     * Rebuilds sortedTopics by walking the saved block names in order and picking the matching
     * beans from allTopics, skipping any already added. Beans whose block is missing from the
     * saved order are left out. For example, a saved "b##a" over allTopics [a, b, c] yields [b,
     * a]. With no saved order, sortedTopics is left as it is.
     */
    static void applyLocalSort(CommunityForumFragment fragment) {
        // LocalBlockSort holds block names joined by "##", in the format TopicEntryLoadTask
        // writes.
        String u = ToastUtil.getString(fragment.getActivity(), "LocalBlockSort", null);
        if (u != null) {
            String[] split = u.split("##");
            fragment.sortedTopics.clear();
            for (int i = 0; i < split.length; i++) {
                String block = split[i];
                for (HomeTopicBean homeTopicBean : fragment.allTopics) {
                    if (block.equals(homeTopicBean.getBlock()) && !fragment.sortedTopics.contains(homeTopicBean)) {
                        fragment.sortedTopics.add(homeTopicBean);
                    }
                }
            }
        }
    }

    /**
     * Recomputes the page count and builds one GridView per page, each with its own
     * PagedTopicAdapter over sortedTopics that is given the page index and page size. It then
     * attaches a new pager adapter and redraws the indicator dots. Exceptions are caught and
     * printed, leaving the header in whatever state it had reached.
     */
    static void buildPages(CommunityForumFragment fragment) {
        try {
            fragment.pagerAdapter = fragment.new MyPagerAdapter();
            fragment.viewPager.setOffscreenPageLimit(fragment.pageCount);
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.topicGroupLayout.setVisibility(View.VISIBLE);
            fragment.sortLayout.setVisibility(View.VISIBLE);
            // The page count is the ceiling of the topic count over the page size. With 8 per
            // page, 19 topics give 19 / 8 = 2.375, so 3 pages; 16 topics give exactly 2, and 0
            // topics give 0 pages.
            double size = fragment.allTopics.size();
            double d = size * 1.0d;
            double perPage = fragment.itemsPerPage;
            d /= perPage;
            fragment.pageCount = (int) Math.ceil(d);
            fragment.pageViews = new ArrayList();
            for (int i = 0; i < fragment.pageCount; i++) {
                // Each grid is inflated against the pager for its layout params but not attached
                // to it; the pager adapter adds it when the page is instantiated.
                GridView gridView = (GridView) LayoutInflater.from(fragment.getActivity()).inflate(R.layout.home_topic_header_new_gridview, fragment.viewPager, false);
                fragment.adapter2 = new PagedTopicAdapter(fragment.getActivity(), fragment.sortedTopics, i, fragment.itemsPerPage);
                ArrayList<HomeTopicBean> arrayList = fragment.sortedTopics;
                // A page view is added only when sortedTopics has entries. With an empty sorted
                // list, pageViews stays empty and the pager shows nothing, even when pageCount is
                // above zero.
                if (arrayList != null && arrayList.size() > 0) {
                    gridView.setAdapter(fragment.adapter2);
                    fragment.pageViews.add(gridView);
                    gridView.setOnItemClickListener(new TopicItemClickListener(fragment));
                }
            }
            // pageViews is filled before the adapter is attached, since its getCount and
            // instantiateItem read that list.
            fragment.viewPager.setAdapter(fragment.pagerAdapter);
            fragment.setupPageIndicator();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the header's pager, dots, sort control, empty layout and block group, then starts a
     * fresh block load. The header view must already be inflated. This runs on first show and
     * again on each EnterTweetEvent.
     */
    private void bindHeaderViews(View view) {
        this.viewPager = (HomeTopicViewPager) view.findViewById(R.id.common_list_viewpager);
        this.dotsLayout = (LinearLayout) view.findViewById(R.id.ll_common_list_dot);
        this.sortLayout = (LinearLayout) view.findViewById(R.id.common_item_sort);
        this.emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty_result);
        this.topicGroupLayout = (LinearLayout) view.findViewById(R.id.ll_topic_group);
        this.startTopicLoad();
        // The click handler wraps its body in the click-instrumentation enter and exit calls and
        // reports the tap to the tracking helper.
        this.sortLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (CommunityForumFragment.this.sortedTopics != null) {
                    int size = CommunityForumFragment.this.sortedTopics.size();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Starts from new empty block lists and fetches the block entries in the background;
     * TopicEntryLoadTask fills the lists and rebuilds the header when the response arrives. This
     * is called from bindHeaderViews, refreshBookShelfTopics and onSortHomeTopicEvent.
     */
    private void startTopicLoad() {
        this.allTopics = new ArrayList();
        this.sortedTopics = new ArrayList();
        new TopicEntryLoadTask().start(new String[0]);
    }

    /**
     * Launches the screen for a header block, with extra rules for two block ids. For "dongtai", a
     * signed-in user is sent to their own personal message screen instead of the passed intent,
     * and a one-time EnterTweetEvent is posted before launch. For "girl", a signed-in user whose
     * gender is "female" gets the passed intent, any other stated gender gets a toast, and a blank
     * or "null" gender gets nothing. With no account, the login screen opens. Any other block
     * launches the passed intent.
     */
    final void startTopicActivity(FragmentActivity fragmentActivity, String block, Intent intent, String name) {
        if ("dongtai".equals(block)) {
            AppConstants.recordEvent(this.getActivity());
            this.getActivity();
            if (AppHelper.hasAccount()) {
                intent = new Intent(this.getActivity(), PersonalMesActivity.class);
                intent.putExtra("user_id", AppHelper.getUserId());
                intent.putExtra("extra_post_source_position_id", "Q");
            }
            // The stored flag defaults to true and is cleared before the event is posted, so the
            // event is posted at most once while that preference is kept.
            if (ToastUtil.getBoolean(this.getActivity(), "FRIST_RUN_POST", true)) {
                ToastUtil.putBoolean(this.getActivity(), "FRIST_RUN_POST", false);
                try {
                    EnterTweetEvent dkEvent = new EnterTweetEvent();
                    BusHolder.getBus().post(dkEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Without an account, the caller's intent is launched unchanged.
            this.startActivity(intent);
        } else if ("girl".equals(block)) {
            AppConstants.recordEvent(this.getActivity());
            if (AppHelper.hasAccount() && AppHelper.getAccount() != null) {

                String gender = AppHelper.getAccount().getUser().getGender();
                // A blank gender, or the literal text "null", ends here with no screen and no
                // toast.
                if (AppUtils.isBlank(gender) || gender.equals("null")) return;
                Boolean isFemale = Boolean.valueOf(gender.equals("female"));
                if (isFemale) {
                    AppConstants.recordEvent(this.getActivity());
                    fragmentActivity.startActivity(intent);
                    return;
                }
                ToastUtil.showToast(fragmentActivity, "女生专区,男生止步");
                return;
            }
            intent = ZssqLoginActivity.createIntent(fragmentActivity);
            intent.putExtra("KEY_SOURCE", LoginConstants.Source.HOME);
            fragmentActivity.startActivity(intent);
        } else {
            AppConstants.recordEvent(this.getActivity());
            AppConstants.recordEvent(this.getActivity());
            fragmentActivity.startActivity(intent);
        }
    }

    /**
     * This hides the grid and the sort control and shows the empty layout.
     */
    static void showEmptyState(CommunityForumFragment fragment) {
        try {
            fragment.topicGroupLayout.setVisibility(View.GONE);
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.sortLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes from the book list each topic whose trimmed book id equals one of the event's
     * non-empty ids, then pushes the list to the adapter. When the list ends up empty, the event's
     * id list is cleared and set to null, and the footer is put back if it had been removed. An
     * event with a null or empty id list does nothing, not even the adapter update.
     */
    @Subscribe
    public void bookListSynEvent(FormBookListSynEvent event) {
        if ((event.bookListId != null) && (event.bookListId.size() > 0)) {
            // The loop has no exit condition of its own; it ends through the return once j passes
            // the last id.
            for (int j = 0; ; j++) {
                int i = j;
                if (j < event.bookListId.size()) {
                    if (!TextUtils.isEmpty(event.bookListId.get(j))) {
                        i = 0;
                        while (i < this.bookShelfTopics.size()) {
                            // Both ids are trimmed before comparing, and topics with an empty book
                            // id are never matched.
                            if ((!TextUtils.isEmpty(this.bookShelfTopics.get(i).getBookId())) && (event.bookListId.get(j).trim().equals(this.bookShelfTopics.get(i).getBookId().trim()))) {
                                this.bookShelfTopics.remove(i);
                            }
                            i++;
                        }
                    }
                } else {
                    if (this.bookShelfTopics.size() <= 0) {
                        event.bookListId.clear();
                        event.bookListId = null;
                        if (this.footerAdded) {
                            this.listView.addFooterView(this.footerView);
                            this.footerAdded = false;
                        }
                    }
                    if (this.topicAdapter != null) {
                        this.topicAdapter.setItems(this.bookShelfTopics);
                    }
                    return;
                }
            }
        }
    }

    /**
     * When the read-record helper returns an empty id string, this stops the pull spinner and
     * empties the list right away. Either way, it then starts a book topic load and a header block
     * reload.
     */
    public void refreshBookShelfTopics() {
        String bookIds = BookReadRecordHelper.getInstance().getBookRecordIds();
        if ("".equals(bookIds)) {
            if (this.pullToRefreshList != null) {
                this.pullToRefreshList.onRefreshComplete();
            }
            this.bookShelfTopics.clear();
            if (this.topicAdapter != null) {
                this.topicAdapter.setItems(this.bookShelfTopics);
            }
        }
        new BookShelfTopicLoadTask().start(new String[]{bookIds});
        startTopicLoad();
    }

    /**
     * Inflates one dot per page into the dots row, marks the first one as selected and installs a
     * page listener that moves the selection. With zero pages the first child is null, so the call
     * on it throws; the catch swallows that, and no listener is installed.
     */
    public void setupPageIndicator() {
        try {
            this.dotsLayout.removeAllViews();
            int i = 0;
            while (i < this.pageCount) {
                View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.home_topic_new_item_dot, null);
                this.dotsLayout.addView(view);
                i++;
            }
            // The first dot starts selected, matching currentPage being reset to 0 by each block
            // reload.
            this.dotsLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.home_topic_dot_selected);
            this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrollStateChanged(int state) {
                }

                public void onPageScrolled(int position, float poffset, int poffsetPixels) {
                }

                // Clears the dot of the previous page, read from currentPage, before marking the
                // new one, so currentPage must still hold the old index here. Moving from page 0
                // to page 2 resets dot 0, sets dot 2 and stores 2.
                public void onPageSelected(int position) {
                    NBSActionInstrumentation.onPageSelectedEnter(position, this);
                    dotsLayout.getChildAt(currentPage).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.home_topic_dot);
                    dotsLayout.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.home_topic_dot_selected);
                    currentPage = position;
                    NBSActionInstrumentation.onPageSelectedExit();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 添加书籍到书架
     *
     * @param event 添加书籍到书架事件
     */
    @Subscribe
    public void onAddBookShelfEvent(AddBookShelfEvent event) {
        // The flag stops a second removal when several books are added.
        if (this.listView != null && this.footerView != null && !this.footerAdded) {
            this.listView.removeFooterView(this.footerView);
            this.footerAdded = true;
        }
    }

    @Subscribe
    public void onBookShelfRefresh(BookShelfRefreshEvent event) {
        this.refreshBookShelfTopics();
    }

    @Subscribe
    public void onBookSync(BookSyncEvent bookSyncEvent) {
        // A null event is ignored; otherwise the book topics are reloaded from the shelf.
        if (bookSyncEvent == null) {
            return;
        }
        new BookShelfTopicLoadTask().start(new String[0]);
    }

    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        this.getActivity();
        // Registers for the events handled by the @Subscribe methods; onDestroy undoes this.
        BusHolder.getBus().register(this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sollalix.zhuishushenqi.ui.home.CommunityForumFragment", container);
        View view = inflater.inflate(R.layout.fragment_community_forum_in_find, container, false);
        this.pullToRefreshList = (PullToRefreshListView) view.findViewById(R.id.community_pull_list);
        // listView is the inner ListView of the pull-to-refresh wrapper; header, footer and
        // adapter are attached to it later, in setUserVisibleHint.
        this.listView = this.pullToRefreshList.getRefreshableView();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sollalix.zhuishushenqi.ui.home.CommunityForumFragment");
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregister errors are caught and printed so teardown continues.
            BusHolder.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEnterTweet(EnterTweetEvent event) {
        // Re-binding the header also restarts the block load; it relies on headerView having been
        // inflated in setUserVisibleHint.
        this.bindHeaderViews(this.headerView);
    }

    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sollalix.zhuishushenqi.ui.home.CommunityForumFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sollalix.zhuishushenqi.ui.home.CommunityForumFragment");
    }

    @Subscribe
    public void onSortHomeTopicEvent(SortHomeTopicEvent event) {
        // A sort change reloads the blocks, which reapplies whatever block order is then saved.
        this.startTopicLoad();
    }

    /**
     * Turns the event's slot index into a sortedTopics index by adding the slots of the earlier
     * pages: on page 1 with count 3 and 8 per page, the index is 1 * 8 + 3 = 11. The "help" block
     * opens the book-help screen with a new event id and fixed source extras. Any other block gets
     * a channel-list intent whose source path carries the block name. startTopicActivity then
     * applies its per-block rules. An index past the list throws and is caught, so nothing opens.
     */
    @Subscribe
    public void refreshHeadEvent(CountHolder event) {
        try {
            int headPosition = CommunityForumFragment.this.currentPage * CommunityForumFragment.this.itemsPerPage + event.count;
            HomeTopicBean topic = CommunityForumFragment.this.sortedTopics.get(headPosition);
            Intent intent = null;
            if ("help".equals(topic.getBlock())) {
                // Each help-block launch gets a new event id, kept in eventId and passed as an
                // extra.
                CommunityForumFragment.this.eventId = AppHelper.buildEventId();
                intent = new Intent(CommunityForumFragment.this.getActivity(), ZssqBookHelpActivity.class);
                intent.putExtra("post_block", topic.getBlock());
                intent.putExtra("communityEventId", CommunityForumFragment.this.eventId);
                CommunityForumFragment.this.getActivity();
                int mode = AppConstants.flag;
                intent.putExtra("extra_post_source_module", CommunityForumFragment.this.sourceModule);
                intent.putExtra("extra_post_source_position_id", "Q");
                intent.putExtra("extra_post_source_direct_path", "社区$_$论坛$_$书荒互助");
            } else {
                intent = ChannelListActivity.createIntent(CommunityForumFragment.this.getActivity(), topic.getBlock());
                CommunityHelper.putPostSource(intent, CommunityForumFragment.this.sourceModule, "Q", "社区$_$论坛$_$" + CommunityHelper.blockName(topic.getBlock()));
            }
            CommunityForumFragment.this.startTopicActivity(CommunityForumFragment.this.getActivity(), topic.getBlock(), intent, topic.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the list and header setup once, on the first call that reports the fragment visible
     * while it is resumed, and reports the tab as shown on every such call. Setup inflates header
     * and footer, adds the header, binds it (which starts the block load), wires pull-to-refresh
     * and item clicks, attaches the adapter, and then seeds the list from local read records.
     */
    public void setUserVisibleHint(boolean isVisibleHint) {
        NBSFragmentSession.setUserVisibleHint(isVisibleHint, getClass().getName());
        super.setUserVisibleHint(isVisibleHint);
        if (isVisibleHint && this.isResumed()) {
            if (!this.initialized) {
                this.initialized = true;
                ToastUtil.initListView(this.getActivity(), this.listView);
                this.headerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.home_topic_header_new, this.listView, false);
                this.footerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.home_topic_foot, this.listView, false);
                // The header is added before setAdapter and is marked not selectable.
                this.listView.addHeaderView(this.headerView, null, false);
                this.bindHeaderViews(this.headerView);
                ((Button) this.footerView.findViewById(R.id.add_book_home_topic)).setOnClickListener(new ActivityClickListener(CommunityForumFragment.this));
                this.pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // The refresh runs 2000 ms after the pull, through a Handler on the
                        // current thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                CommunityForumFragment.this.refreshBookShelfTopics();
                            }
                        }, 2000L);
                    }
                });
                this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> adapterView, View view, int headerViewsCount, long itemId) {
                        NBSActionInstrumentation.onItemClickEnter(view, headerViewsCount, this);
                        // The position counts the list's header rows, and the index subtracts them
                        // and one more, so position 3 with one header gives index 1. Positions
                        // outside the book list, such as the header or footer, only reach the
                        // tracking calls.
                        int index = headerViewsCount - listView.getHeaderViewsCount() - 1;
                        if ((index >= 0) && (index < bookShelfTopics.size())) {
                            if (topicAdapter != null) {
                                topicAdapter.notifyDataSetChanged();
                            }
                            BookShelfTopic topic = bookShelfTopics.get(index);
                            // Opens the book's circle with a new event id and posts
                            // EnterBookCircleEvent before starting it.
                            Intent intent = ChannelListBookCircleActivity.createIntent(getActivity(), "book", bookShelfTopics.get(index).getBookId());
                            intent.putExtra("eventId", AppHelper.buildEventId());
                            BusHolder.getBus().post(new EnterBookCircleEvent(true));
                            startActivity(intent);
                            // The topic's current post count is recorded for its book after the
                            // screen is started.
                            BookTopicEnterRecordHelper.getInstance().updateCount(topic.getBookId(), topic.getPostCount());
                            AppConstants.recordEvent(getActivity());
                            getActivity();
                        }
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, headerViewsCount);
                        NBSActionInstrumentation.onItemClickExit();
                    }
                });
                this.topicAdapter = new BookTopicListAdapter(this.getActivity());
                this.topicAdapter.setFragment(this);
                this.listView.setAdapter(this.topicAdapter);
                // With stored records, the list is shown at once with post counts of 0, the footer
                // is removed and the wrapper is set refreshing. With none, the footer is shown and
                // a shelf load runs.
                List<BookReadRecord> records = BookReadRecordHelper.getInstance().getAll();
                //是否有历史存储书籍记录
                boolean isRecords = false;
                if ((records != null) && (records.size() > 0)) {
                    Iterator iterator = records.iterator();
                    while (iterator.hasNext()) {
                        BookReadRecord record = (BookReadRecord) iterator.next();
                        BookShelfTopic topic = new BookShelfTopic();
                        topic.setBookId(record.getBookId());
                        topic.setTitle(record.getTitle());
                        topic.setFullCover(record.getFullCover());
                        topic.setPostCount(0);
                        this.bookShelfTopics.add(topic);
                    }
                    this.topicAdapter.setItems(this.bookShelfTopics);
                    isRecords = true;
                }
                if (isRecords) {
                    this.listView.removeFooterView(this.footerView);
                    this.footerAdded = true;
                    this.pullToRefreshList.setRefreshing();
                } else {
                    this.listView.addFooterView(this.footerView);
                    this.footerAdded = false;
                    new BookShelfTopicLoadTask().start(new String[]{""});
                }
            }
            this.getContext();
            int mode = AppConstants.flag;
            // Reported on every visible-and-resumed call, not only the first.
            CommunityHelper.reportCommunityTabShown(this.sourceModule);
            this.getActivity();
        }
    }

    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sollalix.zhuishushenqi.ui.home.CommunityForumFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sollalix.zhuishushenqi.ui.home.CommunityForumFragment");
    }

    /**
     * Loads book topics in the background from the shelf, keeping only shelf entries that have a
     * book record, then requests the topic summary from the API. The loaded list is applied only
     * when the summary came back and reports ok. A failure anywhere returns null and the current
     * list stays as it is, though the refresh spinner is still stopped while the fragment is
     * attached.
     */
    private class BookShelfTopicLoadTask
            extends ApiAsyncTask {
        private ArrayList<BookShelfTopic> topics = new ArrayList();

        private BookShelfTopicLoadTask() {
        }

        protected Object doInBackground(Object[] params) {
            TopicSummary summary = null;
            try {
                Object shelves = new ShelfBuilder(CommunityForumFragment.this.getActivity()).loadShelf();
                // The loop ends through the break after the last shelf entry, and that is where
                // the summary request is made, so it happens only after every entry has been read.
                for (int i = 0; ; i++) {
                    if (i < ((ArrayList) shelves).size()) {
                        BookShelf shelf = (BookShelf) ((ArrayList) shelves).get(i);
                        if (shelf.getBookRecord() != null) {
                            BookShelfTopic topic = new BookShelfTopic();
                            topic.setBookId(shelf.getBookRecord().getBookId());
                            topic.setTitle(shelf.getBookRecord().getTitle());
                            topic.setFullCover(shelf.getBookRecord().getFullCover());
                            this.topics.add(topic);
                        }
                    } else {
                        summary = ApiServiceHolder.getInstance().getApiService().getTopicSummary();
                        break;
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return summary;
        }

        protected void onPostExecute(Object result) {
            TopicSummary summary = (TopicSummary) result;
            super.onPostExecute(result);
            // A detached fragment has no activity, and the result is dropped.
            if (CommunityForumFragment.this.getActivity() == null) {
                return;
            }
            if (CommunityForumFragment.this.pullToRefreshList != null) {
                CommunityForumFragment.this.pullToRefreshList.onRefreshComplete();
            }
            if ((summary != null) && (summary.isOk())) {
                // The list contents are replaced in place by the loaded topics.
                CommunityForumFragment.this.bookShelfTopics.clear();
                CommunityForumFragment.this.bookShelfTopics.addAll(this.topics);
                // An empty shelf puts the footer back if it had been removed.
                if (this.topics.size() <= 0) {
                    if (CommunityForumFragment.this.footerAdded) {
                        CommunityForumFragment.this.listView.addFooterView(CommunityForumFragment.this.footerView);
                        CommunityForumFragment.this.footerAdded = false;
                    }
                }
                if (CommunityForumFragment.this.topicAdapter != null) {
                    CommunityForumFragment.this.topicAdapter.setItems(CommunityForumFragment.this.bookShelfTopics);
                }
            }
        }
    }

    /**
     * Serves the prebuilt grid pages from pageViews. A page is added to the pager when
     * instantiated and removed when destroyed, and the page view itself serves as the key object,
     * compared by identity. A null pageViews gives zero pages.
     */
    private class MyPagerAdapter
            extends PagerAdapter {
        private MyPagerAdapter() {
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(CommunityForumFragment.this.pageViews.get(position));
        }

        public int getCount() {
            int count;
            if (CommunityForumFragment.this.pageViews == null) {
                count = 0;
            } else {
                count = CommunityForumFragment.this.pageViews.size();
            }
            return count;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(CommunityForumFragment.this.pageViews.get(position));
            return CommunityForumFragment.this.pageViews.get(position);
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Fetches the block entries in the background and returns null on failure. On the main thread,
     * a null result shows the empty state. Otherwise the blocks are parsed, the saved order is
     * updated when the server's version is newer than the stored TopicVersion, and the order is
     * applied before the header pages are rebuilt.
     */
    private class TopicEntryLoadTask
            extends ApiAsyncTask {
        private TopicEntryLoadTask() {
        }

        protected Object doInBackground(Object[] params) {
            TopicEntrty entry = null;
            try {
                entry = ApiServiceHolder.getInstance().getApiService().getTopicEntry();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return entry;
        }

        protected void onPostExecute(Object result) {
            TopicEntrty entry = (TopicEntrty) result;
            if (entry != null) {
                // parseTopics clears only when the data is non-empty, so this clear is what
                // empties the list for an empty response; such a response then fails the size
                // check and leaves the header as it was.
                CommunityForumFragment.this.allTopics.clear();
                CommunityForumFragment.this.currentPage = 0;
                CommunityForumFragment.this.allTopics = CommunityForumFragment.parseTopics(CommunityForumFragment.this, entry);
                if ((CommunityForumFragment.this.allTopics != null) && (CommunityForumFragment.this.allTopics.size() > 0)) {
                    // The stored version defaults to 0, so the first response whose version is
                    // above 0 writes an order.
                    int version = ToastUtil.getInt(CommunityForumFragment.this.getActivity(), "TopicVersion", 0);
                    int lastVersion = entry.getVersion();
                    String localBlockSort = ToastUtil.getString(CommunityForumFragment.this.getActivity(), "LocalBlockSort", null);
                    // With the same or an older version, the saved order is kept as is and only
                    // applied.
                    if (lastVersion > version) {
                        if (localBlockSort != null) {
                            // keep the saved block order, insert blocks new on the server at their
                            // server position and drop blocks the server no longer sends
                            CommunityForumFragment fragment = CommunityForumFragment.this;
                            ArrayList<HomeTopicBean> topics = fragment.allTopics;
                            String savedSort = ToastUtil.getString(fragment.getActivity(), "LocalBlockSort", null);
                            String[] savedBlocks = savedSort.split("##");
                            ArrayList<String> blocks = new ArrayList<>();
                            for (int j = 0; j < savedBlocks.length; j++) {
                                blocks.add(savedBlocks[j]);
                            }
                            if (blocks.size() > 0) {
                                HashMap<String, Integer> newBlocks = new HashMap<>();
                                for (HomeTopicBean bean : topics) {
                                    String block = bean.getBlock();
                                    // New blocks are found by a substring test against the saved
                                    // text, and indexOf gives each bean's position in the server
                                    // list.
                                    if (!savedSort.contains(block)) {
                                        int indexOf = topics.indexOf(bean);
                                        if (indexOf >= 0) {
                                            newBlocks.put(block, indexOf);
                                        }
                                    }
                                }
                                for (String block : newBlocks.keySet()) {
                                    // Each new block goes in at the index it has in the server
                                    // list, or at the end when that index is past the merged list.
                                    // The indexes are taken against the server list, not the
                                    // merged list, and the keys are visited in hash-map order.
                                    blocks.add(Math.min(newBlocks.get(block).intValue(), blocks.size()), block);
                                }
                                // Example: with saved "a##b##c" and server blocks [a, d, c], d is
                                // new at server index 1 and goes in at min(1, 3) = 1, giving [a,
                                // d, b, c]. Then b is not in the server text "a##d##c##" and is
                                // dropped, so "a##d##c" is saved.
                                StringBuffer serverBlocks = new StringBuffer();
                                for (HomeTopicBean bean : topics) {
                                    serverBlocks.append(bean.getBlock());
                                    serverBlocks.append("##");
                                }
                                String serverBlockText = serverBlocks.toString();
                                Iterator<String> iterator = blocks.iterator();
                                while (iterator.hasNext()) {
                                    // Blocks are kept by a substring test against the joined
                                    // server text.
                                    if (!serverBlockText.contains(iterator.next())) {
                                        iterator.remove();
                                    }
                                }
                                // Joins the names with "##" between them and none after the last,
                                // the format applyLocalSort splits.
                                StringBuffer sortBuffer = new StringBuffer();
                                for (int j = 0; j < blocks.size(); j++) {
                                    if (j != blocks.size() - 1) {
                                        sortBuffer.append(blocks.get(j));
                                        sortBuffer.append("##");
                                    } else {
                                        sortBuffer.append(blocks.get(j));
                                    }
                                }
                                ToastUtil.putString(fragment.getActivity(), "LocalBlockSort", sortBuffer.toString());
                            }
                        } else {
                            // With no saved order yet, the server order becomes the saved order:
                            // blocks [a, b, c] save "a##b##c".
                            CommunityForumFragment fragment = CommunityForumFragment.this;
                            ArrayList<HomeTopicBean> topics = fragment.allTopics;
                            StringBuffer sortBuffer = new StringBuffer();
                            for (int j = 0; j < topics.size(); j++) {
                                if (j != topics.size() - 1) {
                                    sortBuffer.append(topics.get(j).getBlock());
                                    sortBuffer.append("##");
                                } else {
                                    sortBuffer.append(topics.get(j).getBlock());
                                }
                            }
                            ToastUtil.putString(fragment.getActivity(), "LocalBlockSort", sortBuffer.toString());
                        }
                        // The version is stored after the order is written in either branch, so
                        // the merge runs once for each newer version.
                        ToastUtil.putInt(CommunityForumFragment.this.getActivity(), "TopicVersion", lastVersion);
                    }
                    // applyLocalSort must run before buildPages, because the grid pages read
                    // sortedTopics.
                    CommunityForumFragment.applyLocalSort(CommunityForumFragment.this);
                    CommunityForumFragment.buildPages(CommunityForumFragment.this);
                }
            } else {
                CommunityForumFragment.showEmptyState(CommunityForumFragment.this);
            }
        }
    }


}
