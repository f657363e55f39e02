/*
 * Shows a pull-to-refresh list of posts below a profile header for the signed-in account. onCreate
 * wires the refresh layout, the header, a hidden loading footer and a TweetAdapter backed by the
 * shared tweets list, then starts LoadTweetsTask. LoadTweetsTask replaces the list with the page
 * fetched with a null argument, caches it through TweetCacheHelper and sets hasMore;
 * RefreshTweetsTask appends a page chosen by its argument. LoadUserInfoTask overwrites the header
 * with server data and then runs a callback that writes the follow counts. A pull-down reruns
 * LoadTweetsTask after 1.5 seconds.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbhelper.TweetCacheHelper;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.adapter.TweetAdapter;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.event.UserInfoChangedEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.Tweet;
import com.sollalix.zhuishushenqi.model.TweetsResult;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.UserInfoResult;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.bookcity.BookCityRefreshHeader;
import com.sollalix.zhuishushenqi.ui.user.ModifyUserInfoActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import com.squareup.otto.Subscribe;

@NBSInstrumented
public class MyTweetActivity extends BaseActivity {
    private TextView emptyText;
    private CircularSmartImageView avatarImage;
    private ImageView signImage;
    private TextView usernameText;
    private TextView followingText;
    private TextView fansText;
    private Button editButton;
    /**
     * Single list shared with tweetAdapter: LoadTweetsTask clears and refills it,
     * RefreshTweetsTask appends to it, and each passes it to the adapter again afterwards.
     */
    List<Tweet> tweets = new ArrayList();
    private TextView levelText;
    /**
     * Loading row added as a list footer; hidden in onCreate and again by hideLoading whenever a
     * tweet task finishes.
     */
    View footerView;
    /**
     * Set from the size of the last page: 30 or more tweets gives true, so 30 is true and 29
     * false; an empty page gives false.
     */
    boolean hasMore;
    /**
     * Follower and following counts from LoadUserInfoTask; both stay 0 until it succeeds, and only
     * updateFans and updateFollowing copy them into the header.
     */
    private int fansCount;
    private int followingCount;
    private View headerView;
    private View followersContainer;
    private View followingContainer;
    private PtrFrameLayout refreshLayout;
    public static final int DEFAULT_INDEX = 0;
    int pendingCount;
    private TweetAdapter tweetAdapter;
    /**
     * Replaced by each loadTweets call without cancelling the earlier task.
     */
    MyTweetActivity.LoadTweetsTask loadTweetsTask;
    MyTweetActivity.RefreshTweetsTask refreshTweetsTask;
    private ListView listView;
    private ProgressBar loadingProgress;
    int loadedCount;
    private BookCityRefreshHeader refreshHeader;
    /**
     * A pull waits 1.5 seconds, then starts a new LoadTweetsTask and calls refreshComplete at
     * once, so the header closes before the new page arrives.
     */
    private PtrHandler refreshHandler = new PtrHandler() {
        public void onRefreshBegin(PtrFrameLayout frame) {
            (new Handler()).postDelayed(new Runnable() {
                public void run() {
                    MyTweetActivity.loadTweets(MyTweetActivity.this);
                    MyTweetActivity.this.refreshLayout.refreshComplete();
                }
            }, 1500L);
        }

        // A pull is allowed only if the child found at the first visible position has its top at 0
        // and the list cannot scroll further up; when that child is null, pulling is blocked.
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            View firstChild = MyTweetActivity.this.listView.getChildAt(MyTweetActivity.this.listView.getFirstVisiblePosition());
            if (firstChild != null && firstChild.getTop() == 0) {
                return !content.canScrollVertically(-1);
            } else {
                return false;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_tweet);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.bg_white_FF));
        this.setActionTitle("我的动态");
        this.refreshLayout = (PtrFrameLayout) this.findViewById(R.id.rotate_refresh);
        this.refreshHeader = new BookCityRefreshHeader(this);
        // The header is both shown and registered as a UI handler so it follows the pull state
        // changes.
        this.refreshLayout.setHeaderView(this.refreshHeader);
        this.refreshLayout.addPtrUIHandler(this.refreshHeader);
        this.refreshLayout.setPtrHandler(this.refreshHandler);
        this.listView = (ListView) this.findViewById(R.id.pull_refresh_list);
        this.emptyText = (TextView) this.findViewById(R.id.empty_text);
        this.loadingProgress = (ProgressBar) this.findViewById(R.id.pb_loading);
        // Header and footer are added before setAdapter, which older Android versions require for
        // ListView header and footer views.
        this.initHeader();
        this.footerView = LayoutInflater.from(this).inflate(R.layout.loading_item, null);
        this.listView.addFooterView(this.footerView);
        if (SystemUtils.AppUtils.isKitKat()) {
            this.listView.setFooterDividersEnabled(false);
        }

        this.footerView.setVisibility(View.GONE);
        String eventId = AppHelper.buildEventId();
        this.tweetAdapter = new TweetAdapter(this, true, false, eventId);
        this.tweetAdapter.setTweets(this.tweets);
        this.listView.setAdapter(this.tweetAdapter);
        this.listView.setOnScrollListener(new MyTweetScrollListener(this));
        this.loadTweetsTask = new MyTweetActivity.LoadTweetsTask(this);
        // Initial load; its result hides the progress bar and empty text, then fills or empties
        // the list.
        this.loadTweetsTask.start(new String[0]);
        AppHelper.buildEventId();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inflates a new header and fills it from the locally stored account, then starts
     * LoadUserInfoTask to replace avatar and badge with server data and fill the follow counts.
     * With no account the header is still added, but unfilled and without click handlers. Each
     * call creates new views and overwrites the view fields, which is why onUserInfoChanged
     * removes the old header first.
     */
    private void initHeader() {
        this.headerView = LayoutInflater.from(this).inflate(R.layout.layout_mytweet_head, null);
        this.avatarImage = (CircularSmartImageView) this.headerView.findViewById(R.id.siv_avater);
        this.signImage = (ImageView) this.headerView.findViewById(R.id.iv_sign);
        this.usernameText = (TextView) this.headerView.findViewById(R.id.tv_username);
        this.followingText = (TextView) this.headerView.findViewById(R.id.tv_following);
        this.fansText = (TextView) this.headerView.findViewById(R.id.tv_fans);
        this.editButton = (Button) this.headerView.findViewById(R.id.btn_edit);
        this.levelText = (TextView) this.headerView.findViewById(R.id.author_lv);
        Account account = AppHelper.getAccount();
        if (account != null) {
            final User user = account.getUser();
            this.avatarImage.setImageUrl(user.getFullAvatar());
            this.usernameText.setText(user.getNickname());
            // The callback runs only after a non-null server result, so the count texts are
            // written only when the fetch succeeds.
            MyTweetActivity.LoadUserInfoTask userInfoTask = new MyTweetActivity.LoadUserInfoTask(new Runnable() {
                public void run() {
                    MyTweetActivity.updateFollowing(MyTweetActivity.this);
                    MyTweetActivity.updateFans(MyTweetActivity.this);
                }
            });
            userInfoTask.start(new String[]{user.getId()});
            // Doyen takes priority over official, and having neither hides the badge;
            // LoadUserInfoTask repeats the same rule for the server copy.
            if (user.isDoyan()) {
                this.signImage.setVisibility(View.VISIBLE);
                this.signImage.setImageResource(R.drawable.user_avatar_verify_doyen);
            } else if (user.isOfficial()) {
                this.signImage.setVisibility(View.VISIBLE);
                this.signImage.setImageResource(R.drawable.user_avatar_verify_official);
            } else {
                this.signImage.setVisibility(View.GONE);
            }

            // For example, level 5 shows as Lv.5.
            this.levelText.setText(new StringBuilder("Lv.").append(user.getLv()).toString());
            this.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent i = ModifyUserInfoActivity.createIntent(MyTweetActivity.this, -1L);
                    String eventId = AppHelper.buildEventId();
                    i.putExtra("eventId", eventId);
                    MyTweetActivity.this.startActivity(i);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            this.followersContainer = this.headerView.findViewById(R.id.ll_followers_container);
            this.followingContainer = this.headerView.findViewById(R.id.ll_following_container);
            this.followersContainer.setOnClickListener(new MyTweetFollowersClickListener(this));
            this.followingContainer.setOnClickListener(new MyTweetFollowingsClickListener(this));
        }

        this.listView.addHeaderView(this.headerView);
    }

    /**
     * Starts a fresh LoadTweetsTask and keeps it in loadTweetsTask; used by the pull-down handler.
     */
    static void loadTweets(MyTweetActivity activity) {
        activity.loadTweetsTask = activity.new LoadTweetsTask(activity);
        activity.loadTweetsTask.start(new String[0]);
    }

    /**
     * Otto event handler that rebuilds the header when user info changes, only when an account
     * exists and the views are already created. Removing the old header first keeps the list from
     * showing two.
     */
    @Subscribe
    public void onUserInfoChanged(UserInfoChangedEvent event) {
        if (AppHelper.hasAccount() && this.listView != null && this.headerView != null) {
            this.listView.removeHeaderView(this.headerView);
            this.initHeader();
        }

    }

    /**
     * The int is turned into a String; passing it to setText directly would be read as a resource
     * id.
     */
    static void updateFollowing(MyTweetActivity activity) {
        activity.followingText.setText(activity.followingCount + "");
    }

    /**
     * Same String conversion as updateFollowing, for the follower count.
     */
    static void updateFans(MyTweetActivity activity) {
        activity.fansText.setText(activity.fansCount + "");
    }

    /**
     * Clears the empty message, the progress bar and the footer; both tweet tasks call it first
     * when they finish, so earlier states go away before new results are applied.
     */
    static void hideLoading(MyTweetActivity activity) {
        activity.emptyText.setVisibility(View.GONE);
        activity.loadingProgress.setVisibility(View.GONE);
        activity.footerView.setVisibility(View.GONE);
    }

    /**
     * Stamps each tweet with the stored account's user, adds it to the shared list and hands the
     * list to the adapter; an empty array changes nothing. It expects a non-null tweet array and a
     * signed-in account.
     */
    static void appendTweets(MyTweetActivity activity, TweetsResult item) {
        Tweet[] tweetItems = item.getTweets();
        if (tweetItems.length > 0) {
            for (Tweet tweet : tweetItems) {
                tweet.setUser(AppHelper.getAccount().getUser());
                activity.tweets.add(tweet);
            }

            activity.tweetAdapter.setTweets(activity.tweets);
        }

    }

    static void showEmptyText(MyTweetActivity activity) {
        activity.emptyText.setVisibility(View.VISIBLE);
        activity.emptyText.setText("这里还没有话题，去发布一个吧");
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * First-page load: calls getUserTweets with null and turns any thrown exception into a null
     * result.
     */
    class LoadTweetsTask extends ApiAsyncTask {
        public LoadTweetsTask(Context context) {
            super(context);
        }

        protected Object doInBackground(Object[] arg0) {
            String[] arg = (String[]) arg0;
            TweetsResult tweets = null;

            try {
                tweets = ApiServiceHolder.getInstance().getApiService().getUserTweets((String) null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return tweets;
        }

        /**
         * A non-null result with a tweet array clears the list first, so the page replaces earlier
         * content. A null result, or one without a tweet array whose code is not TOKEN_INVALID,
         * shows a failure toast; TOKEN_INVALID shows nothing here.
         */
        protected void onPostExecute(Object arg0) {
            TweetsResult result = (TweetsResult) arg0;
            super.onPostExecute(result);
            MyTweetActivity.hideLoading(MyTweetActivity.this);
            if (result != null && result.getTweets() != null) {
                MyTweetActivity.this.tweets.clear();
                int len = result.getTweets().length;
                if (len > 0) {
                    MyTweetActivity.appendTweets(MyTweetActivity.this, result);
                    User user = AppHelper.getAccount().getUser();
                    // Deletes the user's type 3 cache entry, then saves this result serialized
                    // with Gson under the same user and type.
                    TweetCacheHelper.getInstance().delete(user.getId(), 3);
                    String responseData = NBSGsonInstrumentation.toJson(new Gson(), result);
                    TweetCacheHelper.getInstance().save2DB(user.getId(), 3, responseData);
                    // Same 30-tweet threshold as RefreshTweetsTask, e.g. a page of 45 sets hasMore
                    // and a page of 12 clears it.
                    if (len >= 30) {
                        MyTweetActivity.this.hasMore = true;
                    } else {
                        MyTweetActivity.this.hasMore = false;
                    }
                } else {
                    // The cleared list is handed to the adapter so old rows disappear before the
                    // empty message is shown.
                    MyTweetActivity.this.tweetAdapter.setTweets(MyTweetActivity.this.tweets);
                    MyTweetActivity.showEmptyText(MyTweetActivity.this);
                    MyTweetActivity.this.hasMore = false;
                }
            } else if (result == null || !"TOKEN_INVALID".equals(result.getCode())) {
                ToastUtil.showToast(MyTweetActivity.this, "加载失败，请检查网络或稍后再试");
            }

        }
    }

    /**
     * Fetches the user whose id is the first argument; an exception gives null, which leaves the
     * header with the local account values and skips the callback.
     */
    private class LoadUserInfoTask extends ApiAsyncTask {
        private Runnable callback;

        public LoadUserInfoTask(Runnable callback) {
            this.callback = callback;
        }

        protected Object doInBackground(Object[] arg0) {
            String[] arg = (String[]) arg0;
            UserInfoResult result = null;

            try {
                result = ApiServiceHolder.getInstance().getApiService().getSomeoneInfo(arg[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        protected void onPostExecute(Object arg0) {
            UserInfoResult result = (UserInfoResult) arg0;
            super.onPostExecute(result);
            if (result != null) {
                MyTweetActivity.this.avatarImage.setImageUrl(result.getFullAvatar());
                MyTweetActivity.this.fansCount = result.getFollowers();
                MyTweetActivity.this.followingCount = result.getFollowings();
                if (result.isDoyan()) {
                    MyTweetActivity.this.signImage.setVisibility(View.VISIBLE);
                    MyTweetActivity.this.signImage.setImageResource(R.drawable.user_avatar_verify_doyen);
                } else if (result.isOfficial()) {
                    MyTweetActivity.this.signImage.setVisibility(View.VISIBLE);
                    MyTweetActivity.this.signImage.setImageResource(R.drawable.user_avatar_verify_official);
                } else {
                    MyTweetActivity.this.signImage.setVisibility(View.GONE);
                }

                if (this.callback != null) {
                    this.callback.run();
                }
            }

        }
    }

    /**
     * Fetches the page selected by its first argument and appends it without clearing; unlike
     * LoadTweetsTask it stamps tweets with the result's user and does not touch the cache.
     */
    class RefreshTweetsTask extends ApiAsyncTask {
        public RefreshTweetsTask(Context context) {
            super(context);
        }

        protected Object doInBackground(Object[] arg0) {
            String[] arg = (String[]) arg0;
            TweetsResult tweets = null;

            try {
                tweets = ApiServiceHolder.getInstance().getApiService().getUserTweets(arg[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return tweets;
        }

        protected void onPostExecute(Object arg0) {
            TweetsResult result = (TweetsResult) arg0;
            super.onPostExecute(result);
            MyTweetActivity.hideLoading(MyTweetActivity.this);
            // A cancelled task still hides the loading views but leaves the list and hasMore
            // unchanged.
            if (!this.isCancelled()) {
                if (result != null && result.getTweets() != null) {
                    Tweet[] tweetItems = result.getTweets();
                    int len = tweetItems.length;
                    if (len > 0) {
                        for (Tweet item : tweetItems) {
                            item.setUser(result.getUser());
                            MyTweetActivity.this.tweets.add(item);
                        }

                        MyTweetActivity.this.tweetAdapter.setTweets(MyTweetActivity.this.tweets);
                        if (len >= 30) {
                            MyTweetActivity.this.hasMore = true;
                        } else {
                            MyTweetActivity.this.hasMore = false;
                        }
                    } else {
                        // An empty page ends paging but keeps the tweets already shown.
                        MyTweetActivity.this.hasMore = false;
                    }
                } else if (result == null || !"TOKEN_INVALID".equals(result.getCode())) {
                    ToastUtil.showToast(MyTweetActivity.this, "加载失败，请检查网络或重试");
                }

            }
        }
    }
}
