/*
 * Shows a book's community page: a header with cover, title, author, popularity and a collect
 * toggle, above a three-page ViewPager kept in step with a RadioGroup of tabs. onCreate reads the
 * book id, title and default tab from the intent, reads shelf state and builds the page fragments,
 * then starts BookInfoLoadTask, whose result fills the header and stores bookInfo for shelf
 * changes. Static helpers take the activity as a parameter, so code outside it can add or remove
 * the book and open the posting screens. Pull-to-refresh reloads only the visible tab, and
 * onNewIntent re-targets the same page to another book.
 */
package com.sollalix.zhuishushenqi.ui.post;


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ActivityStack;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.event.BookChangedEvent;
import com.sollalix.zhuishushenqi.event.BookCommunityEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.CommunityIdEvent;
import com.sollalix.zhuishushenqi.event.FlagEvent;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.report.builder.HttpReportTarget;
import com.sollalix.zhuishushenqi.report.builder.ReportTarget;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.bookcity.BookCityRefreshHeader;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookRequests;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.view.BookCityViewPager;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.BookPostStickyNavLayout;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.squareup.otto.Subscribe;

@NBSInstrumented
public class BookPostTabActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private BookCityViewPager viewPager;
    /**
     * Page index taken from extra_tab_default_index: 0 is discussion posts, 1 is book comments and
     * 2 is short comments.
     */
    private int defaultTab;
    private BookCityRefreshHeader refreshHeader;
    public BookPostStickyNavLayout stickyNavLayout;
    public PtrFrameLayout refreshLayout;
    private CoverView coverView;
    private TextView titleView;
    private TextView authorView;
    TextView collectView;
    public TextView increasedView;
    RadioGroup tabGroup;
    String bookTitle, bookId;
    private TextView discussView;
    public View driverView;
    private FloatingActionButton addFab;
    /**
     * Null until BookInfoLoadTask succeeds, and null again right after onNewIntent; addToShelf
     * builds the shelf record from it, and removeFromShelf does nothing while it is null.
     */
    private BookInfo bookInfo;
    TabPagerAdapter pagerAdapter;
    /**
     * Filled by the TabPagerAdapter constructor with one fragment per page, so it holds three
     * entries; the pager count, refreshCurrentTab and the pull check all index it by page
     * position.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * True when a shelf record exists for bookId at creation or re-targeting; showShelfState turns
     * it into the collect button's text and background.
     */
    boolean onShelf;
    /**
     * Event id built in onCreate, recorded with event Q44 and handed to the book comment fragment
     * by createFragments.
     */
    private String analyticsId;
    private HashMap<String, String> params;

    /**
     * Moves the pager to the page for the checked tab; any other id leaves the page unchanged.
     * onPageSelected then checks the same tab back, and RadioGroup ignores a check of the id
     * already checked, so the two listeners don't loop.
     */
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.tab_discuss) {
            viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.tab_book_comment) {
            viewPager.setCurrentItem(1);
        } else if (checkedId == R.id.tab_short_comment) {
            viewPager.setCurrentItem(2);
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabhost3);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));

        Intent intent = getIntent();
        // Book id and title come from the intent; defaultTab falls back to 0 when the extra is
        // absent.
        this.bookId = intent.getStringExtra("BOOK_ID");
        this.bookTitle = intent.getStringExtra("BOOK_TITLE");
        defaultTab = getIntent().getIntExtra("extra_tab_default_index",  0);

        // Shelf state is read here but shown only once collectView has been found, by the
        // showShelfState call further down.
        onShelf = BookReadRecordHelper.getInstance().getOnShelf(bookId) != null;
        String title = this.bookTitle;

        params = new HashMap<String, String>();
        params.put("param1", bookId);
        params.put("param2", title);
        // analyticsId must exist before the pager adapter is built below, because the adapter's
        // constructor calls createFragments, which passes it to the book comment fragment.
        analyticsId = AppHelper.buildEventId();
        AppHelper.recordEventWithParams("Q44",analyticsId, null, params);
        if (title != null && title.length() > 10) {
            title = title.substring(0, 10) + "";
        }
        setActionTitle(bookTitle);

        stickyNavLayout = (BookPostStickyNavLayout) findViewById(R.id.stick);

        refreshLayout = (PtrFrameLayout) findViewById(R.id.rotate_refresh);
        // The header object is both the drawn header view and a UI handler, so it also receives
        // pull progress and refresh state changes.
        refreshLayout.setPtrHandler(refreshHandler);
        refreshHeader = new BookCityRefreshHeader(this);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);

        coverView = (CoverView) findViewById(R.id.cover);
        titleView = (TextView) findViewById(R.id.title);
        authorView = (TextView) findViewById(R.id.author);
        collectView = (TextView) findViewById(R.id.collect);
        discussView = (TextView) findViewById(R.id.discuss);
        increasedView = (TextView) findViewById(R.id.increased);
        driverView = findViewById(R.id.driver);
        tabGroup = (RadioGroup) findViewById(R.id.book_post_stickynavlayout_indicator);
        viewPager = (BookCityViewPager) findViewById(R.id.book_post_stickynavlayout_viewpager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // With three pages, a limit of 3 keeps every fragment attached, so refresh code can reach
        // the list of any tab.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        showShelfState();
        // ViewPager clamps an out-of-range index to the nearest page, but the switch below then
        // checks no tab for that value.
        viewPager.setCurrentItem(defaultTab);

        switch (defaultTab) {
            case 0:
                tabGroup.check(R.id.tab_discuss);
                break;
            case 1:
                tabGroup.check(R.id.tab_book_comment);
                break;
            case 2:
                tabGroup.check(R.id.tab_short_comment);
                break;
        }
        // The pager and tab listeners are attached only after the initial page and tab are set, so
        // this first sync triggers neither callback.
        viewPager.addOnPageChangeListener(this);
        tabGroup.setOnCheckedChangeListener(this);
        addFab = (FloatingActionButton) findViewById(R.id.fab);

        // Book details load in the background; the header text and cover stay empty until
        // onPostExecute fills them.
        new BookInfoLoadTask().start(new String[]{bookId});
        collectView.setOnClickListener(new FavoriteClickListener(this));

        coverView.setOnClickListener(new BookInfoClickListener(this));

        addFab.setOnClickListener(new PostButtonClickListener(this));


        // 从阅读器里面打开讨论tab
        if (getIntent().getBooleanExtra("FROM_READER", false)) {
            // Opened from the reader, the activity stack's finishAll is called before creation
            // completes.
            ActivityStack.getInstance().finishAll();
        }
        int debugLevel = AppConstants.flag;
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /** Sets the collect button's label and background from onShelf. */
    private void showShelfState() {
        if (onShelf) {
            collectView.setText("已收藏");
            collectView.setBackgroundResource(R.drawable.bg_chapter_comment_has_send);
        } else {
            collectView.setText("收藏本书");
            collectView.setBackgroundResource(R.drawable.bg_chapter_comment_send);
        }
    }

    /**
     * Adds bookInfo to the shelf unless the read-record limit is reached, then notifies the sync
     * helper and toasts the formatted title. Any exception from creating the record or syncing is
     * shown as its message in a toast instead.
     */
    static void addToShelf(BookPostTabActivity activity) {
        if (AppHelper.isReadRecordFull()) {
            ToastUtil.showToast(activity, activity.getString(R.string.book_add_overflow));
        } else {
            try {
                BookReadRecordHelper.getInstance().create(activity.bookInfo);
                BookSyncRecordHelper.onBookAdded(activity, activity.bookId);
                ToastUtil.showToast(activity, String.format(activity.getString(R.string.add_book_event), activity.bookTitle));
            } catch (Exception e) {
                ToastUtil.showToast(activity, e.getMessage());
            }
        }
    }

    /**
     * Deletes the shelf record and notifies the sync helper only once book info has loaded; before
     * that, including right after onNewIntent, the call does nothing.
     */
    static void removeFromShelf(BookPostTabActivity activity) {
        if (activity.bookInfo != null) {
            BookReadRecordHelper.getInstance().delete(activity.bookId);
            BookSyncRecordHelper.onBookRemoved(activity, activity.bookId);
            ToastUtil.showToast(activity, String.format(activity.getString(R.string.remove_book_event), activity.bookTitle));
        }
    }

    /**
     * Starts AddVoteActivity for this book, marked as not opened from the reader and as opened
     * from the discussion page.
     */
    static void openAddTopic(BookPostTabActivity activity) {
        Intent intent = new Intent(activity, AddVoteActivity.class);
        intent.putExtra("book_post_list_bookId", activity.bookId);
        intent.putExtra("book_post_list_bookTitle", activity.bookTitle);
        intent.putExtra("book_post_list_from_reader", false);
        intent.putExtra("extra_post_from_discuss", true);
        activity.startActivity(intent);
    }

    /**
     * Uses the same extras as openAddTopic, plus add_post_category set to true, but starts
     * AddVoteItemActivity.
     */
    static void openAddVote(BookPostTabActivity activity) {
        Intent intent = new Intent(activity, AddVoteItemActivity.class);
        intent.putExtra("book_post_list_bookId", activity.bookId);
        intent.putExtra("book_post_list_bookTitle", activity.bookTitle);
        intent.putExtra("add_post_category", true);
        intent.putExtra("book_post_list_from_reader", false);
        intent.putExtra("extra_post_from_discuss", true);
        activity.startActivity(intent);
    }

    // 加载书籍信息
    private class BookInfoLoadTask extends ApiAsyncTask {

        /**
         * Expects params to be a String[] whose first element is the book id. A BookInfo carrying
         * only that id is wrapped in an HttpReportTarget and passed along with the request. An
         * IOException is printed and turns into a null result.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            String[] ids = (String[]) params;
            BookInfo bookInfo;
            try {
                BookInfo book = new BookInfo();
                book.setId(ids[0]);
                ApiService apiService = ApiServiceHolder.getInstance().getApiService();
                String id = ids[0];
                ReportTarget[] targets = new ReportTarget[1];
                HttpReportTarget target = new HttpReportTarget();
                target.withBookInfo(book);
                targets[0] = target;
                bookInfo = apiService.getBookInfo(id, targets);
            } catch (IOException e) {
                e.printStackTrace();
                bookInfo = null;
            }
            return bookInfo;
        }

        @Override
        protected void onPostExecute(Object result) {
            // A null result, which comes from an IOException, leaves the header and bookInfo as
            // they were.
            BookInfo bookInfo = (BookInfo) result;
            super.onPostExecute(bookInfo);
            if (bookInfo != null) {
                BookPostTabActivity.this.bookInfo = bookInfo;
                // The loaded book is also stored in the shared AppState instance.
                AppState.getInstance().setBookInfo(BookPostTabActivity.this.bookInfo);

                // Example: a cover path /a/b becomes IMG_BASE_URL + "/a/b-coverxxl"; cover_default
                // is passed as the fallback image.
                String cover = ApiService.IMG_BASE_URL + bookInfo.getCover() + "-coverxxl";
                coverView.setImageUrl(cover, R.drawable.cover_default);
                titleView.setText(bookInfo.getTitle());
                authorView.setText(bookInfo.getAuthor());
                int latelyFollower = bookInfo.getLatelyFollower();

                // The label reads as discussion-area popularity, followed by the lately-follower
                // count shortened by AppUtils.formatWanShort.
                discussView.setText(new StringBuilder("讨论区人气：").append(AppUtils.formatWanShort(latelyFollower)).toString());
                // Banned books hide the collect button completely; otherwise it is shown, which
                // restores it when onNewIntent switches away from a banned book.
                if (BookRequests.isBookBanned(BookPostTabActivity.this.bookInfo)) {
                    BookPostTabActivity.this.collectView.setVisibility(View.GONE);
                } else {
                    BookPostTabActivity.this.collectView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Re-targets the open page to the book in the new intent. It clears bookInfo so removal waits
     * for the new load, recomputes shelf state, reloads details, sets the custom action bar title
     * and posts BookChangedEvent on the bus. The pager and fragment instances stay the same.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.bookId = intent.getStringExtra("BOOK_ID");
        this.bookTitle = intent.getStringExtra("BOOK_TITLE");
        this.bookInfo = null;
        onShelf = BookReadRecordHelper.getInstance().getOnShelf(bookId) != null;
        showShelfState();
        new BookInfoLoadTask().start(new String[]{bookId});
        ActionBar actionBar = getSupportActionBar();
        String title = this.bookTitle;
        TextView actionBarTitleView = (TextView) actionBar.getCustomView().findViewById(R.id.title);
        actionBarTitleView.setText(title);

        BusHolder.getBus().post(new BookChangedEvent());
    }

    /**
     * Reloads only the page on screen: page 0 calls loadPosts, page 1 loadComments and page 2
     * loadFirstPage. The casts rely on the order set in the adapter constructor, and an empty list
     * or any other index does nothing.
     */
    static void refreshCurrentTab(BookPostTabActivity activity) {
        List<Fragment> fragments = activity.fragments;
        if (fragments != null && fragments.size() > 0) {
            BookCommentFragment bookCommentFragment;
            BookPostFragment bookPostFragment;
            ShortCommentFragment shortCommentFragment;
            switch (activity.viewPager.getCurrentItem()) {
                case 0:
                    bookPostFragment = (BookPostFragment) activity.fragments.get(0);
                    if (bookPostFragment != null) {
                        bookPostFragment.loadPosts();
                    }
                    break;
                case 1:
                    bookCommentFragment = (BookCommentFragment) activity.fragments.get(1);
                    if (bookCommentFragment != null) {
                        bookCommentFragment.loadComments();
                    }
                    break;
                case 2:
                    shortCommentFragment = (ShortCommentFragment) activity.fragments.get(2);
                    if (shortCommentFragment != null) {
                        shortCommentFragment.loadFirstPage();
                    }
                    break;
            }
        }
    }

    /**
     * Serves pages from the outer fragments list, so it must be built before paging starts;
     * getCount reads the list that its constructor fills.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            // Each add takes one element from a freshly built array, which places the post, book
            // comment and short comment fragments at positions 0, 1 and 2.
            fragments.add(0, createFragments()[0]);
            fragments.add(1, createFragments()[1]);
            fragments.add(2, createFragments()[2]);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the end of the list returns null instead of throwing.
            if (fragments == null || position >= fragments.size()) {
                return null;
            }
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    /**
     * Builds one fragment per page in page order. Only the book comment fragment receives
     * analyticsId, so analyticsId must be set before this runs.
     */
    public Fragment[] createFragments() {
        BookCommentFragment topicFragment = new BookCommentFragment();
        topicFragment.setAnalyticsId(analyticsId);
        BookPostFragment bookPostFragment = new BookPostFragment();
        ShortCommentFragment shortCommentFragment = new ShortCommentFragment();
        return new Fragment[]{bookPostFragment, topicFragment, shortCommentFragment};
    }

    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // The Handler belongs to the thread running onRefreshBegin. After 2000 ms it reloads
            // the current tab and closes the header; the header closes as soon as the reload
            // starts, not when its data arrives.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshCurrentTab(BookPostTabActivity.this);
                    refreshLayout.refreshComplete();
                }
            }, 2000);
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            if (BookPostTabActivity.this.stickyNavLayout.getScrollY() != 0)
                return false;
            if (BookPostTabActivity.this.viewPager.horizontalSwipe)
                return false;
            if (fragments == null || fragments.size() <= 0) {
                return false;
            }
            switch (viewPager.getCurrentItem()) {
                case 0:
                    BookPostFragment postFragment = (BookPostFragment) fragments.get(0);
                    if (postFragment != null) {
                        ListView postListView = postFragment.listView;
                        if (postListView != null) {
                            // Example: at the start of the list getFirstVisiblePosition() is 0, so
                            // child 0 is read, and a top of 0 plus content that cannot scroll up
                            // (-1) permits the pull. A null list or child, or a nonzero top, ends
                            // in the false at the bottom.
                            View firstPostView = postListView.getChildAt(postListView.getFirstVisiblePosition());
                            if (firstPostView != null && firstPostView.getTop() == 0) {
                                return !content.canScrollVertically(-1);
                            }
                        }
                    }
                    break;
                case 1:
                    // Applies the same top-of-list check to the book comment list.
                    BookCommentFragment commentFragment = (BookCommentFragment) fragments.get(1);
                    if (commentFragment != null) {
                        ListView commentListView = commentFragment.listView;
                        if (commentListView != null) {
                            View firstCommentView = commentListView.getChildAt(commentListView.getFirstVisiblePosition());
                            if (firstCommentView != null && firstCommentView.getTop() == 0) {
                                return !content.canScrollVertically(-1);
                            }
                        }
                    }
                    break;
                case 2:
                    // Applies the same top-of-list check to the short comment list.
                    ShortCommentFragment shortCommentFragment = (ShortCommentFragment) fragments.get(2);
                    if (shortCommentFragment != null) {
                        ListView shortCommentListView = shortCommentFragment.listView;
                        if (shortCommentListView != null) {
                            View firstShortCommentView = shortCommentListView.getChildAt(shortCommentListView.getFirstVisiblePosition());
                            if (firstShortCommentView != null && firstShortCommentView.getTop() == 0) {
                                return !content.canScrollVertically(-1);
                            }
                        }
                    }
                    break;
            }
            return false;
        }
    };

    @Subscribe
    public void onBookCommunityEvent(BookCommunityEvent event) {
        event.getType();
    }

    @Subscribe
    public void onCommunityIdEvent(CommunityIdEvent event) {
        throw null;
    }

    @Subscribe
    public void onBookCommunityEvent(FlagEvent event) {
        event.getFlag();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Mirror of onCheckedChanged: swiping to a page checks its tab, and indices outside 0 to 2
     * leave the tabs unchanged.
     */
    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        switch (position) {
            case 0:
                tabGroup.check(R.id.tab_discuss);
                break;
            case 1:
                tabGroup.check(R.id.tab_book_comment);
                break;
            case 2:
                tabGroup.check(R.id.tab_short_comment);
                break;
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides only add instrumentation around super; a stop is reported before
     * super.onStop, and a start before super.onStart.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onStart() {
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
}
