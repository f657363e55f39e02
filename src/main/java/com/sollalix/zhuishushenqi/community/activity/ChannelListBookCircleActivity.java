/*
 * Shows the discussion area for one book: a collapsing header with the book's cover, title, author
 * and counts, a star bar for the signed-in user's own rating, and a BookCircleFragment that lists
 * topics, reviews or short reviews. Setup reads the book id and tab options from the launching
 * Intent. It starts GetBookInfoTask for book details and rating breakdown, and calls
 * CommunityApi.loadCardMessages for the header card, whose first success installs the fragment.
 * The floating button uses changeType, kept current by changeListener, to open the topic/vote
 * chooser, the review editor or the short comment editor. Shelf toggling, score publishing and
 * review-history lookup report their outcome through toasts.
 */
package com.sollalix.zhuishushenqi.community.activity;


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.widget.rankingview.StarRankingGroupView;
import com.android.zhuishushenqi.widget.ratingbar.SmallRippleStarRatingBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.community.base.BaseActivity;
import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.community.fragment.BookCircleFragment;
import com.sollalix.zhuishushenqi.community.widget.BookCommentFilterView;
import com.sollalix.zhuishushenqi.community.widget.FixAppBarLayoutBehavior;
import com.sollalix.zhuishushenqi.community.widget.LoadingView;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.community.widget.YJToolBar;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FlagEvent;
import com.sollalix.zhuishushenqi.event.RatingPublishedEvent;
import com.sollalix.zhuishushenqi.event.ShortCommentEvent;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.forum.event.PostCountRefreshEvent;
import com.sollalix.zhuishushenqi.forum.event.StopRefreshEvent;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookPostCountResponseBean;
import com.sollalix.zhuishushenqi.model.PostShort;
import com.sollalix.zhuishushenqi.model.RatingBean;
import com.sollalix.zhuishushenqi.model.ReEditShortComment;
import com.sollalix.zhuishushenqi.model.Review;
import com.sollalix.zhuishushenqi.model.ReviewHistory;
import com.sollalix.zhuishushenqi.model.community.CardListMesModel;
import com.sollalix.zhuishushenqi.report.builder.HttpReportTarget;
import com.sollalix.zhuishushenqi.report.builder.ReportTarget;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.ui.ReportDialogBuilder;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookRequests;
import com.sollalix.zhuishushenqi.ui.post.AddVoteActivity;
import com.sollalix.zhuishushenqi.ui.refreshlist.RecyclerRefreshLayout;
import com.sollalix.zhuishushenqi.ui.user.EditBookReviewActivity;
import com.sollalix.zhuishushenqi.ui.user.EditShortCommentActivity;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.view.StarBar;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import analytics.BookExposureCache;
import image.loader.ImageLoader;
import image.loader.ImageLoadingListener;
import com.sollalix.zhuishushenqi.util.LogUtil;
import app.util.NumberFormatUtil;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Activity behind the book discussion screen. It serves as the LoadingView reload target, the
 * pull-to-refresh listener, the click listener for the back text and collect icon, and the app bar
 * offset listener that fades the header as it collapses.
 */
@NBSInstrumented
public class ChannelListBookCircleActivity extends BaseActivity implements LoadingView.OnClickRealodListener, RecyclerRefreshLayout.OnRefreshListener, View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    public static final String TODAY_COUNT = "TODAY_COUNT";

    private static final String BOOK_ID = "BOOK_ID";
    /**
     * Extra keys written only by the five-argument createIntent.
     */
    private static final String BOOK_TITLE = "BOOK_TITLE";
    /**
     * Public extra keys: EXTRA_TAB_INDEX is read into mDataType and EXTRA_TAB_SHOW_HOT into
     * isShowHot in initAllWidget.
     */
    public static final String EXTRA_SORT_TYPE = "extra_sort_type";
    public static final String EXTRA_TAB_SHOW_HOT = "extra_tab_default_show_hot";
    public static final String EXTRA_TAB_INDEX = "extra_tab_default_index";
    private static final String FROM_READER = "FROM_READER";

    private ChannelListBookCircleActivity activity;
    private RecyclerRefreshLayout mHeadRefreshView;
    private FloatingActionButton mFab;
    private FrameLayout mRootView;
    private CoordinatorLayout mCardListHeadLayout;

    private LoadingView mLoadingView;
    /**
     * Holds the level field that the floating button copies from the card block for the current
     * list type. It stays -1 until the first tap with card data loaded.
     */
    private int leval = -1;

    // Intent中的extra字段
    private String mBlock;

    /**
     * Starts empty but is overwritten from the "book_id" extra in initAllWidget, onClickReaload
     * and initRatingView, so it is null whenever that extra is absent.
     */
    private String mBookId = "";
    private String mSourcePositionId;

    protected String mSourceDirectPath;

    private TextView mRatingBtn, mRatingContentTextView;
    private SmallRippleStarRatingBar mViewRatingBar;
    private TextView mBookInfoCommentCount;
    private StarRankingGroupView mViewRanking;

    /**
     * Whether the book is on the shelf. It is seeded from BookReadRecordHelper in initAllWidget,
     * and both the header collect icon and the toolbar cover click flip it before calling addBook
     * or deleteBook.
     */
    public boolean isAdded;

    private YJToolBar mToolbar;
    private FrameLayout frameLayout;
    private BookCommentFilterView mFilterView;
    private TextView mBookFans, mBookAuthor, mBookContent, mBookTitle, mTxCommunityTitle;
    private NewCoverView mBookCoverImage, mBookIcon;
    private FrameLayout mBookCoverFrameLayout;
    private RelativeLayout mBookLayout;
    private AppBarLayout mAppBarLayout;
    private ImageView mCollection, mCollectImage;
    private TextView mCommunityBackTx;

    /**
     * Total scroll range of the app bar, captured on the first offset callback while the field is
     * still zero and reused afterwards.
     */
    private int mMaxScrollSize;

    private BookCircleFragment mFragment;
    /**
     * Header card data from the last successful loadCardMessages call. It is null until then, and
     * the floating button does nothing while it or its block is null.
     */
    private CardListMesModel cardModel;
    /**
     * List type that decides what the floating button posts: "by-book" for topics, "review" or
     * "short-review". It is set by openCardFragment and by changeListener.
     */
    private String changeType = CLASSITY_TOPIC;
    public BookCommentChangeListener changeListener;

    /**
     * Tab chosen from EXTRA_TAB_INDEX: 2 opens reviews, 3 opens short reviews, and any other value
     * opens topics.
     */
    private int mDataType = 0;
    private boolean isShowHot;
    private static final int NORMAL_STATE = -1;

    /**
     * Set from FlagEvent. When true, the review editor Intents also carry
     * "isFromBookBookCommunity".
     */
    private boolean mFromBookCommunity;
    private OnListOffsetChanged onListOffsetListener;

    /**
     * Full book details from GetBookInfoTask. While this is null, addBook and deleteBook do
     * nothing and editor Intents omit the "sensor_book_info" extra.
     */
    private BookInfo mBook;

    /**
     * Last value picked on the rating bar. 0 means no pick, and showWaringDialog refuses anything
     * below 1.
     */
    private int mRating = 0;
    private String coverUrl = "";
    /**
     * Read from the "book_type" extra. When true, both cover views receive an empty URL instead of
     * coverUrl.
     */
    private boolean isUnreachableBook = false;

    private String communityEventId;

    // 去评论的类型
    private static final String CLASSITY_TOPIC = "by-book";
    private static final String CLASSIFY_ALL = "all";
    /**
     * Sort keys handed to BookCircleFragment.newInstance. SORT_HOT is used only for the
     * short-review tab when isShowHot is set.
     */
    private static final String SORT_DEFAULT = "updated";
    private static final String SORT_HOT = "mostlike";
    private static final int TAB_SIZE = 3;

    public NBSTraceUnit _nbs_trace;

    /**
     * Receives the app bar's raw vertical offset (0 when fully expanded, negative while
     * collapsing) and the collapse fraction from 0 to 1 computed in onOffsetChanged.
     */
    public interface OnListOffsetChanged{
        void listChanged(int offset, float persent);
    }

    /**
     * Callback that overwrites changeType with a list type string; the instance is exposed through
     * the public changeListener field.
     */
    public interface BookCommentChangeListener {
        void change(String type);
    }

    /**
     * Builds a launch Intent with only the "post_block" extra. Without "book_id", mBookId reads
     * back as null.
     */
    public static Intent createIntent(Context context, String block) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, ChannelListBookCircleActivity.class);
        builder.putString("post_block", block);
        return builder.build();
    }

    public static Intent createIntent(Context context, String block, String bookId) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, ChannelListBookCircleActivity.class);
        builder.putString("post_block", block);
        builder.putString("book_id", bookId);
        return builder.build();
    }

    /**
     * Also carries the tab index that openCardFragment maps to a list through mDataType.
     */
    public static Intent createIntent(Context context, String block, String bookId, int tabIndex) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, ChannelListBookCircleActivity.class);
        builder.putString("post_block", block);
        builder.putInt(EXTRA_TAB_INDEX, tabIndex);
        builder.putString("book_id", bookId);
        return builder.build();
    }

    /**
     * Adds a title and a from-reader flag under BOOK_TITLE and FROM_READER next to the block and
     * book id.
     */
    public static Intent createIntent(Context context, String block, String bookId, String bookTitle, boolean fromReader) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, ChannelListBookCircleActivity.class);
        builder.putString("post_block", block);
        builder.putString("book_id", bookId);
        builder.putString(BOOK_TITLE, bookTitle);
        builder.putBoolean(FROM_READER, fromReader);
        return builder.build();
    }

    /**
     * Starts an NBS trace before super.onCreate and marks the end of creation once it returns; the
     * other lifecycle overrides below wrap their super calls the same way.
     */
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_community_cardlist;
    }

    /**
     * Binds views, reads Intent extras, wires listeners, then starts the book info request and the
     * card load. The steps run in an order where each later step finds the fields it uses already
     * set.
     */
    @Override
    protected void initAllWidget() {
        //设置状态栏颜色
        setImmersion();
        this.activity = this;
        this.mBlock = getIntent().getStringExtra("post_block");

        // 用于设置默认加载第几个 tab
        this.mDataType = getIntent().getIntExtra(EXTRA_TAB_INDEX, 0);
        // Default false, so the short-review tab opens sorted by SORT_DEFAULT unless the caller
        // asks for hot.
        this.isShowHot = getIntent().getBooleanExtra(EXTRA_TAB_SHOW_HOT, false);
        mSourcePositionId = getIntent().getStringExtra("extra_book_community_source_position_id");
        mSourceDirectPath = getIntent().getStringExtra("extra_book_community_source_direct_path");

        // "book_type" marks a book whose cover must not be shown.
        this.isUnreachableBook = getIntent().getBooleanExtra("book_type", false);
        this.mCardListHeadLayout = (CoordinatorLayout) findViewById(R.id.community_coordinatorlayout);
        mFilterView = (BookCommentFilterView) findViewById(R.id.filter);
        this.mRootView = findViewById(R.id.fl_root);
        // mBookStar and mBookScore are declared further down next to setRatingData, which fills
        // them.
        this.mBookStar = findViewById(R.id.book_star);
        this.mBookScore = findViewById(R.id.book_score);
        this.mBookInfoCommentCount = findViewById(R.id.book_info_comment_count);
        this.mViewRanking = findViewById(R.id.view_ranking);
        this.mViewRatingBar = findViewById(R.id.view_rating_bar);
        // The listener records mRating and switches mRatingBtn between its enabled red look and
        // its disabled gray look as the stars change.
        this.mViewRatingBar.setmRatingChangeListener(mRatingChangeListener);
        this.mRatingBtn = findViewById(R.id.bt_grade_make_sure);
        this.mRatingContentTextView = findViewById(R.id.tv_rating_content);
        // initHead binds the toolbar and app bar, and registers this activity as the offset
        // listener that later invokes the callback installed just below.
        this.initHead();
        this.setlistOffsetChanged(new OnListOffsetChanged() {
            @Override
            public void listChanged(int offset, float percent) {
                LogUtil.debug("listChanged", offset + " " + percent);
                ChannelListBookCircleActivity.this.mTintManager.setStatusBarAlpha(percent);
                // Vertical offsets are 0 when the header is fully expanded and negative while
                // collapsing, so pull-to-refresh is only possible at the very top.
                ChannelListBookCircleActivity.this.mHeadRefreshView.setEnabled(offset >= 0);
            }
        });
        this.mHeadRefreshView = (RecyclerRefreshLayout) findViewById(R.id.swipe_refresh);
        this.mHeadRefreshView.setOnRefreshListener(this);
        this.mFab = (FloatingActionButton) findViewById(R.id.fab);
        // Needs mTintManager ready; it starts the status bar tint fully transparent, and
        // listChanged raises its alpha as the header collapses.
        setBarColor();
        this.mFab.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Without an account the tap only opens login. With one, it acts only once
                // cardModel and its block exist, then branches on changeType.
                if (AppHelper.getAccount() == null) {
                    ChannelListBookCircleActivity.this.startActivity(ZssqLoginActivity.createIntent(ChannelListBookCircleActivity.this));
                } else {
                    // Before the first card load there are no block levels to read, so these empty
                    // branches make the tap a no-op.
                    if (cardModel == null) {
                    } else if (cardModel.block == null) {
                    } else {
                        // Each branch copies that list's level from the block into leval, checks
                        // it with verifyLeval, then rechecks the account before opening the
                        // matching editor. A changeType outside the three known values does
                        // nothing.
                        if (changeType.equals("review")) {
                            ChannelListBookCircleActivity.this.leval = cardModel.block.reviewLv;
                            if (ChannelListBookCircleActivity.this.verifyLeval(leval)) {
                                if (AppHelper.getAccount() != null) {
                                    reviewEdit();
                                    view.setContentDescription("写书评");
                                } else {
                                    ChannelListBookCircleActivity.this.startActivity(ZssqLoginActivity.createIntent(ChannelListBookCircleActivity.this));
                                }
                            }
                        } else if (changeType.equals("short-review")) {
                            ChannelListBookCircleActivity.this.leval = cardModel.block.shortReviewLv;
                            if (ChannelListBookCircleActivity.this.verifyLeval(leval)) {
                                if (AppHelper.getAccount() != null) {
                                    shortReviewEdit();
                                    view.setContentDescription("写短评");
                                } else {
                                    ChannelListBookCircleActivity.this.startActivity(ZssqLoginActivity.createIntent(ChannelListBookCircleActivity.this));
                                }
                            }
                        } else if (changeType.equals("by-book")) {
                            ChannelListBookCircleActivity.this.leval = cardModel.block.lv;
                            if (ChannelListBookCircleActivity.this.verifyLeval(leval)) {
                                if (AppHelper.getAccount() != null) {
                                    discassEdit();
                                    view.setContentDescription("发布讨论");
                                } else {
                                    ChannelListBookCircleActivity.this.startActivity(ZssqLoginActivity.createIntent(ChannelListBookCircleActivity.this));
                                }
                            }
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Whatever calls change() here redirects later floating button taps to a different editor
        // without reopening the fragment.
        this.changeListener = new BookCommentChangeListener() {
            @Override
            public void change(String type) {
                ChannelListBookCircleActivity.this.changeType = type;
            }
        };

        // The loading view must exist before initData, because initData calls showLoading on it
        // straight away.
        this.mLoadingView = LoadingView.addTo(this.mRootView, this).setErrorStyle0();
        // Read before GetBookInfoTask and initData, since both send this id in their requests.
        this.mBookId = getIntent().getStringExtra("book_id");

        // getOnShelf returns a record only for shelved books, so a non-null result marks the book
        // as added.
        isAdded = BookReadRecordHelper.getInstance().getOnShelf(mBookId) == null ? false : true;

        // Shows the placeholder star distribution until GetBookInfoTask delivers real counts to
        // setRatingData.
        this.mViewRanking.setDefaultRatingData();
        // The book info request and initData's card request run independently; either can finish
        // first.
        new GetBookInfoTask().start(new String[]{this.mBookId});
        this.initData();

        int mode = AppConstants.flag;
        AppHelper.recordEvent("Q3", this.mSourcePositionId, this.mBookId);
    }

    /**
     * Shows the loading state, then fetches the card and post counts. onClickReaload uses the same
     * path.
     */
    public void initData() {
        this.mLoadingView.showLoading(true);
        this.updateData();
    }

    /**
     * Fetches the header card; on its first success it installs the list fragment, and on later
     * successes it asks the existing fragment to reload. Post counts are requested alongside in
     * every case.
     */
    public void updateData() {
        CommunityApi.loadCardMessages(mBookId, new RequestCallback<CardListMesModel>() {
            @Override
            public void onFailure(String msg) {
                // Hiding the button on failure keeps posting unreachable until a retry brings card
                // data back.
                mFab.setVisibility(View.INVISIBLE);
                ToastUtil.showToast(ChannelListBookCircleActivity.this, getString(R.string.intent_fail_str));
                mLoadingView.showRetry();
            }

            @Override
            public void onSuccess(CardListMesModel model) {
                // A null model changes nothing, so the loading indicator stays up.
                if (model != null) {
                    mLoadingView.showLoading(false);
                    mFab.setVisibility(View.VISIBLE);
                    putDataIntoView(model);
                    // Stored only after putDataIntoView, which works from the passed model rather
                    // than from this field.
                    cardModel = model;
                    // The first success creates and attaches the fragment and returns. Later
                    // successes, such as after a retry, reuse it and call initData(false) on it
                    // instead.
                    if (mFragment == null) {
                        openCardFragment();
                        return;
                    }
                    mFragment.initData(false);
                }
            }
        });
        // Issued on every update, whatever the card request's outcome.
        updateBookPostCount();
    }

    //初始化增加的head头部
    public void initHead() {
        this.mToolbar = findViewById(R.id.community_toolbar);
        this.frameLayout = (FrameLayout) findViewById(R.id.fm_main_shade);
        // The toolbar starts invisible; onOffsetChanged sets its alpha to the collapse fraction.
        this.mToolbar.setAlpha(0f);
        this.mBookLayout = (RelativeLayout) findViewById(R.id.book_layout);
        this.mCommunityBackTx = (TextView) findViewById(R.id.tx_community_back);
        mCommunityBackTx.setOnClickListener(this);
        this.mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        this.mAppBarLayout.addOnOffsetChangedListener(this);
        this.mCollection = (ImageView) findViewById(R.id.book_circle_collect);
        this.mCollectImage = (ImageView) findViewById(R.id.iv_collect);
        this.mCollection.setOnClickListener(this);
        this.mBookIcon = (NewCoverView) findViewById(R.id.book_title_icon);
        this.mBookTitle = (TextView) findViewById(R.id.book_content_title);
        this.mBookAuthor = (TextView) findViewById(R.id.book_author);
        this.mBookContent = (TextView) findViewById(R.id.book_content);
        this.mBookFans = (TextView) findViewById(R.id.book_tx_fan);
        this.mTxCommunityTitle = (TextView) findViewById(R.id.tx_community_title);

        this.mBookCoverImage = (NewCoverView) findViewById(R.id.iv_book_cover);
        this.mBookCoverFrameLayout = (FrameLayout) findViewById(R.id.fl_book_cover);
        ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).setBehavior(new FixAppBarLayoutBehavior());
    }


    /**
     * Returns true only when the block extra is exactly "book"; null or empty blocks return false.
     */
    public boolean isBookCommunity() {
        if (TextUtils.isEmpty(this.mBlock))
            return false;
        return mBlock.equals("book");
    }

    @Subscribe
    public void onBookCommunityEvent(FlagEvent flagEvent) {
        this.mFromBookCommunity = flagEvent.getFlag();
    }

    @Subscribe
    public void onBookCommunityRefrenshEvent(PostCountRefreshEvent event) {
        updateBookPostCount();
    }

    /**
     * Ends the pull-to-refresh spinner that onRefresh started, once a StopRefreshEvent arrives.
     */
    @Subscribe
    public void stopRefreshEvent(StopRefreshEvent event) {
        if (mHeadRefreshView.isRefreshing()) {
            mHeadRefreshView.setRefreshing(false);
        }
    }

    /**
     * The back text closes the screen. The collect icon flips isAdded first, so setZanStyle and
     * the recorded event value ("1" added, "0" removed) already reflect the new state when addBook
     * or deleteBook runs.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tx_community_back:
                finish();
                break;
            case R.id.book_circle_collect:
                if (isAdded) {
                    isAdded = false;
                    setZanStyle(isAdded);
                    deleteBook();
                } else {
                    isAdded = true;
                    setZanStyle(isAdded);
                    addBook();
                }
                AppHelper.recordEvent("Q31", null, mBookId, isAdded ? "1" : "0");
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Both the header collect icon and the second collect image receive the same drawable, so they
     * always match.
     */
    private void setZanStyle(boolean liked) {
        Drawable drawable = liked ? getResources().getDrawable(R.drawable.book_circles_collectioned) : getResources().getDrawable(R.drawable.book_circles_collection);
        mCollection.setImageDrawable(drawable);
        this.mCollectImage.setImageDrawable(drawable);
    }

    /**
     * Retry from the error view: re-reads the book id from the Intent and reruns the full card
     * load.
     */
    @Override
    public void onClickReaload() {
        this.mBookId = getIntent().getStringExtra("book_id");
        initData();
    }

    /**
     * Only calls super. getActivity's Intent is not replaced, so extras from a new Intent are not
     * picked up by the reads of getIntent elsewhere.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Maps the collapse distance to a percentage and fades the header against the toolbar. For
     * example, with a scroll range of 400 and an offset of -100, persent is 100*100/400 = 25, the
     * title and icon alpha is 0.75, and the toolbar alpha is 0.25.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (this.mMaxScrollSize == 0)
            this.mMaxScrollSize = appBarLayout.getTotalScrollRange();
        // Integer arithmetic truncates: with a range of 400, offsets from -1 to -3 all give 0
        // percent, so the toolbar stays fully transparent until 4 pixels of scroll.
        int persent = Math.abs(verticalOffset) * 100 / mMaxScrollSize;
        float alpha = (float) (1.0 - persent / 100.0);
        float newAlpha = persent / 100f;
        if (this.onListOffsetListener != null)
            this.onListOffsetListener.listChanged(verticalOffset, newAlpha);
        this.mToolbar.setAlpha(newAlpha);
        this.mBookTitle.setAlpha(alpha);
        mBookIcon.setAlpha(alpha);
        // The back text shows only when the header is fully expanded; any scroll hides it and
        // leaves the toolbar to take over.
        if (Math.abs(verticalOffset) == 0) {
            mCommunityBackTx.setVisibility(View.VISIBLE);
        } else {
            mCommunityBackTx.setVisibility(View.GONE);
        }
    }

    /**
     * Pull-to-refresh is delegated to the fragment's head data. The spinner stays on until a
     * StopRefreshEvent arrives.
     */
    @Override
    public void onRefresh() {
        if (this.mFragment != null)
            mFragment.refreshHeadData();
    }


    /**
     * initRatingView runs on every resume, so the user's existing score is fetched again after
     * returning from any editor or login screen started here.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        this.initRatingView();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Chooses the list from mDataType, creates the fragment for it, sets changeType, and marks the
     * matching filter tab. It then swaps the fragment into fl_content.
     */
    public void openCardFragment() {
        try {
            if ((this.mBlock != null) && (!TextUtils.isEmpty(this.mBlock))) {
                if (mDataType == 2) {
                    changeType = "review";
                    mFragment = BookCircleFragment.newInstance(mBookId, "book", "review", SORT_DEFAULT, mSourcePositionId, mSourceDirectPath);
                    mFilterView.selectedStatus(false, true, false);
                } else if (mDataType == 3) {
                    changeType = "short-review";
                    // For short reviews, isShowHot picks SORT_HOT and passes 2 rather than 0 as
                    // the filter view's extra argument.
                    mFragment = BookCircleFragment.newInstance(mBookId, "book", "short-review", isShowHot ? SORT_HOT : SORT_DEFAULT, mSourcePositionId, mSourceDirectPath);
                    mFilterView.selectedStatus(false, false, true, isShowHot ? 2 : 0);
                } else {
                    changeType = CLASSITY_TOPIC;
                    mFragment = BookCircleFragment.newInstance(mBookId, "book", CLASSITY_TOPIC, SORT_DEFAULT, mSourcePositionId, mSourceDirectPath);
                    mFilterView.selectedStatus(true, false, false);
                }
            }
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_content, mFragment);
            // commitAllowingStateLoss lets the replace go through even if it runs after the
            // activity state was saved, such as when the network callback lands late.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Fills the header and toolbar from the card's block. If any step throws, the catch writes the
     * raw count and fans values without number formatting.
     */
    public void putDataIntoView(CardListMesModel model) {
        try {
            if (model.block != null) {
                // This only marks a shelved book. An unshelved one keeps whatever icon the layout
                // or an earlier toggle left.
                if (isAdded) {
                    setZanStyle(true);
                }
                // Joins a fixed image host with the book's cover path. setCoverAndBack below loads
                // this into the title icon.
                this.coverUrl = (model.block == null ? "" : ("https://statics.example" + model.block.book.cover));
                setCoverAndBack();
                mToolbar.setGravityTitle(model.block.book.title + "");
                // Tapping the toolbar cover toggles the shelf state exactly like the header
                // collect icon does in onClick.
                mToolbar.setBookCoverInfo(isUnreachableBook ? "" : coverUrl, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (isAdded) {
                            isAdded = false;
                            setZanStyle(isAdded);
                            deleteBook();
                        } else {
                            isAdded = true;
                            setZanStyle(isAdded);
                            addBook();
                        }
                        AppHelper.recordEvent("Q31", null, mBookId, isAdded ? "1" : "0");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                this.mBookTitle.setText(model.block.book.title + "");
                this.mBookAuthor.setText(model.block.book.author + "");
                // Counts pass through Double.valueOf and NumberFormatUtil before the fixed "条内容"
                // (items) and "人气" (popularity) suffixes are added.
                this.mBookContent.setText(NumberFormatUtil.format(Double.valueOf(model.block.count).doubleValue()) + "条内容");
                this.mBookFans.setText(NumberFormatUtil.format(Double.valueOf(model.block.fans).doubleValue()) + "人气");
                this.mBookCoverImage.setImageUrl(isUnreachableBook ? "" : coverUrl, R.drawable.cover_default);
                this.mTxCommunityTitle.setText(model.block.book.title + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.mBookContent.setText(model.block.count + "条内容");
            this.mBookFans.setText(model.block.fans + "人气");
        }
    }

    /**
     * With an account and a book id, first asks the server for an earlier review through
     * GetHistoryTask. Otherwise it opens a blank review editor at once.
     */
    public void reviewEdit() {
        Account account = AppHelper.getAccount();
        if ((account != null) && (!TextUtils.isEmpty(this.mBookId)))
            new GetHistoryTask(this).start(new String[]{mBookId, account.getToken()});
        else
            launchEdit();
    }

    /**
     * Opens the review editor for mBookId with the list flag set. It adds book info and the
     * community flag only when they are available.
     */
    private void launchEdit() {
        Intent intent = new Intent(this, EditBookReviewActivity.class);
        intent.putExtra("bookReviewBookId", this.mBookId);
        if (mBook != null) {
            intent.putExtra("sensor_book_info", mBook);
        }
        intent.putExtra("isFromBookReviewList", true);
        if (mFromBookCommunity)
            intent.putExtra("isFromBookBookCommunity", true);
        startActivity(intent);
    }

    /**
     * Saves the earlier review's title and content under the same keys that GetHistoryTask removes
     * when no history exists, then opens the editor with the old star rating.
     */
    private void editByHistory(Review review) {
        UserPropertyHelper.getInstance().putString("saveToLocalReviewTitle", review.getTitle());
        UserPropertyHelper.getInstance().putString("saveToLocalReviewDesc", review.getContent());
        Intent intent = new Intent(this, EditBookReviewActivity.class);
        if (mBook != null) {
            intent.putExtra("sensor_book_info", mBook);
        }
        intent.putExtra("bookReviewBookId", this.mBookId);
        intent.putExtra("isFromBookReviewList", true);
        intent.putExtra("block", "book");
        if (mFromBookCommunity)
            intent.putExtra("isFromBookBookCommunity", true);
        intent.putExtra("AddBookReviewRating", review.getRating());
        startActivity(intent);
    }


    /**
     * Lets content draw behind the status bar. On Lollipop and later it drops the translucent
     * flag, paints the bar with a semi-transparent white and sets a fullscreen, stable layout. On
     * KitKat it falls back to the translucent status flag.
     */
    private void setImmersion() {
        try {
            ViewGroup contentView = findViewById(android.R.id.content);
            View childView = contentView.getChildAt(0);
            if (childView != null)
                childView.setFitsSystemWindows(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().setStatusBarColor(Color.parseColor("#66FFFFFF"));
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns on the tint overlay at zero alpha; the offset callback in initAllWidget fades it in as
     * the header collapses.
     */
    public void setBarColor() {
        this.mTintManager.setStatusBarTintEnabled(true);
        this.mTintManager.setStatusBarAlpha(0f);
        CommunityHelper.tintStatusBar(this, mTintManager);
    }

    /**
     * Fills the three filter tab counts: topics, reviews and short reviews. A failed request shows
     * zeros, while a null success body leaves the counts untouched.
     */
    private void updateBookPostCount() {
        BookRequests.loadPostCount(mBookId, "", new DataCallback<BookPostCountResponseBean>() {

            @Override
            public void onGetDataFail(HttpError error) {
                if (mFilterView == null) {
                    return;
                }
                mFilterView.updateCount(0, 0, 0);
            }

            @Override
            public void onGetDataSuccess(BookPostCountResponseBean bean) {
                if (mFilterView == null || bean == null) {
                    return;
                }
                mFilterView.updateCount(bean.getBook(), bean.getReview(), bean.getShortReview());
            }
        });
    }

    /**
     * Loads coverUrl as a bitmap into the toolbar title icon, falling back to the default cover
     * drawable on failure.
     */
    public void setCoverAndBack() {
        final ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, Throwable failure) {
                mBookIcon.setImageResource(R.drawable.cover_default);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mBookIcon.setImageBitmap(loadedImage);
            }

            public void onLoadingCancelled(String imageUri, View view) {

            }
        };
        ImageLoader.getInstance().loadBitmap(coverUrl, imageLoadingListener);
    }

    /**
     * Only one listener is held; each call replaces the previous one.
     */
    public void setlistOffsetChanged(OnListOffsetChanged onListOffsetChanged) {
        this.onListOffsetListener = onListOffsetChanged;
    }

    public void shortReviewEdit() {
        shortReviewlaunchEdit();
    }

    /**
     * Shows a chooser with two entries: index 0 opens the topic composer and index 1 the vote
     * composer. Any other index does nothing.
     */
    public void discassEdit() {
        final String[] REPORT_ITEMS = new String[]{"话题", "投票"};
        ReportDialogBuilder builder = new ReportDialogBuilder(ChannelListBookCircleActivity.this,
                "发布", REPORT_ITEMS, -1,
                new ReportDialogBuilder.OnReportListener() {

                    @Override
                    public void onReport(View view, int index) {
                        switch (index) {
                            case 0:
                                postTopic();
                                break;
                            case 1:
                                postVote();
                                break;
                            default:
                                break;
                        }
                    }
                });
        builder.createDialog().show();
    }

    private void postTopic() {
        Intent intent = new Intent(ChannelListBookCircleActivity.this, AddVoteActivity.class);
        intent.putExtra("book_post_list_bookId", mBookId);
        if (mBook != null) {
            intent.putExtra("sensor_book_info", mBook);
        }
        // The title extra is added only once card data has loaded.
        if ((this.cardModel != null) && (this.cardModel.block != null))
            intent.putExtra("book_post_list_bookTitle", this.cardModel.block.title);
        intent.putExtra("book_post_list_from_reader", false);
        intent.putExtra("extra_post_from_discuss", true);
        intent.putExtra("add_post_mode", "book");
        startActivity(intent);
    }

    /**
     * Same Intent as postTopic except for "add_post_category" set to true, which is the only
     * difference between the two composers' launches.
     */
    private void postVote() {
        Intent intent = new Intent(ChannelListBookCircleActivity.this, AddVoteActivity.class);
        intent.putExtra("book_post_list_bookId", mBookId);
        if (mBook != null) {
            intent.putExtra("sensor_book_info", mBook);
        }
        if ((this.cardModel != null) && (this.cardModel.block != null))
            intent.putExtra("book_post_list_bookTitle", this.cardModel.block.title);
        intent.putExtra("add_post_category", true);
        intent.putExtra("book_post_list_from_reader", false);
        intent.putExtra("extra_post_from_discuss", true);
        intent.putExtra("add_post_mode", "book");
        startActivity(intent);
    }

    /**
     * Disables the score button until a star is picked, then loads the signed-in user's existing
     * short-comment rating to preset the bar. Signed-out users get an empty rating of 0.
     */
    private void initRatingView() {
        try {
            mBookId = getIntent().getStringExtra("book_id");
            mRatingBtn.setEnabled(false);
            mRatingBtn.setOnClickListener(mRatingBtnOnClickListener);
            Account account = AppHelper.getAccount();
            if (account != null) {
                String token = account.getToken();
                new GetReEditShortTask().start(new String[]{mBookId, token});
            } else {
                showBookRating(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextView mBookScore;
    private StarBar mBookStar;

    /**
     * Shows the overall score and fills the five-bar distribution. It returns early when the book
     * or its star list is null, and shows the default distribution when that list is empty.
     */
    private void setRatingData(BookInfo book) {
        if(book==null||book.getStarRatings()==null){
            return;
        }
        try {
            RatingBean rating = book.getRating();
            if (rating != null) {
                this.mBookStar.setVisibility(View.VISIBLE);
                this.mBookScore.setText(AppHelper.formatOneDecimal(rating.getScore()));
                this.mBookStar.setIntegerMark(false);
                // The score is halved for the star widget, so a score of 8.6 lights 4.3 stars.
                this.mBookStar.setStarMark(rating.getScore() / 2.0f);
                this.mBookInfoCommentCount.setText(rating.getTip());
            } else {
                this.mBookScore.setVisibility(View.GONE);
                this.mBookStar.setIntegerMark(false);
                this.mBookStar.setStarMark(0);
                // With no rating object, the score text is hidden and the tip reads "评分人数不足" (too
                // few raters).
                this.mBookInfoCommentCount.setText("评分人数不足");
            }
            this.mBookStar.setEnableTouch(true);
            List<BookInfo.StarRatingBean> starRatings = book.getStarRatings();
            if (Utils.isEmpty(starRatings)) {
                this.mViewRanking.setDefaultRatingData();
                return;
            }
            // Each bar is its star count as a truncated percentage of the total. For example, 150
            // of 200 ratings at 5 stars gives 75, and 1 of 3 gives 33.
            int total = book.getStarRatingCount();
            int size = starRatings.size();
            int ratio1 = 0;
            int ratio2 = 0;
            int ratio3 = 0;
            int ratio4 = 0;
            int ratio5 = 0;
            // Entries whose star value is outside 1 to 5 are skipped, and stars absent from the
            // list keep a ratio of 0.
            for (int i = 0; i < size; i++) {
                BookInfo.StarRatingBean bean = starRatings.get(i);
                int ratio = (int) ((100f * bean.getCount()) / total);
                if (bean.getStar() == 1) {
                    ratio1 = ratio;
                } else if (bean.getStar() == 2) {
                    ratio2 = ratio;
                } else if (bean.getStar() == 3) {
                    ratio3 = ratio;
                } else if (bean.getStar() == 4) {
                    ratio4 = ratio;
                } else if (bean.getStar() == 5) {
                    ratio5 = ratio;
                }
            }
            this.mViewRanking.setRatingData(ratio1, ratio2, ratio3, ratio4, ratio5);
        } catch (Exception exception) {
            exception.printStackTrace();


        }
    }

    /**
     * Returns true only when an account exists and has a user. The level value passed in is not
     * part of the check.
     */
    private boolean verifyLeval(int leval) {
        return AppHelper.getAccount() != null && AppHelper.getAccount().getUser() != null;
    }

    /**
     * Dereferences cardModel.block directly, so callers must run only after a card load succeeded;
     * the floating button path guarantees that.
     */
    public String getBookTitle() {

        return this.cardModel.block.title;

    }

    /**
     * Refuses with an overflow toast when the read record list is full. Otherwise, once mBook is
     * loaded, it creates the shelf record, marks it for sync, shows a confirmation and saves an
     * exposure entry. Any exception becomes a failure toast.
     */
    public void addBook() {

        if (AppHelper.isReadRecordFull()) {
            ToastUtil.showToast(this, getString(R.string.book_add_overflow));
        } else {
            try {
                if (mBook != null) {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    this.communityEventId = AppHelper.buildEventId();
                    hashMap.put("param1", mBookId + "");

                    // The local record is created from the full BookInfo, which is why nothing
                    // happens before GetBookInfoTask has delivered it.
                    BookReadRecordHelper.getInstance().create(mBook);
                    BookSyncRecordHelper.onBookAdded(this, mBookId);
                    ToastUtil.showToast(this, String.format(getString(R.string.add_book_event), mBook.getTitle()));
                    //埋点数据
                    BookInfoDecorator bookInfoDecorator = new BookInfoDecorator(new SensorsBookExposureBean().fillNormalBean("社区", "书籍讨论区", null, null, 1, null));
                    // The final flag passed is the negation of isSerial.
                    BookInfoDecorator sensorsBookExposureBean = bookInfoDecorator.fillBookData(mBook.getId(), mBook.getTitle(), mBook.isAllowMonthly(), mBook.isAllowFree(), !mBook.isSerial());
                    BookExposureCache.saveWithOperationPage(sensorsBookExposureBean, "书籍讨论区");
                }
            } catch (Exception e) {
                ToastUtil.showToast(this, getString(R.string.intent_fail_str));
            }
        }
    }

    /**
     * Reverses addBook: removes the local record, marks the removal for sync, toasts and reports
     * the removal. Like addBook, it does nothing while mBook is null.
     */
    public void deleteBook() {
        if (mBook != null) {
            BookReadRecordHelper.getInstance().delete(mBookId);
            BookSyncRecordHelper.onBookRemoved(this, mBookId);
            ToastUtil.showToast(this, String.format(getString(R.string.remove_book_event), mBook.getTitle()));
            BookExposureCache.postRemoveFromShelf(mBookId, mBook.getTitle(), "书籍讨论区");
        }
    }

    /**
     * Posts a ShortCommentEvent before launching the short comment editor. It relies on
     * getBookTitle, so card data must already be present.
     */
    private void shortReviewlaunchEdit() {
        BusHolder.getBus().post(new ShortCommentEvent(true));
        Intent intent = EditShortCommentActivity.createIntent(this, this.mBookId,
                getBookTitle(), "fromShortComment");
        if (mBook != null) {
            intent.putExtra("sensor_book_info", mBook);
        }
        startActivity(intent);
    }


    public String getBookId() {
        return mBookId;
    }

    /**
     * Records the picked star count and toggles the score button. It also looks up the caption for
     * that count in book_rating_content, so the array needs an entry at every index the bar can
     * report, from 0 upward.
     */
    SmallRippleStarRatingBar.OnRatingChangeListener mRatingChangeListener = new SmallRippleStarRatingBar.OnRatingChangeListener() {
        @Override
        public void onRatingChange(int rating) {
            LogUtil.debug("onRatingChange", rating + "");
            mRating = rating;
            if (rating > 0) {
                mRatingBtn.setBackground(getResources().getDrawable(R.drawable.bg_red_btn_round_corners));
                mRatingBtn.setText("确定");
                mRatingBtn.setEnabled(true);
            } else {
                mRatingBtn.setBackground(getResources().getDrawable(R.drawable.bg_gray_round_corners));
                mRatingBtn.setEnabled(false);
            }
            mRatingContentTextView.setText(getResources().getStringArray(R.array.book_rating_content)[rating]);
        }
    };

    /**
     * Sends the score through publishScore, wrapped in the click instrumentation used elsewhere in
     * this class.
     */
    private View.OnClickListener mRatingBtnOnClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            publishScore();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Signed-out users get a login prompt and the login screen; signed-in users go on with their
     * token.
     */
    private void publishScore() {
        Account account = AppHelper.getAccount();
        if (account == null) {
            ToastUtil.showToast(this, "请登录后再评分");
            startActivity(ZssqLoginActivity.createIntent(this));
        } else {
            showWaringDialog(account.getToken());
        }
    }

    /**
     * Stops with a "请选择分数" (choose a score) toast when no star is picked, so a zero score is never
     * sent.
     */
    private void showWaringDialog(String token) {
        if (mRating < 1) {
            ToastUtil.showToast(this, "请选择分数");
            return;
        }
        // Parameter order matters: doTaskInBackground passes token, book id and score string in
        // exactly this order to postBookRating.
        new PublishPostTask(this, R.string.post_publish_loading).start(new String[]{token, mBookId, mRating + ""});
    }

    /**
     * Publishes the user's score in the background behind a progress dialog, then reports the
     * outcome with toasts and bus events.
     */
    private class PublishPostTask extends DialogAsyncTask<String, PostShort> {
        public PublishPostTask(Activity activity, int messageId) {
            super(activity, messageId);
        }

        @Override
        public void doStuffWithResult(PostShort result) {
            try {
                if (result != null) {
                    if (result.isOk()) {
                        ToastUtil.showToast(ChannelListBookCircleActivity.this, "感谢评分");
                        // On success, refresh events go out on the bus and the button switches to
                        // its rated state.
                        BusHolder.getBus().post(new PostCountRefreshEvent());
                        BusHolder.getBus().post(new RatingPublishedEvent());
                        refreshScoreView();
                    } else if ("TOKEN_INVALID".equals(result.getCode())) {
                        AppHelper.logoutWithLoginScreen(ChannelListBookCircleActivity.this);
                    } else if ("LV_NOT_ENOUGH".equals(result.getCode())) {
                        ToastUtil.showToast(ChannelListBookCircleActivity.this, "很抱歉，您的等级不够");
                    } else if ("FORBIDDEN".equals(result.getCode())) {
                        String msg = result.getMsg();
                        if (msg != null) {
                            ToastUtil.showToast(ChannelListBookCircleActivity.this, msg);
                        } else {
                            ToastUtil.showToast(ChannelListBookCircleActivity.this, R.string.forbidden_tips);
                        }
                    } else {
                        ToastUtil.showToast(ChannelListBookCircleActivity.this, "评分失败，请重试");
                    }
                } else {
                    ToastUtil.showToast(ChannelListBookCircleActivity.this, "评分失败，请检查网络或稍后再试");
                }
                // Recorded after every attempt, with the score (or "-1" when zero) and "1" or "0"
                // for success.
                AppHelper.recordEvent("279", "-1", mBook.getId(), mRating == 0 ? "-1" : String.valueOf(mRating), result != null && result.isOk() ? "1" : "0");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * An IOException leaves the result null, which doStuffWithResult reports with the
         * network-failure toast.
         */
        @Override
        public PostShort doTaskInBackground(String... params) {
            PostShort result = null;
            try {
                result = ApiServiceHolder.getInstance().getApiService().postBookRating(params[0], params[1], params[2]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Puts the button into its gray, disabled "已评分" (rated) state until a new star pick enables it
     * again.
     */
    private void refreshScoreView() {
        mRatingBtn.setText("已评分");
        mRatingBtn.setBackground(getResources().getDrawable(R.drawable.bg_gray_round_corners));
        mRatingBtn.setEnabled(false);
    }

    /**
     * Fetches the user's previously published review for this book behind a progress dialog. It
     * then either offers to reload it or opens a blank editor.
     */
    private class GetHistoryTask extends DialogAsyncTask<String, Review> {
        public GetHistoryTask(Activity activity) {
            super(activity, "正在获取历史书评...");
        }

        @Override
        public void doStuffWithResult(Review review) {
            // Skips all UI work once the task no longer has an activity.
            if (getActivity() == null)
                return;
            if (review != null) {
                ChannelListBookCircleActivity.this.showHistoryDialog(review);
            } else {
                // With no earlier review, stale draft keys are cleared first, so the editor does
                // not show text from another book.
                UserPropertyHelper.getInstance().remove("saveToLocalReviewTitle", "saveToLocalReviewDesc");
                launchEdit();
            }
        }

        @Override
        public Review doTaskInBackground(String[] params) {
            try {
                ReviewHistory history = ApiServiceHolder.getInstance().getApiService().getBookReviewHistory(params[0], params[1]);
                // A response with ok false, or an IOException, yields null, which leads to the
                // blank-editor path.
                if (history.ok) {
                    return history.review;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }
    }

    /**
     * Offers to reload the earlier review. Only the positive button is set, so dismissing the
     * dialog opens no editor at all.
     */
    private void showHistoryDialog(final Review review) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("再次编辑");
        builder.setMessage("即将载入之前发布的书评");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                editByHistory(review);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.show();
    }


    /**
     * Loads full book details for the id, keeps them in mBook and AppState, shows or hides the
     * collect icons by ban status, and fills the rating section.
     */
    private class GetBookInfoTask extends ApiAsyncTask<String, Void, BookInfo> {
        @Override
        protected BookInfo doInBackground(String... params) {
            try {
                // A bare BookInfo carrying only the id is attached to the report target sent with
                // the request.
                BookInfo bookInfo = new BookInfo();
                bookInfo.setId(params[0]);
                HttpReportTarget reportTarget = new HttpReportTarget();
                reportTarget.withBookInfo(bookInfo);
                return ApiServiceHolder.getInstance().getApiService().getBookInfo(params[0], new ReportTarget[]{reportTarget});
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(BookInfo bookInfo) {
            super.onPostExecute(bookInfo);
            if (bookInfo != null) {
                mBook = bookInfo;
                AppState.getInstance().setBookInfo(mBook);
                // Banned books hide both collect icons, so they cannot be shelved from this
                // screen.
                if (!BookRequests.isBookBanned(mBook)) {
                    mCollection.setVisibility(View.VISIBLE);
                    mCollectImage.setVisibility(View.VISIBLE);
                } else {
                    mCollection.setVisibility(View.GONE);
                    mCollectImage.setVisibility(View.GONE);
                }
                setRatingData(bookInfo);
            }
        }
    }

    /**
     * Fetches the user's existing short comment and passes its rating to showBookRating; every
     * failure falls back to 0.
     */
    private class GetReEditShortTask extends ApiAsyncTask<String, Void, ReEditShortComment> {
        @Override
        protected ReEditShortComment doInBackground(String... params) {
            try {
                return ApiServiceHolder.getInstance().getApiService().getReEditShortComment(params[0], params[1]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ReEditShortComment review) {
            super.onPostExecute(review);
            int rating = 0;
            try {
                if (review != null && review.isOk()) {
                    rating = review.getRating();
                    // Ratings outside 1 to 5 are treated as 0. For example, 7 becomes 0 and 3
                    // stays 3, which keeps the caption array lookup in range.
                    if (!(1 <= rating && rating <= 5)) {
                        rating = 0;
                    }
                }
                showBookRating(rating);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Presets the rating bar and caption. The button reads "确定" (confirm) for 0 and "已评分" (rated)
     * for 1 to 5, but it stays disabled because initRatingView disabled it first.
     */
    private void showBookRating(int rating) {
        try {
            // Results that arrive after the screen is finishing or destroyed are dropped.
            if (mViewRatingBar == null || isDestroyed() || isFinishing()) {
                return;
            }
            mViewRatingBar.setRating(rating);
            mRatingContentTextView.setText(getResources().getStringArray(R.array.book_rating_content)[rating]);
            if (rating == 0) {
                mRatingBtn.setText("确定");
            } else if (rating <= 5) {
                mRatingBtn.setText("已评分");
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


}
