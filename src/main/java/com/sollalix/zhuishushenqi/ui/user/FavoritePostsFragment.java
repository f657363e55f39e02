/*
 * Shows the signed-in user's collected posts in a paged, pull-to-refresh list and lets the user
 * delete one through a context menu. Setup and each pull set offset to zero and turn on replace
 * mode, initData starts LoadPostsTask, and its result either replaces or extends both the feeds
 * list and the adapter. PostsScrollListener loads later pages by setting offset to the adapter's
 * item count. feeds must stay index-aligned with the adapter, because the context menu and
 * DeletePostTask look up and remove entries by the same position: the adapter's selectedPosition
 * up to API 23, the list's menu info after that.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.community.adapter.PostListAdapter;
import com.sollalix.zhuishushenqi.community.base.LazyLoadFragment;
import com.sollalix.zhuishushenqi.community.widget.LoadingView;
import com.sollalix.zhuishushenqi.model.ResultStatus;
import com.sollalix.zhuishushenqi.model.feed.Feed;
import com.sollalix.zhuishushenqi.model.feed.FeedListResult;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.ui.refreshlist.RecyclerRefreshLayout;
import com.sollalix.zhuishushenqi.ui.refreshlist.refreshhead.RefreshingView;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.RecyclerViewWithContextMenu;
import com.zhuishushenqi.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FavoritePostsFragment extends LazyLoadFragment implements LoadingView.OnClickRealodListener {
  /**
   * Last nonempty page returned by the server; onCreateContextMenu builds no menu while it is
   * still null.
   */
  private List<Feed> posts;
  PostListAdapter adapter;
  RecyclerRefreshLayout refreshLayout;
  /**
   * Menu info of the item last chosen; after API 23, DeletePostTask reads its position to remove
   * the matching row.
   */
  private RecyclerViewWithContextMenu.ContextMenuInfo menuInfo;
  /**
   * Every post loaded so far in display order, kept parallel to the adapter rows so one position
   * indexes both.
   */
  private List<Feed> feeds;
  private TextView emptyView;
  private RecyclerViewWithContextMenu recyclerView;
  /**
   * Server offset for the next request: zero on refresh, the adapter's data count when the list
   * reaches its bottom.
   */
  int offset = 0;
  private int pageSize = 20;
  private boolean hasMore = true;
  /**
   * True when the next load should replace the list rather than append to it; copied into
   * LoadPostsTask.isRefresh when the task starts.
   */
  boolean refreshing = false;

  @Override
  protected int getLayoutId() {
    return R.layout.pull_loadmore_layout2;
  }

  @Override
  protected void initAllWidget(View view) {
    feeds = new ArrayList<>();
    refreshLayout = view.findViewById(R.id.swipe_refresh_widget);
    emptyView = view.findViewById(R.id.tx_publish_collection);
    recyclerView = view.findViewById(R.id.recycler_view);
    refreshLayout.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.VISIBLE);
    adapter = new PostListAdapter(getActivity());
    adapter.setSourceInfo("我的帖子", "70", "我的$_$书评/帖子$_$我收藏的");
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    DividerItemDecoration divider = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
    divider.setDrawable(this.getResources().getDrawable(R.drawable.shape_hot_tweet_divider));
    recyclerView.addItemDecoration(divider);
    recyclerView.setLayoutManager(layoutManager);
    // Registering makes a long press call onCreateContextMenu and, on a choice,
    // onContextItemSelected below.
    registerForContextMenu(recyclerView);
    adapter.setHideFollow(true);
    recyclerView.setAdapter(adapter);
    recyclerView.addOnScrollListener(new PostsScrollListener(this));
    // A pull restarts from offset zero in replace mode.
    refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        refreshing =true;
        offset =0;
        initData();
      }
    });
    refreshLayout.setRefreshView(new RefreshingView(getContext()));
    // The first load also runs in replace mode, with offset still at its initial zero.
    refreshing =true;
    initData();
  }

  /**
   * Starts one page load when the network is up; otherwise it clears the adapter's more-pages
   * flag, which onBottom checks before loading, stops the refresh indicator and shows a failure
   * toast.
   */
  public void initData() {
    if (ToastUtil.isNetworkAvailable(getActivity())) {
      LoadPostsTask task = new LoadPostsTask();
      // Copied at start, so a later change to refreshing by the scroll listener does not alter
      // this task.
      task.isRefresh = refreshing;
      task.start(new String[]{""});
    } else {
      adapter.setHasMore(false);
      adapter.setFooterEnabled(false);
      refreshLayout.setRefreshing(false);
      ToastUtil.showToast(getActivity(), getString(R.string.intent_fail_str));
    }
  }

  @Override
  public void onClickReaload() {

  }

  /**
   * Fetches one page of collected posts in the background and merges it into feeds and the adapter
   * on the main thread.
   */
  class LoadPostsTask extends ApiAsyncTask {
    public boolean isRefresh = false;
    private long startTime;
    LoadPostsTask() {
    }

    @Override
    protected Object doInBackground(Object[] params) {
      String[] arrayOfString = (String[])params;
      // Recorded here so onPostExecute can keep the refresh indicator up for the remaining time.
      startTime =System.currentTimeMillis();
      Object result = null;
      try {
        // Without a token no request is made and null is returned, which onPostExecute treats like
        // a failed request.
        if (AppHelper.getToken() != null) {
          if(isRefresh){
            return ApiServiceHolder.getInstance().getApiService().getCollectedPosts(AppHelper.getToken(), offset, pageSize);
          }else{
            return ApiServiceHolder.getInstance().getApiService().getCollectedPosts(AppHelper.getToken(), offset, pageSize);
          }

        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return result;
    }

    @Override
    protected void onPostExecute(Object result) {
      FeedListResult feedResult = (FeedListResult) result;
      super.onPostExecute(feedResult);
      // Skipped once the fragment has no activity, since getString and the toasts need one.
      if (getActivity() != null) {
        if ((feedResult == null) || (!feedResult.isOk())) {
          adapter.setHasMore(false);
          ToastUtil.showToast(getActivity(), getString(R.string.intent_fail_str));
        } else {
          // An empty page stops paging; the empty hint replaces the list only when nothing was
          // loaded before, so earlier pages stay visible.
          if (feedResult.getPosts() == null || feedResult.getPosts().size() <= 0) {
            adapter.setHasMore(false);

            if(adapter.getDataCount() <=0){
              refreshLayout.setVisibility(View.INVISIBLE);
              emptyView.setVisibility(View.VISIBLE);
              emptyView.setText("未收藏任何帖子");
            }
          } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // The page's isLast flag decides whether reaching the bottom may load another page.
            hasMore = !feedResult.isLast();
            adapter.setHasMore(hasMore);
            posts = feedResult.getPosts();
            int i = 0;
            if (posts != null) {
              i = posts.size();
            }
            if (i > 0) {
              // In replace mode old rows are dropped only after a nonempty page arrives, so a
              // failed or empty refresh leaves the old list in place.
              if (isRefresh && adapter.getDataCount() >0) {
                feeds.clear();
                adapter.clearFeeds();
              }
              Iterator<Feed> iterator =posts.iterator();
              while(iterator.hasNext()){
                Feed post =iterator.next();
                // Each post is marked before being added to feeds; the same list then goes to the
                // adapter in the same order, keeping indices aligned.
                post.sourceEvent = 2;
                post.setDataId(post.get_id());
                post.setPostDelete(true);
                feeds.add(post);
              }
              adapter.appendFeeds(posts);
              if(feeds.size() ==1){
                adapter.setFooterEnabled(false);
              }
            }
          }
        }

        // Keep the refresh indicator visible for at least 1.2 seconds
        if (refreshLayout.isRefreshing()) {
          long endTime = System.currentTimeMillis();
          // Example: a load finishing 500 ms after start schedules StopRefreshRunnable2 for 700 ms
          // later; one taking 1500 ms stops the indicator at once.
          if (endTime - startTime >= 1200L) {
            refreshLayout.setRefreshing(false);
          } else {
            new Handler().postDelayed(new StopRefreshRunnable2(FavoritePostsFragment.this), 1200L - (endTime - startTime));
          }
        }
      }
    }
  }

  /**
   * Removes a post from the user's collection on the server, then drops it from feeds and the
   * adapter at the chosen position; parameters are the token and the post id.
   */
  private class DeletePostTask extends DialogAsyncTask {
    public DeletePostTask(Activity activity, int message) {
      super(activity, message);
    }

    @Override
    public void doStuffWithResult(Object result) {
      ResultStatus status = (ResultStatus) result;
      if (status != null) {
        if (status.isOk()) {
          ToastUtil.showToast(getActivity(), "删除成功");
          int sdkInt = Build.VERSION.SDK_INT;
          // Same API-level split as in onCreateContextMenu, so the removed row is the one the menu
          // was built for.
          if (sdkInt <= 23) {
            feeds.remove(adapter.selectedPosition);
            adapter.removeFeed(adapter.selectedPosition);
          } else {
            feeds.remove(menuInfo.getPosition());
            adapter.removeFeed(menuInfo.getPosition());
          }

          // With one row left the footer is hidden; with none, the empty hint replaces the list.
          if(adapter.getDataCount() ==1){
            adapter.setFooterEnabled(false);
          }
          if(adapter.getDataCount() <=0){
            refreshLayout.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
          }
        } else {
          ToastUtil.showToast(getActivity(), "删除失败，请稍后再试");
        }
      } else {
        // A null status means the request threw an IOException, which doTaskInBackground turns
        // into null.
        ToastUtil.showToast(getActivity(), "删除失败，请检查网络或稍后再试");
      }
    }

    @Override
    public Object doTaskInBackground(Object[] params) {
      String[] arrayOfString = (String[]) params;
      ResultStatus status = null;
      try {
        // Index 0 is the account token and index 1 the post id, as built in onContextItemSelected.
        status = ApiServiceHolder.getInstance().getApiService().removeCollectedPost(arrayOfString[0], arrayOfString[1]);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return status;
    }
  }

  @Override
  @SensorsDataInstrumented
  public boolean onContextItemSelected(MenuItem item) {
    // Stored before the item check so DeletePostTask can read the position when the server
    // answers.
    menuInfo = (RecyclerViewWithContextMenu.ContextMenuInfo) item.getMenuInfo();
    // Id 1 is the delete entry added in onCreateContextMenu; id 0, the title entry, falls through
    // to the default handling.
    if (item.getItemId() == 1) {
      int sdkInt = Build.VERSION.SDK_INT;
      if (sdkInt <= 23) {
        if ((AppHelper.getAccount() != null) && (!TextUtils.isEmpty(AppHelper.getAccount().getToken()))) {
          new DeletePostTask(getActivity(), R.string.loading).start(new String[]{AppHelper.getAccount().getToken(), feeds.get(adapter.selectedPosition).get_id()});
          SensorsDataAutoTrackHelper.trackMenuItem(this, item);
          return false;
        }
      } else if ((AppHelper.getAccount() != null) && (!TextUtils.isEmpty(AppHelper.getAccount().getToken()))) {
        new DeletePostTask(getActivity(), R.string.loading).start(new String[]{AppHelper.getAccount().getToken(), feeds.get(menuInfo.getPosition()).get_id()});
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return false;
      }
    }
    // Reached for any item other than delete, or when there is no account with a nonempty token;
    // every return path records the item with the analytics helper.
    boolean handled = super.onContextItemSelected(item);
    SensorsDataAutoTrackHelper.trackMenuItem(this, item);
    return handled;
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo info) {
    // No menu is built until at least one page has loaded.
    if (posts == null) {
      return;
    }
    // Up to API 23 the adapter records the pressed position; later the list view's menu info carries it
    int sdkInt = Build.VERSION.SDK_INT;
    if (sdkInt <= 23) {
      if (adapter == null) {
        return;
      }
      if (feeds.get(adapter.selectedPosition) == null) {
        return;
      }
      // A post without its own title uses its book's title as the header entry.
      if (TextUtils.isEmpty(feeds.get(adapter.selectedPosition).getTitle())) {
        menu.add(0, 0, 0, feeds.get(adapter.selectedPosition).getBook().getTitle());
      } else {
        menu.add(0, 0, 0, feeds.get(adapter.selectedPosition).getTitle());
      }
      menu.add(0, 1, 0, R.string.delete);
    } else {

      if(posts.size() >0){
        if (recyclerView == null) {
          return;
        }
        if (recyclerView.contextMenuInfo == null) {
          return;
        }
        if (feeds.get(recyclerView.contextMenuInfo.getPosition()) == null) {
          return;
        }
        if (TextUtils.isEmpty(feeds.get(recyclerView.contextMenuInfo.getPosition()).getTitle())) {
          menu.add(0,0,0, feeds.get(recyclerView.contextMenuInfo.getPosition()).getBook().getTitle());
        } else {
          menu.add(0,0,0, feeds.get(recyclerView.contextMenuInfo.getPosition()).getTitle());
        }
      }else{
        menu.add(0,0,0, "");
      }
      // Delete entry with id 1, the one onContextItemSelected acts on.
      menu.add(0, 1, 0, R.string.delete);



    }
  }
}
