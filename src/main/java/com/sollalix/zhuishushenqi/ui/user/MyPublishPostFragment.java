/*
 * Shows the user's own posts in a paged pull-to-refresh list, fetched pageSize at a time from
 * getUserPosts with the token from AppHelper. Setup, pull-to-refresh, a PublishPostRefreshEvent on
 * the event bus and PublishScrollListener all set offset and refreshing and then call initData.
 * FeedLoadTask reads those fields on its background thread. Its result replaces or extends the
 * list, switches between the list and an empty-state text, and ends the refresh animation.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.community.adapter.PostListAdapter;
import com.sollalix.zhuishushenqi.community.base.LazyLoadFragment;
import com.sollalix.zhuishushenqi.community.widget.LoadingView;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.PublishPostRefreshEvent;
import com.sollalix.zhuishushenqi.model.feed.Feed;
import com.sollalix.zhuishushenqi.model.feed.FeedListResult;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.refreshlist.RecyclerRefreshLayout;
import com.sollalix.zhuishushenqi.ui.refreshlist.refreshhead.RefreshingView;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

import com.squareup.otto.Subscribe;

public class MyPublishPostFragment extends LazyLoadFragment
    implements LoadingView.OnClickRealodListener
{
  PostListAdapter adapter;
  private List<Feed> feeds;
  private boolean hasMore = true;
  RecyclerRefreshLayout refreshLayout;
  /**
   * True when the next load should replace the list rather than append; copied into
   * FeedLoadTask.reload when a task starts.
   */
  boolean refreshing = false;

  private TextView emptyTextView;


  /**
   * Start index of the next page request; reset to 0 for a refresh and set to the adapter's item
   * count at the bottom of the list, e.g. 20 after one full page.
   */
  int offset = 0;

  private int pageSize = 20;

  @Override
  protected int getLayoutId()
  {
    return R.layout.pull_loadmore_layout;
  }

  @Override
  protected void initAllWidget(View view)
  {
    // Registers for bus events so myPublishPostRefresh can fire; onDestroyView unregisters, so the
    // two calls stay paired per view.
    BusHolder.getBus().register(this);
    this.feeds = new ArrayList();
    this.refreshLayout = (RecyclerRefreshLayout)view.findViewById(R.id.swipe_refresh_widget);
    // 获取TextView的引用
    emptyTextView = (TextView)view.findViewById(R.id.tx_publish_collection);

    RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
    this.adapter = new PostListAdapter(getActivity());
    this.adapter.setSourceInfo("我的帖子", "70", "我的$_$书评/帖子$_$我发布的");
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
    divider.setDrawable(getResources().getDrawable(R.drawable.shape_hot_tweet_divider));
    recyclerView.addItemDecoration(divider);
    recyclerView.setLayoutManager(layoutManager);
    this.adapter.setHideFollow(true);
    recyclerView.setAdapter(this.adapter);
    recyclerView.addOnScrollListener(new PublishScrollListener(this));
    this.refreshLayout.setRefreshView(new RefreshingView(getContext()));
    // A pull gesture restarts from the first page and marks the load as a reload so old items are
    // cleared.
    this.refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener()
    {
      @Override
      public void onRefresh()
      {
        MyPublishPostFragment.this.refreshing = true;
        MyPublishPostFragment.this.offset = 0;
        MyPublishPostFragment.this.initData();
      }
    });
    this.refreshing = true;
    initData();
  }

  /**
   * Starts one FeedLoadTask with the current offset and refreshing flag. Without a network it
   * turns off paging and the footer and shows a failure toast instead. It does nothing once the
   * fragment has no activity.
   */
  public void initData()
  {
    if (getActivity() != null)
    {
      if (ToastUtil.isNetworkAvailable(getActivity()))
      {
        FeedLoadTask task = new FeedLoadTask();
        task.reload = this.refreshing;
        String[] arrayOfString = new String[1];
        arrayOfString[0] = "";
        task.start(arrayOfString);
      }
      else
      {
        this.adapter.setHasMore(false);
        this.adapter.setFooterEnabled(false);
        ToastUtil.showToast(getActivity(), getString(R.string.intent_fail_str));
      }
    }
  }

  /**
   * Called through the bus when a PublishPostRefreshEvent is posted; reloads from the first page
   * the same way as a pull gesture.
   */
  @Subscribe
  public void myPublishPostRefresh(PublishPostRefreshEvent event)
  {
    this.offset = 0;
    this.refreshing = true;
    initData();
  }

  @Override
  public void onClickReaload()
  {
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    BusHolder.getBus().unregister(this);
  }

  class FeedLoadTask extends ApiAsyncTask
  {
    final MyPublishPostFragment owner = MyPublishPostFragment.this;
    /**
     * Time the background request began, used to hold the refresh indicator for a minimum
     * duration.
     */
    private long lastRequestTime;
    public boolean reload = false;

    FeedLoadTask()
    {
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
      String[] arrayOfString = (String[])params;
      this.lastRequestTime = System.currentTimeMillis();
      try
      {
        String token = AppHelper.getToken();
        // Without a token nothing is requested and null is returned, which onPostExecute handles
        // as a failure; exceptions also end in null.
        if (token != null)
          return this.reload
              ? ApiServiceHolder.getInstance().getApiService().getUserPosts(AppHelper.getToken(), MyPublishPostFragment.this.offset, MyPublishPostFragment.this.pageSize)
              : ApiServiceHolder.getInstance().getApiService().getUserPosts(AppHelper.getToken(), MyPublishPostFragment.this.offset, MyPublishPostFragment.this.pageSize);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return null;
    }

    @Override
    protected void onPostExecute(Object result)
    {
      FeedListResult feedResult = (FeedListResult)result;
      super.onPostExecute(feedResult);
      // Skips all UI work if the fragment was detached while the request ran.
      if (MyPublishPostFragment.this.getActivity() != null)
      {
        if ((feedResult != null) && (feedResult.isOk()))
        {
          if ((feedResult.getPosts() != null) && (feedResult.getPosts().size() > 0))
          {
            emptyTextView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // hasMore mirrors the server's isLast flag and gates further loads from
            // PublishScrollListener.
            MyPublishPostFragment.this.hasMore = (!feedResult.isLast());
            MyPublishPostFragment.this.adapter.setHasMore(MyPublishPostFragment.this.hasMore);
            List<Feed> posts = feedResult.getPosts();
            int postCount = 0;
            if (posts != null)
              postCount = posts.size();
            if (postCount > 0) {
              // A reload clears old items only after a non-empty page arrives, so a failed or
              // empty refresh keeps what is shown.
              if ((this.reload) && (MyPublishPostFragment.this.adapter.getDataCount() > 0))
              {
                MyPublishPostFragment.this.feeds.clear();
                MyPublishPostFragment.this.adapter.clearFeeds();
              }
              for (Feed feed : posts)
              {
                feed.sourceEvent = 2;
                feed.setDataId(feed.get_id());
                MyPublishPostFragment.this.feeds.add(feed);
              }
              MyPublishPostFragment.this.adapter.appendFeeds(posts);
              // With exactly one post in the list the footer is turned off.
              if (MyPublishPostFragment.this.feeds.size() == 1)
                MyPublishPostFragment.this.adapter.setFooterEnabled(false);
            }
          }
          else
          {
            // An empty page ends paging; the empty-state text appears only when the adapter holds
            // no items, so an empty later page leaves earlier posts visible.
            MyPublishPostFragment.this.adapter.setHasMore(false);
            if (MyPublishPostFragment.this.adapter.getDataCount() <= 0) {
              refreshLayout.setVisibility(View.INVISIBLE);
              emptyTextView.setVisibility(View.VISIBLE);
              emptyTextView.setText("未发布任何帖子");
            }
          }
        }
        else
        {
          // A null or failed result, including a missing token, stops paging and shows the network
          // failure toast.
          MyPublishPostFragment.this.adapter.setHasMore(false);
          ToastUtil.showToast(MyPublishPostFragment.this.getActivity(), MyPublishPostFragment.this.getString(R.string.intent_fail_str));
        }
        if (MyPublishPostFragment.this.refreshLayout.isRefreshing())
        {
          // keep the refresh indicator visible for at least 1.2 seconds
          long t = System.currentTimeMillis() - this.lastRequestTime;
          // Example: a request that took 500 ms posts StopRefreshRunnable after the remaining 700
          // ms; one that took 1500 ms stops the indicator at once.
          if (t >= 1200L)
            MyPublishPostFragment.this.refreshLayout.setRefreshing(false);
          else
            new Handler().postDelayed(new StopRefreshRunnable(this), 1200L - t);
        }
      }
    }
  }
}
