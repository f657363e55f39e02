/*
 * Shows a book's discussion posts as a paged list inside BookPostTabActivity, under a header with
 * the total count and three sort tabs. LoadPostsTask fetches the first 20 posts and replaces the
 * shared posts list. LoadMorePostsTask appends the next 20 when the list stops at its end, and
 * both tasks set hasMore from the page size. The bookId field, not declared here, holds the sort
 * key sent as the second query argument; the tab listeners change it. Bus events and the tabs call
 * scrollToTop, which asks the activity's refresh layout to autoRefresh.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.adapter.NewTopicAdapter;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.PostRefreshEvent;
import com.sollalix.zhuishushenqi.event.TokenEvent;
import com.sollalix.zhuishushenqi.model.Topic;
import com.sollalix.zhuishushenqi.model.TopicPost;

import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.BookPostStickyNavLayout;
import com.zhuishushenqi.R;

import app.util.AppUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class BookPostFragment
  extends BookPostListFragment
{
  private NewTopicAdapter adapter;
  TextView defestView;
  private View headerView;
  /**
   * True when the last page came back full (20 posts), so another page may exist; it is false
   * after a short or empty page.
   */
  private boolean hasMore;
  TextView hotestView;
  /**
   * Index just past the last visible row, compared with totalItemCount to tell when the list's end
   * is on screen.
   */
  private int lastVisibleIndex;
  private int totalItemCount;
  public LoadMorePostsTask loadMoreTask;
  public LoadPostsTask loadTask;
  TextView newestView;
  /**
   * The same list instance is given to the adapter, so each page is added here and then pushed
   * with setItems.
   */
  private List<TopicPost> posts = new ArrayList();
  private TextView totalCountView;
  
  /**
   * Hides the count when the total is 0; otherwise it shows the count with the "discussions"
   * suffix, so a total of 37 gives "37条讨论".
   */
  static void updateTotalCount(BookPostFragment fragment, Topic topic)
  {
    if (topic.getTotal() == 0)
    {
      fragment.totalCountView.setVisibility(View.GONE);
    }
    else
    {
      fragment.totalCountView.setVisibility(View.VISIBLE);
      fragment.totalCountView.setText(topic.getTotal() + "条讨论");
    }
  }
  
  /**
   * Does nothing unless the host is a BookPostTabActivity whose sticky layout and refresh layout
   * are both present. If the sticky layout is scrolled, it is moved to a y offset equal to its top
   * view's height before autoRefresh(true) is requested.
   */
  final void scrollToTop()
  {
    Object target = getActivity();
    if (!(target instanceof BookPostTabActivity)) {
      return;
    }
    BookPostTabActivity tabActivity = (BookPostTabActivity)target;
    target = tabActivity.stickyNavLayout;
    if (target == null) {
      return;
    }
    if (tabActivity.refreshLayout != null)
    {
      if (((LinearLayout)target).getScrollY() != 0)
      {
        BookPostStickyNavLayout navLayout = tabActivity.stickyNavLayout;
        navLayout.scrollTo(0, navLayout.getTopViewHeight());
      }
      tabActivity.refreshLayout.autoRefresh(true);
    }
  }
  
  /**
   * The task is kept in loadTask so the scroll listener and the tab handlers can cancel it. Its
   * arguments are getBookId2() and the current sort key.
   */
  public void loadPosts()
  {
    LoadPostsTask task = new LoadPostsTask();
    loadTask = task;
    task.start(new String[] { getBookId2(), bookId });
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // The default sort key, matching the defest tab that is styled as selected below.
    bookId = "updated";
    View header = getActivity().getLayoutInflater().inflate(R.layout.tab_total_guide, null);
    headerView = header;
    totalCountView = ((TextView)header.findViewById(R.id.total_count));
    newestView = ((TextView)headerView.findViewById(R.id.newest));
    hotestView = ((TextView)headerView.findViewById(R.id.hotest));
    TextView defest = (TextView)headerView.findViewById(R.id.defest);
    defestView = defest;
    defest.setTextColor(getActivity().getResources().getColor(R.color.text_red_EE));
    defestView.setTextSize(16.0F);
    defestView.setClickable(false);
    // The header is added before setAdapter, which older ListView versions require.
    listView.addHeaderView(headerView);
    newestView.setOnClickListener(new NewestTabClickListener(this));
    hotestView.setOnClickListener(new HotestTabClickListener(this));
    defestView.setOnClickListener(new DefestTabClickListener(this));
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      @SensorsDataInstrumented
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
      {
        NBSActionInstrumentation.onItemClickEnter(itemView, position, this);
        // Positions include the header row, so it is subtracted. Clicks on the header or footer
        // fall outside 0..posts.size()-1 and are ignored.
        int index = position - listView.getHeaderViewsCount();
        if ((index >= 0) && (index < posts.size()))
        {
          TopicPost post = posts.get(index);
          if (post != null)
          {
            Intent intent = new Intent(getActivity(), PostDetailActivity.class);
            intent.putExtra("Post_Id", post.get_id());
            intent.putExtra("Post_Book_Id", getBookId2());
            intent.putExtra("post_type_key", "book");
            if (post.getAuthor() != null) {
              intent.putExtra("post_user_id", post.getAuthor().get_id());
            }
            // onActivityResult matches request code 101 and reloads when the detail screen returns
            // 1001.
            startActivityForResult(intent, 101);
          }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
        NBSActionInstrumentation.onItemClickExit();
      }
    });
    NewTopicAdapter postAdapter = new NewTopicAdapter(LayoutInflater.from(getActivity()));
    adapter = postAdapter;
    listView.setAdapter(postAdapter);
    listView.setOnScrollListener(new AbsListView.OnScrollListener()
    {
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalCount)
      {
        // For example, with first visible 15, 6 rows visible and 21 rows in total,
        // lastVisibleIndex is 21, which equals totalItemCount, so the last row is showing. Totals
        // include the header and footer.
        lastVisibleIndex = (firstVisibleItem + visibleItemCount);
        totalItemCount = totalCount;
      }
      
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState)
      {
        // Scroll state 0 is SCROLL_STATE_IDLE, so paging starts only once scrolling stops at the
        // end.
        if ((totalItemCount == lastVisibleIndex) && (scrollState == 0))
        {
          AsyncTask moreTask = loadMoreTask;
          // Paging is skipped while a load-more task is still running or after a short page.
          // Before any load-more task has existed, hasMore is not checked.
          if ((moreTask != null) && ((moreTask.getStatus() != AsyncTask.Status.FINISHED) || (!hasMore))) {
            return;
          }
          footerView.setVisibility(View.VISIBLE);
          // An unfinished first-page load is cancelled so that its clear-and-replace result cannot
          // arrive after the appended page.
          if (!AppHelper.isTaskFinished(loadTask)) {
            loadTask.cancel(true);
          }
          LoadMorePostsTask task = new LoadMorePostsTask();
          loadMoreTask = task;
          task.start(new String[] { getBookId2(), bookId });
        }
      }
    });
    loadPosts();
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if ((requestCode == 101) && (resultCode == 1001)) {
      loadPosts();
    }
  }
  
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    // The only effect is the cast, which throws ClassCastException for any other activity type; it
    // reassigns the parameter, not a field.
    activity = (BookPostTabActivity)activity;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Paired with unregister in onDestroy, so the @Subscribe methods below receive events only
    // during the fragment's lifetime.
    BusHolder.getBus().register(this);
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    try
    {
      BusHolder.getBus().unregister(this);
      return;
    }
    catch (Exception exception)
    {
      // A failing unregister is only printed, so destruction still completes.
      exception.printStackTrace();
    }
  }
  
  @Subscribe
  public void onPostManager(TokenEvent event)
  {
    // Only the "book" token refers to this list; other tokens are ignored.
    if ("book".equals(event.getToken())) {
      scrollToTop();
    }
  }
  
  @Subscribe
  public void onRefreshEvent(PostRefreshEvent event)
  {
    scrollToTop();
  }
  
  @Override
  public void showEmptyText()
  {
    // The list is hidden so the empty message shows in its place. The base text is then replaced
    // with "there are no topics here yet, go post one".
    listView.setVisibility(View.GONE);
    super.showEmptyText();
    emptyText.setText("这里还没有话题，去发布一个吧");
  }
  
  private class LoadMorePostsTask
    extends ApiAsyncTask
  {
    LoadMorePostsTask() {}
    
    @Override
    protected Object doInBackground(Object[] params)
    {
      String[] args = (String[])params;
      try
      {
        // The offset is the number of posts already held and the page size is 20, so with 40 posts
        // the request covers items 40 to 59. Any exception returns null, which onPostExecute
        // reports as a failure.
        return ApiServiceHolder.getInstance().getApiService().getBookTopics(args[0], args[1], posts.size(), 20);
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
      return null;
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
      Topic topic = (Topic)result;
      super.onPostExecute(topic);
      // The result is dropped if the fragment is no longer attached to an activity.
      if (getActivity() == null) {
        return;
      }
      hideLoading();
      if (isCancelled()) {
        return;
      }
      if ((topic != null) && (topic.getPosts() != null))
      {
        TopicPost[] topicPosts = topic.getPosts();
        int j = topicPosts.length;
        if (j > 0)
        {
          int i = 0;
          while (i < j)
          {
            posts.add(topicPosts[i]);
            i += 1;
          }
          adapter.setItems(posts);
          // A page shorter than 20 means no more posts remain; for example, 5 posts sets hasMore
          // to false. An empty page leaves posts unchanged.
          if (j < 20) {
            hasMore = false;
          } else {
            hasMore = true;
          }
        }
        else
        {
          hasMore = false;
        }
      }
      else
      {
        ToastUtil.showToast(getActivity(), "加载失败，请检查网络或重试");
      }
    }
  }
  
  class LoadPostsTask
    extends ApiAsyncTask
  {
    LoadPostsTask() {}
    
    @Override
    protected Object doInBackground(Object[] params)
    {
      String[] args = (String[])params;
      try
      {
        // The offset is always 0, because this task rebuilds the list from the start.
        return ApiServiceHolder.getInstance().getApiService().getBookTopics(args[0], args[1], 0, 20);
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
      return null;
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
      Topic topic = (Topic)result;
      super.onPostExecute(topic);
      if (getActivity() == null) {
        return;
      }
      hideLoading();
      if ((topic != null) && (topic.getPosts() != null))
      {
        // The total and today's counts are updated only here, not on load-more.
        BookPostFragment.updateTotalCount(BookPostFragment.this, topic);
        Fragment fragment = BookPostFragment.this;
        if ((fragment.getActivity() != null) && ((fragment.getActivity() instanceof BookPostTabActivity)))
        {
          // A today count of 0 hides driverView and increasedView. Otherwise the label reads "new
          // discussions today:" followed by the count formatted with formatWanShort.
          if (topic.getToday() == 0)
          {
            ((BookPostTabActivity)fragment.getActivity()).driverView.setVisibility(View.GONE);
            ((BookPostTabActivity)fragment.getActivity()).increasedView.setVisibility(View.GONE);
          }
          else
          {
            ((BookPostTabActivity)fragment.getActivity()).driverView.setVisibility(View.VISIBLE);
            ((BookPostTabActivity)fragment.getActivity()).increasedView.setVisibility(View.VISIBLE);
            ((BookPostTabActivity)fragment.getActivity()).increasedView.setText(AppUtils.newBuilder("今日新增讨论：").append(com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils.formatWanShort(topic.getToday())).toString());
          }
        }
        // The list is cleared only after a successful response, so a failed reload keeps the old
        // posts on screen.
        posts.clear();
        TopicPost[] topicPosts = topic.getPosts();
        int j = topicPosts.length;
        if (j > 0)
        {
          int i = 0;
          while (i < j)
          {
            posts.add(topicPosts[i]);
            i += 1;
          }
          adapter.setItems(posts);
          if (j < 20) {
            hasMore = false;
          } else {
            hasMore = true;
          }
        }
        else
        {
          ((BookPostFragment)fragment).showEmptyText();
        }
      }
      else
      {
        // A null result, from any exception in doInBackground, shows a retry toast and leaves the
        // list as it was.
        ToastUtil.showToast(getActivity(), "加载失败，请检查网络或稍后再试");
      }
    }
  }
}
