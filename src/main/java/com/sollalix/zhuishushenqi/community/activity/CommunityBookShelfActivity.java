/*
 * Shows a user's book shelf as a vertical list, for the user id and name passed as intent extras.
 * initAllWidget reads the extras, sets the toolbar title and attaches an empty adapter and a
 * LoadingView over the root layout, then calls initData. initData asks CommunityApi for the shelf.
 * On success the loading state is hidden and the books go to the adapter; on failure a toast and a
 * retry view appear, and tapping retry calls initData again. The lifecycle overrides wrap the
 * superclass calls with NBS tracing, and onDestroy clears the exposure records kept under this
 * activity's hash code.
 */
package com.sollalix.zhuishushenqi.community.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.community.adapter.BookShelfDetailAdapter;
import com.sollalix.zhuishushenqi.community.base.BaseActivity;
import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.community.widget.LoadingView;
import com.sollalix.zhuishushenqi.community.widget.YJToolBar;
import com.sollalix.zhuishushenqi.model.community.BookShelfModel;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;

import analytics.ExposureTracker;

@NBSInstrumented
public class CommunityBookShelfActivity extends BaseActivity implements LoadingView.OnClickRealodListener {
    public NBSTraceUnit _nbs_trace;
    /**
     * Owner of the shelf, from the "user_id" extra. It is passed to the load request and compared
     * with the logged-in id to pick the title.
     */
    private String mUserId;
    private String mUserName;
    private LoadingView mLoadingView;
    private BookShelfDetailAdapter mBookShelfDetailAdapter;
    private RecyclerView mRecycleView;
    /**
     * From the "extra_post_source_position_id" extra, and handed to the adapter once in
     * initAllWidget. setSourcePositionId changes only this field, so a later call does not reach
     * the adapter.
     */
    protected String mSourcePositionId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_shelf;
    }

    @Override
    protected void initAllWidget() {
        mUserId = getIntent().getStringExtra("user_id");
        mUserName = getIntent().getStringExtra("user_name");
        mSourcePositionId = getIntent().getStringExtra("extra_post_source_position_id");

        mRecycleView = (RecyclerView) findViewById(R.id.pull_recycle);
        YJToolBar mShelfToolBar = (YJToolBar) findViewById(R.id.bookshelf_toolbar);
        // The title reads as the viewer's own shelf only when someone is logged in and their id
        // equals mUserId. An empty logged-in id takes the else branch, which prefixes the owner's
        // name.
        if (!TextUtils.isEmpty(AppHelper.getUserId()) && AppHelper.getUserId().equals(mUserId)) {
            mShelfToolBar.setGravityTitle("我的书架");
        } else {
            mShelfToolBar.setGravityTitle(mUserName + "的书架");
        }
        // The adapter starts with an empty list so the RecyclerView can be wired before any data
        // arrives; setBooks fills it later.
        mBookShelfDetailAdapter = new BookShelfDetailAdapter(this, new ArrayList<>());
        mBookShelfDetailAdapter.setSource(mSourcePositionId);
        mRecycleView.setAdapter(mBookShelfDetailAdapter);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The loading view has to exist before initData runs, because initData shows it at once.
        mLoadingView = LoadingView.addTo((ViewGroup) findViewById(R.id.fl_root), this).setErrorStyle0();
        setBarColor();
        initData();
    }

    public void initData() {
        mLoadingView.showLoading(true);
        CommunityApi.loadBookShelf(mUserId, new RequestCallback<BookShelfModel>() {
            @Override
            public void onSuccess(BookShelfModel bookShelfModel) {
                // The spinner is hidden before the list is replaced.
                mLoadingView.showLoading(false);
                mBookShelfDetailAdapter.setBooks(bookShelfModel.books);
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.showToast(CommunityBookShelfActivity.this, errorMsg);
                // On failure the list keeps whatever it already holds, and the retry state leads
                // back to initData through onClickReaload.
                mLoadingView.showRetry();
            }
        });
    }

    @Override
    public void onClickReaload() {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The exposure tracker keys its book records by this activity's hashCode.
        ExposureTracker.getInstance().clearBookRecords(hashCode());
    }

    public void setBarColor() {
        // 系统状态栏和APP结合
        mTintManager.setStatusBarTintEnabled(true);
        CommunityHelper.tintStatusBar(this, mTintManager);
    }

    public void setSourcePositionId(String sourcePositionId) {
        mSourcePositionId = sourcePositionId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the superclass creation work falls inside the
        // trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();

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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();

    }
}
