package com.sollalix.zhuishushenqi.community.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.di.AppComponent;
import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.http.BigVRecommendHelper;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.adapter.BigVRecommendAdapter;
import com.sollalix.zhuishushenqi.community.model.BigVRecommendModel;
import com.sollalix.zhuishushenqi.community.model.BigVRecommendModels;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.community.callback.BigVRecommendCallback;
import com.sollalix.zhuishushenqi.bigv.BigVRecommendInjector;
import com.sollalix.zhuishushenqi.bigv.BigVRecommendPresenter;
import com.sollalix.zhuishushenqi.model.mine.ContactBean;
import com.sollalix.zhuishushenqi.ui.PermissionActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeTopicFragment;
import com.sollalix.zhuishushenqi.ui.post.FollowFeedFragment;
import com.sollalix.zhuishushenqi.ui.refreshlist.RecyclerRefreshLayout;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ContactHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Describe: 大V推荐列表页
 */
@NBSInstrumented
public class BigVRecommendActivity extends BaseActivity<BigVRecommendPresenter> implements BigVRecommendCallback {

    private static final String TAG = BigVRecommendActivity.class.getSimpleName();
    /**
     * The shortest time, in ms, the pull-to-refresh spinner stays visible, counted from startTime.
     */
    private static final long FRESH_SHOW_TIME = 1200;
    public NBSTraceUnit _nbs_trace;
    private BigVRecommendAdapter adapter;
    private List<BigVRecommendModel> mDataList = new ArrayList<>();
    /**
     * While true, the next successful non-empty response clears the adapter before appending. It
     * starts true so the first page replaces rather than appends.
     */
    private boolean isRefresh = true;
    private boolean canLoadMore = true;
    private long startTime;
    private int start = 0;
    private int limit = 20;
    private ImageView mFootView;
    RelativeLayout bigVRecommdDefalutLayout;
    RecyclerRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ProgressBar loading;

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.big_v_recommend_layout;
    }

    @Override
    protected void initEventAndData() {
        initView();
    }

    /**
     * The presenter and helpers are built by hand here. The presenter gets its helper before it is
     * attached to the activity.
     */
    @Override
    protected void initInject() {
        AppComponent appComponent = ComponentManager.getInstance().getAppComponent();
        Objects.requireNonNull(appComponent);
        BigVRecommendPresenter presenter = new BigVRecommendPresenter();
        new UserHelper();

        BigVRecommendInjector.injectHelper(presenter, new BigVRecommendHelper());
        BaseActivityMembersInjector.injectPresenter(this, presenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    @Override
    protected void initToolbar(ToolBarHolder toolbarHelper) {
        View headView = View.inflate(this, R.layout.big_v_toolbar_extra, null);
        headView.findViewById(R.id.tx_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        toolbarHelper.addContentView(headView);
    }

    /**
     * Builds an image footer that stays invisible until shown, with 20 dp of padding on every
     * side.
     */
    private void initFootView() {
        mFootView = new ImageView(this);
        mFootView.setVisibility(View.INVISIBLE);
        mFootView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int realDimensionPixelSize = AppHelper.dpToPx(this, 20);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        mFootView.setImageResource(R.drawable.ic_search_result_footview);
        mFootView.setPadding(realDimensionPixelSize, realDimensionPixelSize, realDimensionPixelSize, realDimensionPixelSize);
        mFootView.setLayoutParams(layoutParams);
    }

    private void initView() {
        bigVRecommdDefalutLayout = (RelativeLayout) findViewById(R.id.big_v_recommend_defalut);
        refreshLayout = (RecyclerRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        recyclerView = (RecyclerView) findViewById(R.id.big_v_recommd_recycle);
        loading = (ProgressBar) findViewById(R.id.big_v_recommd_loading);
        // The white status bar is skipped when AppHelper.isTl00hDevice() reports true.
        if (!AppHelper.isTl00hDevice()) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        }
        // Contacts are only touched when HomeTopicFragment.contacts is null or empty. On the first
        // entry BIGV_GRANTED is unset, so "launch" is stored and getPremission(2) may open the
        // permission screen. Later entries pass 0, which reads contacts only if already granted
        // and never prompts again.
        List<ContactBean> contactBeans = HomeTopicFragment.contacts;
        if (contactBeans == null || contactBeans.size() <= 0) {
            String enterType = ToastUtil.getString(this, "BIGV_GRANTED", "");
            if (TextUtils.isEmpty(enterType)) {
                ToastUtil.putString(this, "BIGV_GRANTED", "launch");
                getPremission(2);
            } else {
                getPremission(0);
            }
        }
        initFootView();
        // Taken before the request so the spinner's shortest display time counts from the request.
        startTime = System.currentTimeMillis();
        this.mPresenter.loadRecommend(AppHelper.getTokenOrEmpty(), start, limit);
        adapter = new BigVRecommendAdapter(this, this, mDataList);
        adapter.setFooterVisible(false);
        adapter.setHeaderVisible(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(adapter);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for offset 0 and sets isRefresh, so its result replaces
                // the list.
                startTime = System.currentTimeMillis();
                isRefresh = true;
                BigVRecommendActivity.this.mPresenter.loadRecommend(AppHelper.getTokenOrEmpty(), 0, limit);
            }
        });
    }

    /**
     * Handles a page of recommendations. On a null or failed response the existing rows are kept,
     * and the user is told to pull down to retry.
     */
    @Override
    public void getRecommendCallBack(BigVRecommendModels bigVRecommends) {
        if (bigVRecommends == null || !bigVRecommends.ok) {
            refreshLayout.setRefreshing(false);
            loading.setVisibility(View.GONE);
            if (mFootView != null) {
                mFootView.setVisibility(View.INVISIBLE);
            }
            bigVRecommdDefalutLayout.setVisibility(View.INVISIBLE);
            ToastUtil.showToast(this, "网络请求错误,下拉重新加载");
            return;
        }
        // An empty page shows the empty-state layout only when the adapter holds nothing;
        // otherwise the rows already shown stay.
        if (bigVRecommends.users == null || bigVRecommends.users.size() <= 0) {
            if (adapter.getTotalCount() <= 0) {
                adapter.clearData();
                loading.setVisibility(View.GONE);
                bigVRecommdDefalutLayout.setVisibility(View.VISIBLE);
            }
        } else {
            loading.setVisibility(View.GONE);
            bigVRecommdDefalutLayout.setVisibility(View.INVISIBLE);
            // Every returned user starts as not followed, whatever the server sent.
            for (BigVRecommendModel bigVRecommendModel : bigVRecommends.users) {
                bigVRecommendModel.setFollowStatus(false);
            }
            if (isRefresh) {
                adapter.clearData();
            }
            adapter.setFooterVisible(true);
            adapter.appendData(bigVRecommends.users);
        }
        // Keeps the spinner up for at least FRESH_SHOW_TIME. For example, a reply after 400 ms
        // hides it 800 ms later, and a reply after 1500 ms hides it at once.
        if (refreshLayout.isRefreshing()) {
            long useTime = System.currentTimeMillis();
            if (useTime - startTime < FRESH_SHOW_TIME) {
                // The no-argument Handler binds to the calling thread's Looper, so this callback
                // must run on a looper thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, FRESH_SHOW_TIME - (useTime - startTime));
            } else {
                refreshLayout.setRefreshing(false);
            }
        }
    }


    /**
     * 获取权限
     */
    public void getPremission(final int from) {
        // Only from == 2 can lead to a permission request; other values read contacts only when
        // already granted. Below API 23 the permission is granted at install, so contacts are read
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadContactsPermission = ContextCompat.checkSelfPermission(BigVRecommendActivity.this, Manifest.permission.READ_CONTACTS);
            if (hasReadContactsPermission == PackageManager.PERMISSION_GRANTED) {
                //访问通讯录
                getLocalContacts();
            } else {
                if (from == 2) {
                    getContactsPermiss(false);
                }
            }
        } else {
            getLocalContacts();
        }
    }

    /**
     * 申请通讯录权限
     */
    public void getContactsPermiss(boolean dialog) {
        if (!dialog) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasReadContactsPermission = ContextCompat.checkSelfPermission(BigVRecommendActivity.this, Manifest.permission.READ_CONTACTS);
                if (hasReadContactsPermission != PackageManager.PERMISSION_GRANTED) {
                    Intent permissionIntent = new Intent(this, PermissionActivity.class);
                    permissionIntent.putExtra("Permission", "CONTACTS");
                    permissionIntent.putExtra("is_force", false);
                    startActivity(permissionIntent);
                }
            }
        }
    }

    /**
     * 去上传本地通讯录
     */
    private void getLocalContacts() {
        // Both results are ignored; the screen does not wait for or react to the upload.
        ContactHelper.getInstance().syncContacts(this, new ContactHelper.ContactCallback() {
            @Override
            public void onComplete(boolean success) {

            }

            @Override
            public void onUploadFail(String message) {

            }
        });
    }

    /**
     * After login, reloads from offset 0 with the new token and rechecks contacts without
     * prompting. The work is posted so it runs after the current event dispatch.
     */
    @Subscribe
    public void onLogin(LoginEvent event) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                loading.setVisibility(View.VISIBLE);
                BigVRecommendActivity.this.isRefresh = true;
                BigVRecommendActivity.this.getPremission(0);
                BigVRecommendActivity.this.mPresenter.loadRecommend(AppHelper.getTokenOrEmpty(), 0, limit);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Tells the follow feed to refresh before this screen goes away.
        if (FollowFeedFragment.refreshCallback != null) {
            FollowFeedFragment.refreshCallback.onAction();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and ends after it, so the whole creation is
        // measured. The other lifecycle overrides pair their begin and end calls the same way.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
