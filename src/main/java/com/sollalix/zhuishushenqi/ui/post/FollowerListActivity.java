/*
 * Shows a paged list of a user's followings or followers, chosen by the "type" extra, and loads it
 * through background API tasks. onCreate builds the pull-to-refresh list and starts a first-page
 * task. First-page tasks replace the contents of the shared followers list, and append tasks
 * started by the last-item listener add to it. Every task result first clears the loading
 * indicators through hideLoading, then re-attaches the load-more listener only after a full page
 * of 30, so paging stops at the first short page. reloadFirstPage restarts from page 1, and
 * FollowerAdapter renders the shared list.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;
import com.githang.statusbar.StatusBarCompat;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.model.Follower;
import com.sollalix.zhuishushenqi.model.FollowersResult;
import com.sollalix.zhuishushenqi.model.FollowingsResult;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FollowerListActivity extends BaseActivity {

  /**
   * "TYPE_FOLLOWINGS" selects the followings endpoints and title; any other value is treated as
   * followers.
   */
  private String type;
  private String userId;
  private View progressBar;
  TextView emptyText;
  private View loadingFooter;
  private ListView listView;
  private PullToRefreshListView refreshList;
  /**
   * Shared by every task and the adapter: first-page results replace its contents, append results
   * extend it, and the adapter is handed this same list each time.
   */
  private List<Follower> followers = new ArrayList();
  private FollowerAdapter adapter;
  /**
   * 1-based page number, sent as a string; first-page paths reset it to 1, and load-more derives
   * it from the list size.
   */
  private int page = 1;
  private FollowingsTask followingsTask;
  private FollowersTask followersTask;
  /**
   * The same page size is kept as text for the request and as an int for page arithmetic, while
   * the result handlers compare against a literal 30, so all three must change together.
   */
  private String pageSizeText = "30";
  private int pageSize = 30;
  private PullToRefreshBase.OnLastItemVisibleListener loadMoreListener =
      new PullToRefreshBase.OnLastItemVisibleListener() {
    @Override
    public void onLastItemVisible() {
      // The footer is shown on every trigger, even when the guard below starts no new request.
      loadingFooter.setVisibility(View.VISIBLE);
      // Next page from what is already loaded, e.g. 60 followers / 30 + 1 = page 3; the integer
      // division holds because the listener is detached after any short page, so every earlier
      // page was full.
      page = followers.size() / pageSize + 1;
      if (type.equals("TYPE_FOLLOWINGS")) {
        // At most one append request per list type runs at a time; a trigger while one is pending
        // only shows the footer.
        if (followingsAppendTask == null || followingsAppendTask.getStatus()
            == AsyncTask.Status.FINISHED) {
          if (!AppHelper.isTaskFinished(followingsAppendTask)) {
            followingsAppendTask.cancel(true);
          }
          followingsAppendTask = new FollowingsAppendTask();
          followingsAppendTask.start(new String[]{userId,
              AppUtils.appendIntString(new StringBuilder(), page, ""), pageSizeText});
        }
        return;
      }
      if (followersAppendTask == null || followersAppendTask.getStatus()
          == AsyncTask.Status.FINISHED) {
        if (!AppHelper.isTaskFinished(followersAppendTask)) {
          followersAppendTask.cancel(true);
        }
        followersAppendTask = new FollowersAppendTask();
        followersAppendTask.start(new String[]{userId,
            AppUtils.appendIntString(new StringBuilder(), page, ""), pageSizeText});
      }
    }
  };
  FollowingsAppendTask followingsAppendTask;
  FollowersAppendTask followersAppendTask;

  /**
   * Called only when page 1 comes back empty.
   */
  static void showEmptyHint(FollowerListActivity activity) {
    activity.emptyText.setVisibility(View.VISIBLE);
    activity.emptyText.setText("呦呦,快去社区结交书友吧！");
  }

  /**
   * Restarts at page 1, cancelling any pending first-page task of the same kind before starting a
   * new one bound to this activity; append tasks are not cancelled here.
   */
  static void reloadFirstPage(FollowerListActivity activity) {
    activity.page = 1;
    if (activity.type.equals("TYPE_FOLLOWINGS")) {
      if (activity.followingsTask != null) {
        activity.followingsTask.cancel(true);
      }
      activity.followingsTask = activity.new FollowingsTask(activity);
      activity.followingsTask
          .start(new String[]{activity.userId,
              AppUtils.appendIntString(new StringBuilder(), activity.page, ""),
              activity.pageSizeText});
    } else {
      if (activity.followersTask != null) {
        activity.followersTask.cancel(true);
      }
      activity.followersTask = activity.new FollowersTask(activity);
      activity.followersTask
          .start(new String[]{activity.userId,
              AppUtils.appendIntString(new StringBuilder(), activity.page, ""),
              activity.pageSizeText});
    }
  }

  /**
   * Every result handler runs this first, on success or failure, so the indicators and the
   * pull-to-refresh spinner stop once any response is handled.
   */
  static void hideLoading(FollowerListActivity activity) {
    activity.emptyText.setVisibility(View.GONE);
    activity.progressBar.setVisibility(View.GONE);
    activity.loadingFooter.setVisibility(View.GONE);
    activity.refreshList.onRefreshComplete();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_follower_list);
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
    // Requires "type" and "userid" extras; a missing type fails at the equals call below.
    Bundle extras = getIntent().getExtras();
    type = extras.getString("type");
    userId = extras.getString("userid");
    String str;
    if (type.equals("TYPE_FOLLOWINGS")) {
      str = "关注";
    } else {
      str = "粉丝";
    }
    setActionTitle(str);
    refreshList = ((PullToRefreshListView) findViewById(R.id.ptr_follower_list));
    // Pulling down only refreshes; loading more comes from the last-item listener, which is
    // attached once a full page arrives.
    refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    listView = refreshList.getRefreshableView();
    loadingFooter =
        LayoutInflater.from(this).inflate(R.layout.loading_item, null);
    this.progressBar = findViewById(R.id.pb_loading);
    this.emptyText = ((TextView) findViewById(R.id.empty_text));
    // The footer is added before setAdapter, the order that older ListView versions require for
    // footers to show.
    listView.addFooterView(loadingFooter);
    adapter =
        new FollowerAdapter(this, R.layout.layout_list_item_follower);
    listView.setAdapter(adapter);
    // Initial load: the same request as reloadFirstPage, but with no cancel step because no task
    // exists yet.
    str = type;
    page = 1;
    followers.clear();
    if (str.equals("TYPE_FOLLOWINGS")) {
      followingsTask = new FollowingsTask(this);
      followingsTask.start(new String[]{userId,
          AppUtils.appendIntString(new StringBuilder(), page, ""), pageSizeText});
    } else {
      followersTask = new FollowersTask(this);
      followersTask.start(new String[]{userId,
          AppUtils.appendIntString(new StringBuilder(), page, ""), pageSizeText});
    }
    refreshList.setOnRefreshListener(new FollowerListRefreshListener(this));
    NBSAppInstrumentation.activityCreateEndIns();
  }

  /**
   * This and the other lifecycle overrides only wrap the super call with instrumentation hooks.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onRestart() {
    NBSAppInstrumentation
        .activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onResume() {
    NBSAppInstrumentation
        .activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  public void onStart() {
    NBSApplicationStateMonitor.getInstance()
        .activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onStop() {
    NBSApplicationStateMonitor.getInstance()
        .activityStopped(getClass().getName());
    super.onStop();
  }

  private class FollowingsTask extends ApiAsyncTask {

    public FollowingsTask(Context context) {
      super(context);
    }

    /**
     * Params are {userId, page, pageSize} as strings; any exception is printed and becomes a null
     * result, which onPostExecute reports with a failure toast.
     */
    @Override
    protected Object doInBackground(Object[] params) {
      String[] tmpParam = (String[]) params;
      try {
        return ApiServiceHolder.getInstance().getApiService()
            .getFollowings(tmpParam[0], tmpParam[1], tmpParam[2]);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

    @Override
    protected void onPostExecute(Object result) {
      FollowingsResult tmpResult = (FollowingsResult) result;
      super.onPostExecute(tmpResult);
      hideLoading(FollowerListActivity.this);
      // A non-empty page replaces the list, and exactly 30 items keep load-more attached while
      // fewer end paging. An empty page shows the empty hint on page 1 and detaches load-more. A
      // null result leaves the list unchanged and only shows a toast.
      if (tmpResult != null && tmpResult.getFollowings() != null) {
        int len = tmpResult.getFollowings().length;
        if (len > 0) {
          followers.clear();
          for (Follower followedUsersBean : tmpResult.getFollowings()) {
            followers.add(followedUsersBean);
          }
          adapter.setItems(followers);
          if (len < 30) {
            refreshList.setOnLastItemVisibleListener(null);
          } else {
            refreshList.setOnLastItemVisibleListener(loadMoreListener);
          }
        } else {
          if (page == 1) {
            showEmptyHint(FollowerListActivity.this);
          }
          refreshList.setOnLastItemVisibleListener(null);
        }
      } else {
        ToastUtil.showToast(FollowerListActivity.this, "加载失败，请检查网络或稍后再试");
      }
    }
  }

  /**
   * Same flow as FollowingsTask, against the followers endpoint and result type.
   */
  private class FollowersTask extends ApiAsyncTask {

    public FollowersTask(Context context) {
      super(context);
    }

    @Override
    protected Object doInBackground(Object[] params) {
      String[] tmpParam = (String[]) params;
      try {
        return ApiServiceHolder.getInstance().getApiService()
            .getFollowers(tmpParam[0], tmpParam[1], tmpParam[2]);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

    @Override
    protected void onPostExecute(Object result) {
      FollowersResult tmpResult = (FollowersResult) result;
      super.onPostExecute(tmpResult);
      hideLoading(FollowerListActivity.this);
      if (tmpResult != null && tmpResult.getFollowers() != null) {
        int len = tmpResult.getFollowers().length;
        if (len > 0) {
          followers.clear();
          for (Follower value : tmpResult.getFollowers()) {
            followers.add(value);
          }
          adapter.setItems(followers);
          if (len < 30) {
            refreshList.setOnLastItemVisibleListener(null);
          } else {
            refreshList.setOnLastItemVisibleListener(loadMoreListener);
          }
        } else {
          if (page == 1) {
            showEmptyHint(FollowerListActivity.this);
          }
          refreshList.setOnLastItemVisibleListener(null);
        }
      } else {
        ToastUtil.showToast(FollowerListActivity.this, "加载失败，请检查网络或稍后再试");
      }
    }
  }

  /**
   * Binds each Follower to one row; getViewIds fixes the index order used by findView and setText:
   * 0 avatar, 1 name, 2 stats, 3 clickable container.
   */
  class FollowerAdapter extends BaseItemAdapter {
    final Activity activity;

    public FollowerAdapter(Activity paramActivity, int itemLayoutId) {
      super(paramActivity.getLayoutInflater(), itemLayoutId);
      this.activity = paramActivity;
    }

    @Override
    protected int[] getViewIds() {
      return new int[]{R.id.avatar, R.id.name, R.id.tv_desc, R.id.item_container};
    }

    @Override
    protected void bindView(int position, Object item) {
      bindFollower((Follower) item);
    }

    protected void bindFollower(Follower follower) {
      if (follower != null) {
        findView(0, NewCoverView.class).setImageUrl(follower.getFullAvatar(), R.drawable.avatar_default);
        setText(1, follower.getNickname());
        // Example: 12 tweets, 3 followings and 40 followers render as "动态 12 |  关注 3 |  粉丝 40".
        setText(2, String.format("动态 %d |  关注 %d |  粉丝 %d", follower.getTweets(),
            follower.getFollowings(), follower.getFollowers()));
        // A new listener on every bind ties the reused row container to the follower it currently
        // shows.
        findView(3, RelativeLayout.class).setOnClickListener(new FollowerProfileClickListener(this, follower));
      }
    }
  }

  /**
   * Load-more counterpart of FollowersTask, with the same request and result handling except that
   * results are appended to followers rather than replacing it; it is built without a Context,
   * unlike the first-page tasks.
   */
  class FollowersAppendTask extends ApiAsyncTask {

    @Override
    protected Object doInBackground(Object[] params) {
      String[] tmpParam = (String[]) params;
      try {
        return ApiServiceHolder.getInstance().getApiService()
            .getFollowers(tmpParam[0], tmpParam[1], tmpParam[2]);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

    @Override
    protected void onPostExecute(Object result) {
      FollowersResult tmpResult = (FollowersResult) result;
      super.onPostExecute(tmpResult);
      hideLoading(FollowerListActivity.this);
      if (tmpResult != null && tmpResult.getFollowers() != null) {
        int len = tmpResult.getFollowers().length;
        if (len > 0) {
          // No clear here, so the list grows by each page, and the adapter receives the whole list
          // again.
          for (Follower value : tmpResult.getFollowers()) {
            followers.add(value);
          }
          adapter.setItems(followers);
          if (len < 30) {
            refreshList.setOnLastItemVisibleListener(null);
          } else {
            refreshList.setOnLastItemVisibleListener(loadMoreListener);
          }
        } else {
          if (page == 1) {
            showEmptyHint(FollowerListActivity.this);
          }
          refreshList.setOnLastItemVisibleListener(null);
        }
      } else {
        ToastUtil.showToast(FollowerListActivity.this, "加载失败，请检查网络或稍后再试");
      }
    }
  }

  /**
   * Followings counterpart of FollowersAppendTask, started from loadMoreListener when type is
   * "TYPE_FOLLOWINGS".
   */
  class FollowingsAppendTask extends ApiAsyncTask {

    @Override
    protected Object doInBackground(Object[] params) {
      String[] tmpParam = (String[]) params;
      try {
        return ApiServiceHolder.getInstance().getApiService()
            .getFollowings(tmpParam[0], tmpParam[1], tmpParam[2]);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

    @Override
    protected void onPostExecute(Object result) {
      FollowingsResult tmpFollowingsResult = (FollowingsResult) result;
      super.onPostExecute(tmpFollowingsResult);
      hideLoading(FollowerListActivity.this);
      if (tmpFollowingsResult != null && tmpFollowingsResult.getFollowings() != null) {
        int len = tmpFollowingsResult.getFollowings().length;
        if (len > 0) {
          for (Follower value : tmpFollowingsResult.getFollowings()) {
            followers.add(value);
          }
          adapter.setItems(followers);
          // A page of fewer than 30 marks the end of the list, so load-more is detached.
          if (len < 30) {
            refreshList.setOnLastItemVisibleListener(null);
          } else {
            refreshList.setOnLastItemVisibleListener(loadMoreListener);
          }
        } else {
          if (page == 1) {
            showEmptyHint(FollowerListActivity.this);
          }
          refreshList.setOnLastItemVisibleListener(null);
        }
      } else {
        ToastUtil.showToast(FollowerListActivity.this, "加载失败，请检查网络或稍后再试");
      }
    }
  }
}
