package com.sollalix.zhuishushenqi.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.community.base.BaseActivity;
import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.community.fragment.ChannelListFragment;
import com.sollalix.zhuishushenqi.community.widget.BookCommentReportView;
import com.sollalix.zhuishushenqi.community.widget.ChannelListCoordinatorLayout;
import com.sollalix.zhuishushenqi.community.widget.FilterView;
import com.sollalix.zhuishushenqi.community.widget.LoadingView;
import com.sollalix.zhuishushenqi.community.widget.ReportView;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.community.model.EmptyHolder;
import com.sollalix.zhuishushenqi.model.community.CardListMesModel;
import com.sollalix.zhuishushenqi.ui.refreshlist.RecyclerRefreshLayout;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;

/**
 * 卡片列表页面。
 */
@NBSInstrumented
public class ChannelListActivity extends BaseActivity implements LoadingView.OnClickRealodListener, RecyclerRefreshLayout.OnRefreshListener, ChannelListCoordinatorLayout.OnListOffsetChanged {

    public static final String TODAY_COUNT = "TODAY_COUNT";

    public NBSTraceUnit _nbs_trace;

    private ChannelListCoordinatorLayout mCardListHeadLayout;

    /**
     * These are the fixed classify and sort values passed to the list fragment.
     */
    private static final String CLASSIFY_ALL = "all";
    private static final String SORT_DEFAULT = "updated";

    private ChannelListFragment mFragment;

    private LoadingView mLoadingView;
    private BookCommentReportView mBookCommentReportView;
    private ReportView mReportView;
    private FilterView mFilterView;
    private FrameLayout mRootView;
    private CardListMesModel cardModel;
    private static final String BOOK_ID = "BOOK_ID";
    private static final String BOOK_TITLE = "BOOK_TITLE";
    private static final String FROM_READER = "FROM_READER";
    private static final int TAB_SIZE = 3;
    private RecyclerRefreshLayout mHeadRefreshView;
    public static final String EXTRA_TAB_INDEX = "extra_tab_default_index";
    public static final String EXTRA_SORT_TYPE = "extra_sort_type";
    private String mBlock;
    protected String mSourceDirectPath;
    private String mSourceModule;
    private String mSourcePositionId;

    public static Intent createIntent(Context context, String postBlock) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, ChannelListActivity.class);
        builder.putString("post_block", postBlock);
        return builder.build();
    }

    // 带上bookId
    public static Intent createIntent(Context context, String postBlock, String bookId) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, ChannelListActivity.class);
        builder.putString("post_block", postBlock);
        builder.putString("book_id", bookId);
        return builder.build();
    }

    /**
     * The book id goes under BOOK_ID, not the "book_id" key of the two-argument overload.
     * fromReader is stored as a boxed Serializable.
     */
    public static Intent createIntent(Context context, String postBlock, String bookId, String bookTitle, boolean fromReader) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, ChannelListActivity.class);
        builder.putString("post_block", postBlock);
        builder.putString(BOOK_ID, bookId);
        builder.putString(BOOK_TITLE, bookTitle);
        builder.putSerializable(FROM_READER, fromReader);
        return builder.build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_cardlist;
    }

    /**
     * This is true only for the block "review"; a null or empty block gives false.
     */
    public boolean isSpecialType() {
        if (TextUtils.isEmpty(mBlock)) {
            return false;
        }
        return mBlock.equals("review");
    }

    /**
     * This is true only for the block "fuli"; a null or empty block gives false.
     */
    public boolean isFuLiType() {
        if (TextUtils.isEmpty(mBlock)) {
            return false;
        }
        return mBlock.equals("fuli");
    }

    /**
     * Extras are read before the views are set up, because setType and initFloatBotton depend on
     * mBlock. mLoadingView must exist before initData, which calls showLoading.
     */
    @Override
    protected void initAllWidget() {
        CommonUtils.trackPageCategories(null, "发现", "社区", "社区-论坛分类首页");
        Intent intent = getIntent();
        if (intent != null) {
            mBlock = intent.getStringExtra("post_block");
            mSourceModule = intent.getStringExtra("extra_post_source_module");
            mSourcePositionId = intent.getStringExtra("extra_post_source_position_id");
            mSourceDirectPath = intent.getStringExtra("extra_post_source_direct_path");
        }
        mCardListHeadLayout = (ChannelListCoordinatorLayout) findViewById(R.id.community_coordinatorlayout);
        mCardListHeadLayout.setlistOffsetChanged(this);
        mFilterView = (FilterView) findViewById(R.id.filter);
        mRootView = (FrameLayout) findViewById(R.id.fl_root);
        mHeadRefreshView = (RecyclerRefreshLayout) findViewById(R.id.swipe_refresh);
        mHeadRefreshView.setOnRefreshListener(this);
        mFilterView.setType(isSpecialType());
        setBarColor();
        initFloatBotton();
        mLoadingView = LoadingView.addTo(mRootView, this).setErrorStyle0();
        initData();
        int currentTabIndex =  AppConstants.flag;
    }

    /**
     * A "fuli" block gets no floating view and "review" gets BookCommentReportView. Any other
     * non-empty block gets ReportView, and an empty block gets none.
     */
    public void initFloatBotton() {
        if (isFuLiType()) {
            return;
        }
        if (isSpecialType()) {
            mBookCommentReportView = BookCommentReportView.addTo(mRootView);
        } else {
            if (TextUtils.isEmpty(mBlock)) {
                return;
            }
            mReportView = ReportView.addTo(mRootView).setBlock(mBlock);
        }
    }

    /**
     * 等待数据加载完毕后，打开列表页面的Fragment。
     */
    public void openCardFragment() {
        // Runs only on the first successful load. commitAllowingStateLoss avoids throwing when the
        // state has already been saved. Any exception is swallowed and no fragment is shown.
        try {
            mFragment = ChannelListFragment.newInstance(mBlock, CLASSIFY_ALL, SORT_DEFAULT, mSourcePositionId, mSourceDirectPath);
            mFragment.updateAppEventParam(mSourceModule, mSourcePositionId, mSourceDirectPath);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fl_content, mFragment);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.getStackTrace();
        }


    }

    /**
     * The status bar starts fully transparent; listChanged changes its alpha as the list scrolls.
     */
    public void setBarColor() {
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarAlpha(0.0f);
        CommunityHelper.tintStatusBar(this, mTintManager);
    }

    @Override
    public void onClickReaload() {
        initData();
    }

    /**
     * 更新头部区块数据
     */
    public void updateData() {
        // With no block, no request is made and the loading view keeps showing.
        if (TextUtils.isEmpty(mBlock)) {
            return;
        }
        CommunityApi.loadCardMessages(mBlock, new RequestCallback<CardListMesModel>() {
            @Override
            public void onSuccess(final CardListMesModel model) {
                // A null model is ignored, leaving the loading view up.
                if (model != null) {
                    mLoadingView.showLoading(false);
                    mCardListHeadLayout.putDataIntoView(model);
                    setLeval(model.block.lv);
                    cardModel = model;
                    // The first success opens the fragment; later reloads ask the existing
                    // fragment to reload.
                    if (mFragment == null) {
                        openCardFragment();
                    } else {
                        mFragment.initData(false);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showToast(ChannelListActivity.this, message);
                mLoadingView.showRetry();
            }
        });
    }

    public void initData() {
        mLoadingView.showLoading(true);
        updateData();
    }

    @Override
    public void listChanged(int percent, float alpha) {
        mTintManager.setStatusBarAlpha(alpha);
        mHeadRefreshView.setEnabled(percent >= 0);
    }

    /**
     * updateData runs only for a non-empty block, so for a non-"fuli" block one of the two report
     * views exists here.
     */
    public void setLeval(int lv) {
        if (isFuLiType()) {
            return;
        }
        if (mBookCommentReportView == null) {
            mReportView.setLeval(lv);
        } else {
            mBookCommentReportView.setLeval(lv);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * The spinner is stopped from outside by posting an EmptyHolder event.
     */
    @Subscribe
    public void stopRefreshEvent(EmptyHolder emptyHolder) {
        if (mHeadRefreshView.isRefreshing()) {
            mHeadRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // With no fragment yet nothing reloads, and the spinner stays until an EmptyHolder event
        // arrives.
        if (mFragment != null) {
            mFragment.refreshHeadData();
        }
    }

    /**
     * This is valid only after a successful updateData has set cardModel.
     */
    public String getBookTitle() {
        return cardModel.block.title;
    }

    @Override
    public void onCreate(Bundle bundle) {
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
