/*
 * Runs the community hot-post tab, a pull-to-refresh list of posts whose header holds a rolling
 * banner text and a row of books from the user's shelf. initViewAndData builds the views and the
 * adapter, then initData asks the presenter for the banner and the first feed page, while a
 * background task turns shelf entries into topics. Results come back through showHotBanner,
 * showFeedList and showErrorMsg, and needRefresh decides whether a page replaces the list or is
 * appended to it. Otto subscriptions reload the book row when the shelf changes and reload
 * everything on login or logout, and lifecycle callbacks keep the two flags that gate banner
 * rolling.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.di.AppComponent2;
import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.BaseFragment;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.feed.HotBannerFeedView;
import com.android.zhuishushenqi.model.db.dbhelper.BookTopicEnterRecordHelper;
import com.android.zhuishushenqi.model.event.BookSyncEvent;
import com.android.zhuishushenqi.model.http.BannerRetrofitHelper;
import com.android.zhuishushenqi.model.http.TweetHotRetrofitHelper;
import com.sollalix.zhuishushenqi.community.adapter.PostListAdapter;
import com.sollalix.zhuishushenqi.community.widget.FollowBookView;
import com.sollalix.zhuishushenqi.community.widget.LoadingView;
import com.sollalix.zhuishushenqi.event.BookShelfRefreshEvent;
import com.sollalix.zhuishushenqi.event.FollowUserEvent;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.LogoutEvent;
import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.model.BookShelfTopic;
import com.sollalix.zhuishushenqi.model.feed.Feed;
import com.sollalix.zhuishushenqi.model.feed.FeedListResult;
import com.sollalix.zhuishushenqi.model.feed.HotBannerBean;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.home.presenter.HomeHotPresenter;
import com.sollalix.zhuishushenqi.ui.home.presenter.HotPresenterInjector;
import com.sollalix.zhuishushenqi.ui.refreshlist.RecyclerRefreshLayout;
import com.sollalix.zhuishushenqi.ui.refreshlist.refreshhead.RefreshingView;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.p0.ShelfBuilder;
import com.sollalix.zhuishushenqi.widget.TextRollView;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class TweetHotFragment
  extends BaseFragment<HomeHotPresenter>
  implements HotBannerFeedView
{
  public static final int HOT_POST_TYPE = 0;
  PostListAdapter tweetAdapter;
  HotPostCallback callback;
  private View headerView;
  private FollowBookView followBookView;
  private LoadingView loadingView;
  private LinearLayoutManager layoutManager;
  /**
   * Group id read from preferences in initData, defaulting to 0, and sent as a string with every
   * feed request made here.
   */
  int groupId;
  private List<Feed> feeds;
  RecyclerRefreshLayout refreshLayout;
  RecyclerView recyclerView;
  FrameLayout loadingContainer;
  private TextRollView rollTextView;
  private View followDivider;
  /**
   * Page size for each loadHotFeed call in this class; every call here uses offset 0, which asks
   * for the first page.
   */
  int pageSize = 20;
  /**
   * When true, a successful page replaces the adapter's feeds and a failed one clears the list and
   * shows retry; when false, pages are appended and a failure leaves the list as it is.
   */
  boolean needRefresh = false;
  /**
   * Holds !isLast() of the latest non-empty page and is passed to the adapter, which uses it for
   * its load-more state.
   */
  private boolean hasMore = true;
  /**
   * Last value given to setUserVisibleHint; updateRollText reads it together with resumed.
   */
  private boolean userVisible = false;
  /**
   * True from onResume until onStop.
   */
  private boolean resumed = false;

  private String tabTitle = "热门";

  // Rolling only runs while the page is both visible to the user and resumed
  private void updateRollText(boolean enable)
  {
    // A roll view that is not VISIBLE, for example one hidden by showHotBanner after an empty
    // banner, is left alone, so lifecycle calls cannot restart it.
    if ((this.rollTextView != null) && (this.rollTextView.getVisibility() == View.VISIBLE))
    {
      if (!this.userVisible)
        this.rollTextView.setRolling(false);
      else if (!this.resumed)
        this.rollTextView.setRolling(false);
      else
        this.rollTextView.setRolling(enable);
    }
  }

  /**
   * The banner result returns through showHotBanner, while the shelf topics are built off the main
   * thread and bound in the task's onPostExecute; the two can finish in either order.
   */
  private void loadBookShelfTopics()
  {
    this.mPresenter.loadBanner();
    new LoadBookShelfTopicsTask().start(new Void[0]);
  }

  /**
   * Must run after initViewAndData, because the callbacks it triggers write to the header views
   * created there.
   */
  final void initData()
  {
    this.groupId = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "key_personal_level3_group_id", 0);
    // Set before the request so that the first page replaces whatever the adapter already holds.
    this.needRefresh = true;
    loadBookShelfTopics();
    this.mPresenter.loadHotFeed(AppHelper.getTokenOrEmpty(), String.valueOf(this.groupId), 0, this.pageSize);
  }

  /**
   * A null bean, ok set to false, or a null or empty banner list hides the roll view and its
   * divider; otherwise rolling is requested through updateRollText, so it starts only while the
   * page is visible and resumed.
   */
  @Override
  public void showHotBanner(HotBannerBean bean) {
    if ((bean == null) || (!bean.ok) || (bean.banners == null) || (bean.banners.size() <= 0))
    {
      this.rollTextView.setVisibility(View.GONE);
      this.followDivider.setVisibility(View.GONE);
      this.rollTextView.setRolling(false);
    } else {
      this.rollTextView.setVisibility(View.VISIBLE);
      this.rollTextView.setData(bean.banners);
      updateRollText(true);
      // The divider sits between the two header parts, so it shows only when the book row is
      // visible too; the shelf task's onPostExecute applies the same rule, so whichever result
      // arrives last decides it.
      if (this.followBookView.getVisibility() == View.VISIBLE)
        this.followDivider.setVisibility(View.VISIBLE);
      else
        this.followDivider.setVisibility(View.GONE);
    }
  }

  public void setCallback(HotPostCallback callback) {
    this.callback = callback;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_hot_post_list;
  }

  @Override
  protected void initInject()
  {
    // Builds the presenter by hand with the hot-feed and banner helpers and injects it, which sets
    // the mPresenter that every load call here uses.
    AppComponent2 appComponent = (AppComponent2)ComponentManager.getInstance().getComponent();
    appComponent.getClass();
    HomeHotPresenter presenter = new HomeHotPresenter();
    new UserHelper();
    HotPresenterInjector.injectHotHelper(presenter, new TweetHotRetrofitHelper());
    HotPresenterInjector.injectBannerHelper(presenter, new BannerRetrofitHelper());
    BaseActivityMembersInjector.injectFragmentPresenter(this, presenter);
  }

  @Override
  protected void initViewAndData(View view)
  {
    // The header, the adapter and the loading view are all created in this method before initData
    // starts requests whose callbacks touch them.
    this.refreshLayout = ((RecyclerRefreshLayout)view.findViewById(R.id.swipe_refresh_widget));
    this.recyclerView = ((RecyclerView)view.findViewById(R.id.recycler_view));
    this.loadingContainer = ((FrameLayout)view.findViewById(R.id.refresh_view));

    this.refreshLayout.setRefreshView(new RefreshingView(getContext()));

    this.refreshLayout.setOnRefreshListener(new TweetHotRefreshListener(this));

    // The reload, refresh and scroll listeners each receive this fragment so they can start loads
    // on it.
    this.loadingView = LoadingView.addTo(this.loadingContainer, new LoadingReloadListener(this)).setErrorStyle0();
    this.recyclerView.addOnScrollListener(new PostListScrollListener(this));
    this.tweetAdapter = new PostListAdapter(getActivity());
    this.tweetAdapter.setSourceInfo(this.tabTitle, "Q", "社区$_$热门");

    this.layoutManager = new LinearLayoutManager(getContext());
    this.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
    decoration.setDrawable(getResources().getDrawable(R.drawable.shape_hot_tweet_divider));
    this.recyclerView.addItemDecoration(decoration);

    this.recyclerView.setLayoutManager(this.layoutManager);
    // Inflated against the RecyclerView to get its layout params but not attached to it; the
    // adapter shows it as its header row.
    this.headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hot_tweet_header, this.recyclerView, false);
    this.followBookView = ((FollowBookView)this.headerView.findViewById(R.id.follow_book_view));
    this.followBookView.setFollowBookItemClickListener(new FollowBookMoreListener(this));
    this.followDivider = this.headerView.findViewById(R.id.follow_book_view_divider);
    this.rollTextView = ((TextRollView)this.headerView.findViewById(R.id.hot_feed_header_roll_text_view));
    this.rollTextView.setVisibility(View.VISIBLE);
    this.rollTextView.setOnAdItemClickListener(new BannerClickListener(this));
    this.tweetAdapter.setHeaderView(this.headerView);

    this.recyclerView.setAdapter(this.tweetAdapter);
    // The loading state stays until showFeedList gets a non-empty page or switches to the retry or
    // empty state.
    this.loadingView.showLoading(true);
    initData();
  }

  /**
   * Rebuilds only the shelf book row; the feed list is not reloaded.
   */
  @Subscribe
  public void onBookShelfRefresh(BookShelfRefreshEvent event)
  {
    new LoadBookShelfTopicsTask().start(new Void[0]);
  }

  @Subscribe
  public void onBookSync(BookSyncEvent event) {
    // A null event is ignored.
    if (event == null)

      return;
    new LoadBookShelfTopicsTask().start(new Void[0]);
  }

  @Subscribe
  public void onFollowUserEvent(FollowUserEvent event) {
    // Updates the follow state shown on posts already in the adapter, matched by event.userId.
    this.tweetAdapter.updateAuthorFollowing(event.userId, event.followed);
  }

  @Subscribe
  public void onLogin(LoginEvent event) {
    // new Handler() binds to the calling thread's Looper, so that thread needs one; posting runs
    // the reload on a later pass of the loop instead of inside the event dispatch. The reload
    // repeats initData's steps with the token as it stands after login.
    Handler handler = new Handler();
    Runnable r = new Runnable() {
      public void run() {
        TweetHotFragment.this.needRefresh = true;
        TweetHotFragment.this.loadBookShelfTopics();
        TweetHotFragment.this.mPresenter.loadHotFeed(AppHelper.getTokenOrEmpty(), String.valueOf(TweetHotFragment.this.groupId), 0, TweetHotFragment.this.pageSize);
      }
    };
    handler.post(r);
  }

  @Subscribe
  public void onLogout(LogoutEvent event) {
    // The same deferred full reload as onLogin, using the token as it stands after logout.
    Handler handler = new Handler();
    Runnable r = new Runnable() {
      public void run() {
        TweetHotFragment.this.needRefresh = true;
        TweetHotFragment.this.loadBookShelfTopics();
        TweetHotFragment.this.mPresenter.loadHotFeed(AppHelper.getTokenOrEmpty(), String.valueOf(TweetHotFragment.this.groupId), 0, TweetHotFragment.this.pageSize);
      }
    };
    handler.post(r);
  }

  @Override
  public void onResume() {
    super.onResume();
    this.resumed = true;
    updateRollText(true);
  }

  @Override
  public void onStop()
  {
    super.onStop();
    // resumed is cleared here rather than in onPause, so a page that is paused but still started
    // keeps rolling.
    this.resumed = false;
    updateRollText(false);
  }

  @Override
  public void showFeedList(final FeedListResult result) {
    long startTime = System.currentTimeMillis();

    // On failure, only a refresh resets the screen by hiding the list, clearing feeds and showing
    // retry; a failed load-more keeps the current list.
    if ((result == null) || (!result.isOk()))
    {
      if (this.needRefresh)
      {
        this.recyclerView.setVisibility(View.GONE);

        this.tweetAdapter.clearFeeds();
        this.loadingView.showRetry();
      }
    }
    else
    {
      this.recyclerView.setVisibility(View.VISIBLE);
      if ((result.getFeeds() != null) && (result.getFeeds().size() > 0)) {
        this.loadingView.showLoading(false);
        // isLast marks the final page; for example, a 20-item page with isLast false keeps paging
        // open.
        this.hasMore = (!result.isLast());

        this.tweetAdapter.setHasMore(this.hasMore);
        // To replace the list, existing feeds are cleared first and then the new page is appended.
        if (this.needRefresh) {
          this.feeds = result.getFeeds();
          if (this.tweetAdapter.getDataCount() > 0) {
            this.tweetAdapter.clearFeeds();
          }
          this.tweetAdapter.appendFeedsAndSetHasMore(this.feeds, this.hasMore);
        } else {
          this.feeds = result.getFeeds();
          this.tweetAdapter.appendFeedsAndSetHasMore(this.feeds, this.hasMore);
        }
        // After a 100 ms delay, so that layout has placed the new rows, the footer is enabled when
        // the total row count exceeds the last visible position. For example, 1 header plus 20
        // posts plus 1 footer gives 22, which is greater than 6 and so enables it.
        // findLastVisibleItemPosition returns -1 when nothing is laid out, which also enables it.
        this.recyclerView.postDelayed(new Runnable()
        {
          public void run() {
            int lastChildPosition = layoutManager.findLastVisibleItemPosition();
            PostListAdapter pladapter = tweetAdapter;
            int header = tweetAdapter.getHeaderCount();
            int itemData = tweetAdapter.getDataCount();
            int footer = tweetAdapter.getFooterCount();
            pladapter.setFooterEnabled(header + itemData + footer > lastChildPosition);
          }
        }
                , 100L);
      }
      else if (this.tweetAdapter.getDataCount() <= 0)
      {
        // An empty page with no feeds yet shows the empty state; an empty page after earlier data
        // only ends paging.
        this.loadingView.showEmpty();
      } else {
        this.tweetAdapter.setHasMore(false);
      }
    }
    // Keep the refresh indicator up for at least 1.2 seconds
    if (this.refreshLayout.isRefreshing()) {
      // startTime was taken when this method began, so the elapsed time covers only this method's
      // own work; for example, 40 ms of work schedules the hide 1160 ms later.
      long endTime = System.currentTimeMillis();
      if (endTime - startTime >= 1200L) {
        this.refreshLayout.setRefreshing(false);
      } else {
        Handler handler = new Handler();
        Runnable r = new Runnable()
        {
          public void run() {
            TweetHotFragment.this.refreshLayout.setRefreshing(false);
          }
        };
        handler.postDelayed(r, 1200L - (endTime - startTime));
      }
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    super.setUserVisibleHint(isVisibleToUser);
    Log.i("TweetHotFragmentNew", "setUserVisibleHint: " + isVisibleToUser);
    // The tab-shown report is sent only when the page becomes visible while it is already resumed.
    if ((isVisibleToUser) && (isResumed()))
    {
      getContext();
      int mode = AppConstants.flag;
      com.ss.android.socialbase.appdownloader.CommunityHelper.reportCommunityTabShown(this.tabTitle);
      getActivity();
    }

    // Stored before updateRollText reads it.
    this.userVisible = isVisibleToUser;
    updateRollText(isVisibleToUser);
  }

  @Override
  public void showErrorMsg(String message)
  {
    // Retry replaces the list only when nothing has been loaded yet; otherwise the existing posts
    // stay, and the toast and the stopped refresh indicator are the only signs of the failure.
    super.showErrorMsg(message);
    if ((this.tweetAdapter != null) && (this.tweetAdapter.getDataCount() <= 0))
      this.loadingView.showRetry();
    this.refreshLayout.setRefreshing(false);
    ToastUtil.showToast(getActivity(), "加载失败，请检查网络或稍后再试");
  }

  private class LoadBookShelfTopicsTask extends ApiAsyncTask
  {
    private LoadBookShelfTopicsTask()
    {
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
      // Runs off the main thread and reads the shelf through ShelfBuilder using the fragment's
      // activity.
      ArrayList shelves = (ArrayList)new ShelfBuilder(TweetHotFragment.this.getActivity()).loadShelf();
      int count = shelves.size();
      ArrayList topics = new ArrayList();
      // Show at most seven books from the shelf
      if (count >= 7) {
        count = 7;
      }
      for (int j = 0; j < count; j++) {
        BookShelf shelf = (BookShelf)shelves.get(j);
        // Entries without a book record are skipped but still use up one of the first seven slots;
        // for example, seven entries where two lack records give five topics.
        if (shelf.getBookRecord() != null) {
          BookShelfTopic topic = new BookShelfTopic();
          String bookId = shelf.getBookRecord().getBookId();
          topic.setBookId(bookId);
          topic.setTitle(shelf.getBookRecord().getTitle());
          topic.setFullCover(shelf.getBookRecord().getFullCover());
          // The topic's post count is filled from the stored visit count for that book.
          topic.setPostCount(BookTopicEnterRecordHelper.getInstance().get(bookId).getVisitCount());
          topics.add(topic);
        }
      }
      return topics;
    }

    @Override
    protected void onPostExecute(Object result) {
      ArrayList topics = (ArrayList)result;

      super.onPostExecute(topics);
      // A null activity means the fragment was detached before the task finished, so its views are
      // not touched.
      if (TweetHotFragment.this.getActivity() == null) {
        return;
      }
      // A null result is treated as an empty one, which hides the book row and its divider.
      int count = topics == null ? 0 : topics.size();

      if (count == 0)
      {
        TweetHotFragment.this.followBookView.setVisibility(View.GONE);
        TweetHotFragment.this.followDivider.setVisibility(View.GONE);
      } else {
        TweetHotFragment.this.followBookView.setVisibility(View.VISIBLE);

        TweetHotFragment.this.followBookView.bindData(topics);
        if (TweetHotFragment.this.rollTextView.getVisibility() == View.VISIBLE)
          TweetHotFragment.this.followDivider.setVisibility(View.VISIBLE);
        else
          TweetHotFragment.this.followDivider.setVisibility(View.GONE);
      }
    }
  }

  public static abstract interface HotPostCallback
  {
    public abstract void onLoadDone();
  }
}
