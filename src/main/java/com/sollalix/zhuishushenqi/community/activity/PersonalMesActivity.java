/*
 * Shows a community user's profile page for the user id passed in the launching intent. The page
 * has a header, two count views and a fragment listing the user's posts. Startup runs
 * initAllWidget, then initData, then initAllData, which fetches the header and stores it in
 * mHeaderModel. Only after that does it request the first page of posts and the two counts, so the
 * list callback can attach the stored header. The loading view stays up until the posts arrive and
 * turns into a retry screen if the first load fails; onClickReaload restarts the same chain. Later
 * changes (follow actions, user-info events, restarts) refresh parts of the page without the
 * loading overlay.
 */
package com.sollalix.zhuishushenqi.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.android.zhuishushenqi.apimanager.CriticUserApiManager;
import com.android.zhuishushenqi.apimanager.TopicApiProvider;
import com.android.zhuishushenqi.callback.ResponseCallback;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.community.base.BaseActivity;
import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.community.fragment.PersonalFragment;
import com.sollalix.zhuishushenqi.community.widget.LoadingView;
import com.sollalix.zhuishushenqi.community.widget.PerCoordinatorLayout;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FollowUserEvent;
import com.sollalix.zhuishushenqi.event.UserInfoChangedEvent;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.sollalix.zhuishushenqi.model.community.PersonListModel;
import com.sollalix.zhuishushenqi.model.community.PersonalHeaderModel;
import com.sollalix.zhuishushenqi.model.starcircle.SubscribedCountResult;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;
import analytics.AnalyticsRecordManager;
import analytics.ExposureTracker;

@NBSInstrumented
public class PersonalMesActivity extends BaseActivity implements LoadingView.OnClickRealodListener {
    public NBSTraceUnit _nbs_trace;
    private String mUserId;
    private PerCoordinatorLayout mPerCl;
    private PersonalFragment mPersonalFragment;
    /**
     * Optional extra, null when absent; it is passed unchanged to the posts fragment.
     */
    protected String mSourcePositionId;
    /**
     * Latest header from initAllData or refreshData. requestListData copies it into each loaded
     * list model and into the coordinator layout, so it must be set before the list request
     * starts.
     */
    private PersonalHeaderModel mHeaderModel;
    private LoadingView mLoadingView;
    /**
     * Value of the nickname_updated_time extra, or -1 when the extra is missing; it is handed to
     * the header view with each header update.
     */
    private long mLastTime;

    /**
     * The user_id key must match the one initAllWidget reads, or the activity finishes at once.
     */
    public static Intent createIntent (Context context, String userId) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, PersonalMesActivity.class);
        intentBuilder.putString("user_id", userId);
        return intentBuilder.build();
    }

    /**
     * On a non-null reply the header is reloaded whether or not ok is set, while the
     * FollowUserEvent carrying true is posted on the bus only when ok is set. A failed request
     * only shows a toast.
     */
    public void followUser () {
        CommunityApi.postDiscussAction(this.mUserId, new RequestCallback<BaseModel>() {
            public void onFailure (String msg) {
                ToastUtil.showToast(PersonalMesActivity.this, PersonalMesActivity.this.getString(R.string.intent_fail_str));
            }

            public void onSuccess (BaseModel model) {
                if (model == null) {
                    return;
                }
                PersonalMesActivity.this.initHeadData();
                if (model.ok) {
                    BusHolder.getBus().post(new FollowUserEvent(PersonalMesActivity.this.mUserId, true));
                }
            }
        });
    }

    protected int getLayoutId () {
        return R.layout.activity_community_person_mes;
    }

    public void initAllData () {
        // First-load header request: on failure the loading view turns to retry. A null model
        // leaves the loading overlay up, since nothing else hides it.
        CommunityApi.loadPersonalHeader(this.mUserId, new RequestCallback<PersonalHeaderModel>() {
            public void onFailure (String msg) {
                ToastUtil.showToast(PersonalMesActivity.this, PersonalMesActivity.this.getString(R.string.intent_fail_str));
                PersonalMesActivity.this.mLoadingView.showRetry();
            }

            public void onSuccess (PersonalHeaderModel model) {
                if (model != null) {
                    // isOwnPage is set before the model is stored, so the list model and fragment
                    // that receive it see the flag.
                    model.isOwnPage = AppHelper.isCurrentUser(PersonalMesActivity.this.mUserId);
                    PersonalMesActivity.this.mHeaderModel = model;
                    // false selects first-load failure handling in requestListData, which shows
                    // the retry screen.
                    PersonalMesActivity.this.requestListData(false);
                    PersonalMesActivity.this.loadDaShenSubscribedData();
                    PersonalMesActivity.this.loadDaShenTopicCollectedData();
                }
            }
        });
    }

    protected void initAllWidget () {
        setBarColor();
        this.mUserId = getIntent().getStringExtra("user_id");
        this.mSourcePositionId = getIntent().getStringExtra("extra_post_source_position_id");
        // An empty or missing user id finishes the activity before any view or request is set up,
        // so none of the requests below start without an id.
        if (TextUtils.isEmpty(this.mUserId)) {
            finish();
            return;
        }
        this.mPerCl = (PerCoordinatorLayout) findViewById(R.id.community_coordinatorlayout);
        // Button style depends on whether the viewed user is the signed-in user.
        this.mPerCl.setBtnStyle(AppHelper.isCurrentUser(this.mUserId));
        Intent intent = getIntent();
        if (intent != null) {
            this.mLastTime = intent.getLongExtra("nickname_updated_time", -1);
        }
        // The loading view must exist before initData, which shows it immediately.
        this.mLoadingView = LoadingView.addTo((ViewGroup) findViewById(R.id.fl_root), this).setErrorStyle0();
        initData();
    }

    public void initData () {
        this.mLoadingView.showLoading(true);
        initAllData();
    }

    public void initHeadData () {
        CommunityApi.loadPersonalHeader(this.mUserId, new RequestCallback<PersonalHeaderModel>() {
            public void onFailure (String msg) {
                ToastUtil.showToast(PersonalMesActivity.this, PersonalMesActivity.this.getString(R.string.intent_fail_str));
            }

            public void onSuccess (PersonalHeaderModel model) {
                if (model == null) {
                    return;
                }
                // Only the header view is updated and mHeaderModel is left as it was, so list
                // models keep the older header until the next requestListData.
                PersonalMesActivity.this.mPerCl.putDataIntoView(model, PersonalMesActivity.this.mLastTime);
            }
        });
    }

    public void loadDaShenSubscribedData () {
        // Only null is rejected here.
        if (this.mUserId == null) {
            return;
        }
        CriticUserApiManager.getInstance().getApi().getCriticUserSubscribedCount(this.mUserId).enqueue(new ResponseCallback<SubscribedCountResult>() {
            public void onSuccess (final SubscribedCountResult bean) {
                // The answer comes on a worker thread; the count is shown on the main one.
                runOnUiThread(new Runnable() {
                    public void run () {
                        PersonalMesActivity.this.mPerCl.updateDaShenSubscribedView(bean);
                    }
                });
            }

            // Failures are ignored, so the count view keeps whatever it showed before.
            public void onFailed (HttpError error) {
            }
        });
    }

    public void loadDaShenTopicCollectedData () {
        if (this.mUserId == null) {
            return;
        }
        TopicApiProvider.getInstance().getApi().getTopicCollectedCount(this.mUserId).enqueue(new ResponseCallback<SubscribedCountResult>() {
            public void onSuccess (final SubscribedCountResult bean) {
                // Same main-thread hop as the subscribed count above.
                runOnUiThread(new Runnable() {
                    public void run () {
                        PersonalMesActivity.this.mPerCl.updateDaShenTopicCollectedView(bean);
                    }
                });
            }

            // Failures are ignored here as well.
            public void onFailed (HttpError error) {
            }
        });
    }

    /**
     * Called by the loading view's retry button; repeats the full first-load chain, including the
     * loading overlay.
     */
    public void onClickReaload () {
        initData();
    }

    protected void onDestroy () {
        super.onDestroy();
        // Both trackers key their records by this activity's hashCode, so only this instance's
        // records are dropped.
        ExposureTracker.getInstance().clearBookRecords(hashCode());
        AnalyticsRecordManager.clearRecords(hashCode());
    }

    protected void onRestart () {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        // Both counts are refetched each time the activity comes back to the foreground; the
        // header and list are not.
        loadDaShenSubscribedData();
        loadDaShenTopicCollectedData();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Otto delivers this when a UserInfoChangedEvent is posted on a bus this object is registered
     * with. It reloads header, list and counts without the loading overlay.
     */
    @Subscribe
    public void onUserInfoChanged (UserInfoChangedEvent event) {
        refreshData();
    }

    public void openFragment (PersonListModel model) {
        this.mPersonalFragment = PersonalFragment.newInstance(model, this.mUserId, this.mSourcePositionId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content, this.mPersonalFragment);
        // commitAllowingStateLoss lets the commit go through even after the activity's state was
        // saved, at the cost of the transaction being lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Used for an already-shown page. The fetched header replaces mHeaderModel before the list is
     * reloaded.
     */
    public void refreshData () {
        CommunityApi.loadPersonalHeader(this.mUserId, new RequestCallback<PersonalHeaderModel>() {
            public void onFailure (String msg) {
                ToastUtil.showToast(PersonalMesActivity.this, PersonalMesActivity.this.getString(R.string.intent_fail_str));
            }

            public void onSuccess (PersonalHeaderModel model) {
                if (model == null) {
                    return;
                }
                model.isOwnPage = AppHelper.isCurrentUser(PersonalMesActivity.this.mUserId);
                PersonalMesActivity.this.mHeaderModel = model;
                // true keeps the current page on failure: only a toast is shown, with no retry
                // screen.
                PersonalMesActivity.this.requestListData(true);
                PersonalMesActivity.this.loadDaShenSubscribedData();
                PersonalMesActivity.this.loadDaShenTopicCollectedData();
            }
        });
    }

    public void requestListData (final boolean isRefreshData) {
        // Posts are fetched with the same arguments on first load and on refresh; isRefreshData
        // only changes how a failure is handled.
        CommunityApi.loadUserPosts(this.mUserId, 0, new RequestCallback<PersonListModel>() {
            public void onFailure (String msg) {
                // On refresh only a toast is shown; on first load the retry screen also replaces
                // the loading overlay.
                if (isRefreshData) {
                    ToastUtil.showToast(PersonalMesActivity.this, PersonalMesActivity.this.getString(R.string.intent_fail_str));
                    return;
                }
                ToastUtil.showToast(PersonalMesActivity.this, PersonalMesActivity.this.getString(R.string.intent_fail_str));
                PersonalMesActivity.this.mLoadingView.showRetry();
            }

            public void onSuccess (PersonListModel model) {
                if (model != null) {
                    model.headerModel = PersonalMesActivity.this.mHeaderModel;
                    // The first successful load creates the fragment; later loads hand the new
                    // model to the existing fragment instead of replacing it.
                    if (PersonalMesActivity.this.mPersonalFragment == null) {
                        PersonalMesActivity.this.openFragment(model);
                    } else {
                        PersonalMesActivity.this.mPersonalFragment.putPersonListModel(model);
                    }
                    // The header view is filled only after the list arrives, and then the loading
                    // overlay is hidden. A null list model leaves the overlay showing.
                    PersonalMesActivity.this.mPerCl.putDataIntoView(PersonalMesActivity.this.mHeaderModel, PersonalMesActivity.this.mLastTime);
                    PersonalMesActivity.this.mLoadingView.showLoading(false);
                }
            }
        });
    }

    public void setBarColor () {
        // The light status bar flag exists only from API 23 (M), so older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // light status bar, layout drawn behind it
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Same flow as followUser, but the bus event carries false.
     */
    public void unfollowUser () {
        CommunityApi.postFollowUser(this.mUserId, new RequestCallback<BaseModel>() {
            public void onFailure (String msg) {
                ToastUtil.showToast(PersonalMesActivity.this, PersonalMesActivity.this.getString(R.string.intent_fail_str));
            }

            public void onSuccess (BaseModel model) {
                if (model == null) {
                    return;
                }
                PersonalMesActivity.this.initHeadData();
                if (model.ok) {
                    BusHolder.getBus().post(new FollowUserEvent(PersonalMesActivity.this.mUserId, false));
                }
            }
        });
    }

    @Override
    public void onCreate (Bundle bundle) {
        // Each lifecycle override brackets its super call between the monitoring library's begin
        // and end hooks, so keep the super call between them.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown (int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onResume () {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart () {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop () {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
