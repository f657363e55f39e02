/*
 * Shows the detail page for one book and drives reading, shelving, downloading and VIP offers from
 * it. onCreate binds the views and hides sections the server view config turns off. It then builds
 * a chain of helpers from the intent's book id and calls initData, which starts the book info,
 * editor comment and ranking requests in parallel. A successful book answer stores the book, hands
 * it to the helpers, adds the sub-fragments, inflates and fills the collapsing header, then asks
 * for the price. The price answer sets flags in vipState, and refreshPriceState turns those flags
 * into one of the updateVipButton cases. Bus events from other screens (shelf changes, download
 * status, table-of-contents taps) update the same buttons; the bus is registered at the end of
 * onCreate and unregistered in onDestroy.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookDlRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.TocReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookDlRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.model.db.dbmodel.TocReadRecord;
import com.android.zhuishushenqi.model.event.OpenNoticeSettingEvent;
import com.android.zhuishushenqi.module.bookinfo.CoverflickerView;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.module.scenepopup.scene.e.SearchClickSceneManager;
import com.android.zhuishushenqi.bookopen.BookOpener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.adunlock.EventTracker;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.event.AdShowEvent;
import com.sollalix.zhuishushenqi.event.BookCreatedEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.ChapterLinkEvent;
import com.sollalix.zhuishushenqi.event.DownloadStatusEvent;
import com.sollalix.zhuishushenqi.event.HideAdEvent;
import com.sollalix.zhuishushenqi.event.TextEvent;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookInfoViewConfig;
import com.sollalix.zhuishushenqi.model.BookRankResponseBean;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.NewUserWelfareModel;
import com.sollalix.zhuishushenqi.model.PurchaseBookPriceInfo;
import com.sollalix.zhuishushenqi.model.RatingBean;
import com.sollalix.zhuishushenqi.model.TocSummary;
import com.sollalix.zhuishushenqi.model.starcircle.BookEditorCommentsResult;
import com.sollalix.zhuishushenqi.push.PushBadgeHelper;
import com.sollalix.zhuishushenqi.push.PushFeedback;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.reader.settings.BookApiClient;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.exposure.BookExposureRecorder;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.ui.AuthorBooksActivity;
import com.sollalix.zhuishushenqi.ui.BestReviewsFragment;
import com.sollalix.zhuishushenqi.ui.BookTagListActivity;
import com.sollalix.zhuishushenqi.ui.LinkClickMethod;
import com.sollalix.zhuishushenqi.ui.RelateUgcFragment;
import com.sollalix.zhuishushenqi.ui.bookapi.BookInfoApiService;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookDetailActions;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookDetailParams;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookReadLauncher;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookRequests;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookShelfHelper;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookShelfTracker;
import com.sollalix.zhuishushenqi.ui.bookdetail.NightModeOverlay;
import com.sollalix.zhuishushenqi.ui.bookdetail.TocController;
import com.sollalix.zhuishushenqi.ui.bookdetail.UserAccountState;
import com.sollalix.zhuishushenqi.ui.bookinfo.adapter.BookInfoTagsAdapter;
import com.sollalix.zhuishushenqi.ui.bookinfo.fragment.AuthorBooksFragment;
import com.sollalix.zhuishushenqi.ui.bookinfo.fragment.BookLibRelateBooksFragment;
import com.sollalix.zhuishushenqi.ui.bookinfo.fragment.NewBookInfoTocDialog;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.ui.newuserwelfare.NewUserWelfareManager;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ChapterLoader;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.VipCenterLauncher;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.sollalix.zhuishushenqi.view.StarBar;
import com.zhuishushenqi.R;

import image.loader.ImageLoader;
import app.info.AppInfoHolder;
import app.util.AppUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import app.util.NetworkUtils;

@NBSInstrumented
public class NewBookInfoActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public NestedScrollView mainScrollView;
    /**
     * Price answer for this book; it stays null until priceCallback gets an ok answer with a
     * price. refreshPriceState and the countdown cases of updateVipButton read it from there.
     */
    public PurchaseBookPriceInfo.PriceInfo priceInfo;
    FrameLayout headerContainer;
    /**
     * Copied from openParams in onCreate. When it is empty, initData goes straight to the error
     * state and none of the helper objects below are built.
     */
    String bookId;
    public RelativeLayout topContentContainer;
    /**
     * Parsed from the launch intent in onCreate. It is later passed to shelf toggling and exposure
     * reporting, and its decorator is handed to BookApiClient on every onStart.
     */
    public BookDetailParams openParams;
    private TextView bannedText;
    /**
     * Created only when bookId is non-empty. tocController, downloadManager and chapterHelper are
     * all built from it, so they are null whenever it is.
     */
    public BookShelfHelper bookShelfHelper;
    private LinearLayout netSearchContainer;
    /**
     * Price-derived flags for the current book. This class only ever sets isFree, isLimitFree and
     * isDiscount to true, never back to false, while enabled is reassigned on every
     * refreshPriceState call.
     */
    public UserAccountState vipState;
    private TextView netSearchText;
    /**
     * Opens the reader for this book. It is used by the read button, the cover tap and
     * table-of-contents chapter taps, and it needs both bookShelfHelper and openParams to exist.
     */
    public BookReadLauncher tocController;
    private LinearLayout noBannedContainer;
    /**
     * Built only when the shelf helper, the read launcher and vipState all exist. The download
     * click reports through it once the account and VIP checks pass.
     */
    private BookShelfTracker downloadManager;
    private NewCoverView coverView;
    /**
     * Supplies the toc summary and toc id used when a chapter is picked or an audio book is
     * opened.
     */
    public TocController chapterHelper;
    // 靠左上层标签
    private TextView leftUpTag;
    /**
     * Its overlay is refreshed on every onResume and on each theme-change broadcast.
     */
    public NightModeOverlay pageRefresher;
    // 靠左下层标签
    private ImageView leftDownTag;
    /**
     * Created lazily on the first chapter-link event. It is dismissed in both onPause and
     * onRestart so it does not stay on screen after the reader returns.
     */
    private ProgressDialog progressDialog;
    private TextView titleText;
    /**
     * Event id built anew on each successful book load and passed to the exposure report.
     */
    private String userId;
    private TextView authorText;
    private View statusBarPlaceholder;
    private TextView updateStateText;
    /**
     * Set by an OpenNoticeSettingEvent whose source is "bookinfo". onRestart consumes it once and
     * clears it.
     */
    private boolean pendingNoticeSetting;
    private TextView bookTypeText;
    /**
     * Pixel height of the system status bar, read once in onCreate. bindBookInfo adds it to the
     * header height only when the placeholder view is visible.
     */
    private int statusBarHeight;
    private TextView wordCountText;
    /**
     * 50dp in pixels, added to the header height in bindBookInfo.
     */
    private int toolbarHeight;
    private RelativeLayout scoreContainer;
    /**
     * Cached total scroll range of the app bar. It stays 0 until a layout pass gives a non-zero
     * range.
     */
    private int appBarRange;
    private TextView scoreText;
    /**
     * Last status-bar icon style applied, kept so setStatusBarStyle can skip repeated calls with
     * the same style.
     */
    private boolean isWhiteIconMode;
    private StarBar starBar;
    /**
     * True between onResume and onPause.
     */
    boolean isResumed;
    private TextView commentCountText;
    public BookInfoViewConfig viewConfig;
    private TextView remainText;
    private TextView readerRemainText;
    private TextView totalFollowText;
    public TextView openVipText;
    private TextView editorCommentText;
    /**
     * Reused on every scroll callback to test whether the recommend frame is on screen, which
     * avoids allocating a new rectangle per event.
     */
    private Rect visibleRect;
    private TextView totalFollowValueText;
    /**
     * One-shot latch so visibility listeners fire at most once per activity instance.
     */
    private boolean visibleNotified;
    private RecyclerView tagRecyclerView;
    /**
     * Created lazily by addVisibleListener.
     */
    private List<VisibleListener> visibleListeners;
    private RelativeLayout loadingContainer;
    private ProgressBar loadingProgress;
    private ImageView loadErrorButton;
    private RelativeLayout contentRoot;
    TextView shortIntroText;
    private RelativeLayout audioPlayContainer;
    ImageView descArrow;
    private RelativeLayout addShelfContainer;
    private RelativeLayout tocContainer;
    private ImageView addShelfIcon;
    private TextView tocUpdateTimeText;
    private TextView addShelfText;
    private TextView tocChapterTitleText;
    private RelativeLayout searchContainer;
    private FrameLayout recommendFrame;
    private TextView searchText;
    TextView chapterNameText;
    private RelativeLayout downloadContainer;
    TextView chapterContentText;
    private ImageView downloadIcon;
    TextView continueReadText;
    private TextView downloadText;
    View chapterDivider;
    private FrameLayout mainShade;
    private TextView publicInfoText;
    private FrameLayout backContainer;
    public View copyrightContainer;
    private TextView backText;
    // 顶部榜单信息布局
    public LinearLayout rankingContainer;
    // 标题，用于滚动到顶部显示
    private TextView titleTopText;
    public LinearLayout basicContentContainer;
    private RelativeLayout communityContainer;
    public TextView hotRankingText;
    private RelativeLayout shareContainer;
    // 书封背景
    private FrameLayout gradientBg;
    private ImageView backIcon;
    private FrameLayout coverTopFrame;
    private ImageView shareIcon;
    private NewCoverView topCoverView;
    private ImageView communityIcon;
    private View editorDivider;
    TextView communityText;
    private View bookDataDivider;
    private CollapsingToolbarLayout collapsingToolbar;
    private View tocDivider;
    private AppBarLayout appBarLayout;
    /**
     * Points at the inflated flicker overlay only while it runs. The app-bar offset handler resets
     * it and drops the reference as soon as the header starts to collapse.
     */
    CoverflickerView coverFlicker;
    private Toolbar toolbar;
    /**
     * Null until the first successful book request. The header, price and shelf code only act once
     * it has been set.
     */
    private BookInfo bookInfo;

    /**
     * Handles the main book request. A failure or a null body shows the error state with the retry
     * button. Success runs the full page setup in a fixed order.
     */
    private DataCallback<BookInfo> bookInfoCallback = new DataCallback<BookInfo>() {
        @Override
        public void onGetDataFail(HttpError error) {
            // Shows the retry image; tapping it calls initData again.
            switchLoadingState(2);
        }

        @Override
        public void onGetDataSuccess(BookInfo data) {
            // The answer can arrive after the user has left, and touching views or committing
            // fragments on a finishing activity must be avoided.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (data == null) {
                switchLoadingState(2);
            } else {
                userId = AppHelper.buildEventId();
                // Must be stored before the next calls, because addContentFragments and
                // bindBookInfo read act.bookInfo rather than the argument.
                bookInfo = data;
                notifyBookInfoChanged();
                // 数据请求成功之后再加载其他部分页面
                NewBookInfoActivity.addContentFragments(NewBookInfoActivity.this);
                bindBookInfo(NewBookInfoActivity.this, bookInfo);
                // The content root becomes visible only after the header and every section have
                // been filled.
                switchLoadingState(1);
                BookInfo current = bookInfo;
                NewUserWelfareModel.Data welfareData = NewUserWelfareManager.welfareData;
                // Because && binds tighter than ?:, this reads as (book exists, is not is_gg, user
                // has an account) ? not a new user : true. The else branch therefore runs only for
                // a logged-in new user on a book that is not is_gg; it refreshes welfare data and
                // relabels the button, and both branches request the price.
                if (current != null && !current.is_gg() && AppHelper.hasAccount()
                        ? !NewUserWelfareManager.isNewUser() : true) {
                    BookRequests.loadPurchasePrice(bookId, priceCallback);
                } else {
                    NewUserWelfareManager.loadWelfare();
                    BookRequests.loadPurchasePrice(bookId, priceCallback);
                    // This label can be replaced later by updateVipButton once the price answer
                    // arrives.
                    searchText.setText("免费阅读");
                }

                openParams.reportBookExposure(bookInfo, NewBookInfoActivity.this, userId);
                // Records a timestamped exposure for this book id.
                BookExposureRecorder.addExposure(bookId, 2, System.currentTimeMillis());

                EventTracker.getInstance();
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("param1", bookInfo.getId());
                param.put("param2", bookInfo.getTitle());
            }
        }
    };

    /**
     * Success with an ok answer and a non-null price stores it and recomputes the VIP and
     * read-button state. A failure is ignored, so the buttons keep whatever labels they already
     * had.
     */
    private DataCallback<PurchaseBookPriceInfo> priceCallback = new DataCallback<PurchaseBookPriceInfo>() {
        @Override
        public void onGetDataSuccess(PurchaseBookPriceInfo data) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (data != null && data.isOk() && data.getPrice() != null) {
                priceInfo = data.getPrice();
                refreshPriceState();
            }
        }

        @Override
        public void onGetDataFail(HttpError error) {
        }
    };

    /**
     * Fills the editor recommendation line from the first returned comment. Any failure, empty
     * list or null first entry hides both the text and its divider.
     */
    private DataCallback<BookEditorCommentsResult> editorCallback = new DataCallback<BookEditorCommentsResult>() {
        @Override
        public void onGetDataFail(HttpError error) {
            // The failure path checks the view for null before hiding it; the success path relies
            // on onCreate having bound it.
            if (editorCommentText != null) {
                editorCommentText.setVisibility(View.GONE);
                editorDivider.setVisibility(View.GONE);
            }
        }

        @Override
        public void onGetDataSuccess(BookEditorCommentsResult data) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (data == null || !data.isOk() || Utils.isEmpty(data.getData())) {
                editorCommentText.setVisibility(View.GONE);
                editorDivider.setVisibility(View.GONE);
            } else {
                BookEditorCommentsResult.DataBean dataBean = data.getData().get(0);
                if (dataBean == null) {
                    editorCommentText.setVisibility(View.GONE);
                    editorDivider.setVisibility(View.GONE);
                } else {
                    editorCommentText.setText(dataBean.getComment());
                }
            }
        }
    };

    /** The ranking answer's handler; the ranking row's click opens the ranking page from its activity. */
    abstract class RankBookOwner implements DataCallback<BookRankResponseBean> {
        /**
         * Gives any code that holds the callback object, such as the click listener built in
         * onGetDataSuccess, a typed handle on the outer activity.
         */
        final NewBookInfoActivity activity = NewBookInfoActivity.this;
    }

    /**
     * Fills the ranking row. The row is hidden for a failed request, a non-ok answer, missing
     * data, an empty list title or a rank order of 0 or below.
     */
    private DataCallback<BookRankResponseBean> rankingCallback = new RankBookOwner() {

        @Override
        public void onGetDataFail(HttpError error) {
            if (rankingContainer == null) {
                return;
            }
            rankingContainer.setVisibility(View.GONE);
        }

        @Override
        public void onGetDataSuccess(BookRankResponseBean data) {
            if (isFinishing() || isDestroyed() || rankingContainer == null) {
                return;
            }
            if (data == null || !data.isOk() || data.getData() == null) {
                rankingContainer.setVisibility(View.GONE);
            } else {
                String title = data.getData().getTitle();
                String typeName = String.valueOf(data.getData().getOrder());
                if (TextUtils.isEmpty(title) || data.getData().getOrder() <= 0) {
                    rankingContainer.setVisibility(View.GONE);
                } else {
                    try {
                        rankingContainer.setVisibility(View.VISIBLE);
                        // Example: title "热销榜" with order 12 gives " 热销榜  ·  第 12 名", 15
                        // characters long. lastIndexOf("12") is 11 and the end index is 14, so the
                        // style spans cover "12 " and leave the final "名" unstyled.
                        String rankText = String.format(" %s  ·  第 %s 名", title, typeName);
                        int length = rankText.length();
                        SpannableString rankSpan = new SpannableString(rankText);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.bookdetail_ranknumber_textcolor));
                        // Enlarges the rank number by this factor relative to the rest of the
                        // line; the colour and bold spans below cover the same range.
                        RelativeSizeSpan span = new RelativeSizeSpan(1.0833334f);
                        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

                        // 排名数字位于末尾，榜单名中可能含有相同数字
                        int typeNameBeginIndex = rankText.lastIndexOf(typeName);
                        int typeNameEndIndex = length - 1;

                        rankSpan.setSpan(span, typeNameBeginIndex, typeNameEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        rankSpan.setSpan(colorSpan, typeNameBeginIndex, typeNameEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        rankSpan.setSpan(boldSpan, typeNameBeginIndex, typeNameEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        hotRankingText.setText(rankSpan);
                        // The listener receives this callback and the answer, so it can reach the
                        // activity through the inherited activity field.
                        rankingContainer.setOnClickListener(new RankBookClickListener(this, data));

                    } catch (Exception e) {
                        // Any failure while building the spans, for example a negative start
                        // index, hides the row instead of showing half-styled text.
                        e.printStackTrace();
                        rankingContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Reports the scroll position to the search-click scene manager on every scroll. It also fires
     * the one-time visibility notice for the recommend frame.
     */
    private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            SearchClickSceneManager.getInstance().updateMaxScrolledDistance(scrollY);
            // 推荐区域首次可见时通知监听者
            if (recommendFrame.getGlobalVisibleRect(visibleRect) && !visibleNotified) {
                // The latch is set before the null check, so listeners added after the first
                // sighting are never called; addVisibleListener must run before the frame scrolls
                // into view.
                visibleNotified = true;
                if (visibleListeners == null) {
                    return;
                }
                int size = visibleListeners.size();
                for (int i = 0; i < size; i++) {
                    visibleListeners.get(i).onVisible();
                }
            }
        }
    };

    /**
     * Created during activity construction on the main thread, so handleMessage runs there.
     * onBookAdded uses it to get off the bus thread. The message content is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (bookShelfHelper != null) {
                bookShelfHelper.setOnShelf(true);
                refreshShelfButton();
            }
        }
    };

    /**
     * Registered for the "broadcastOnThemeChanged" action in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver themeReceiver = new BroadcastReceiver() {
        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void onReceive(Context context, Intent intent) {
            if (pageRefresher != null) {
                pageRefresher.updateOverlay();
            }
        }
    };

    /**
     * 根据 AppBar 的偏移更新顶部状态
     */
    static void updateHeaderOnOffset(NewBookInfoActivity newBookInfoActivity, AppBarLayout appBarLayout, int offset) {
        // The range is 0 before layout, so it is read lazily and cached once a real value appears.
        if (newBookInfoActivity.appBarRange == 0) {
            newBookInfoActivity.appBarRange = newBookInfoActivity.appBarLayout.getTotalScrollRange();
        }
        if (newBookInfoActivity.appBarRange == 0) {
            // Leaves the header untouched while the range is still unknown, which also avoids
            // dividing by zero below.
            return;
        }
        // Integer arithmetic truncates to a whole percent. For example, offset -100 with range 300
        // gives 10000 / 300 = 33, so alpha is 0.33. Alpha reaches 1 only when |offset| is at least
        // the range.
        double percent = Math.abs(offset) * 100 / newBookInfoActivity.appBarRange;
        float alpha = (float) (percent / 100.0);
        // The toolbar goes from transparent to opaque white as the header collapses, and the
        // status-bar placeholder fades in with it.
        newBookInfoActivity.toolbar.setBackgroundColor(Color.argb((int) (255f * alpha), 255, 255, 255));
        newBookInfoActivity.statusBarPlaceholder.setAlpha(alpha);

        // The method reads bookInfo without a null check, so it may only run after a book is
        // loaded; bindBookInfo registers the offset listener only after that. A/S level headers
        // swap to dark icons at the halfway point.
        if (newBookInfoActivity.bookInfo.isASLevelBook()) {
            if (alpha >= 0.5f) {
                newBookInfoActivity.setStatusBarStyle(false, false);
                // Icon alpha stays between 0.5 and 1 in both halves. Below halfway, white icons
                // fade from 1 to 0.5; from halfway on, dark icons rise from 0.5 to 1.
                newBookInfoActivity.backIcon.setAlpha(alpha);
                newBookInfoActivity.shareIcon.setAlpha(alpha);
                newBookInfoActivity.communityIcon.setAlpha(alpha);
                newBookInfoActivity.communityText.setAlpha(alpha);
            } else {
                newBookInfoActivity.setStatusBarStyle(true, false);
                newBookInfoActivity.backIcon.setAlpha(1 - alpha);
                newBookInfoActivity.shareIcon.setAlpha(1 - alpha);
                newBookInfoActivity.communityIcon.setAlpha(1 - alpha);
                newBookInfoActivity.communityText.setAlpha(1 - alpha);
            }
        }
        // 完全折叠时显示顶部书名
        if (alpha == 1) {
            newBookInfoActivity.titleTopText.setVisibility(View.VISIBLE);
            newBookInfoActivity.coverTopFrame.setVisibility(View.VISIBLE);
        } else {
            newBookInfoActivity.titleTopText.setVisibility(View.GONE);
            newBookInfoActivity.coverTopFrame.setVisibility(View.GONE);
        }

        if (alpha > 0) {
            // The flicker overlay is reset once and its reference dropped, so later offsets skip
            // this block.
            if (null != newBookInfoActivity.coverFlicker) {
                newBookInfoActivity.coverFlicker.resetFlicker();
                newBookInfoActivity.coverFlicker = null;
            }
        }
    }

    /**
     * Builds an intent for this screen carrying the book id and open type as extras.
     */
    public static Intent createIntent(Context context, String bookId, int openType) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, NewBookInfoActivity.class);
        builder.putString("book_id", bookId);
        builder.putInt("open_type", openType);
        return builder.build();
    }

    /**
     * False while the book is not yet loaded.
     */
    private boolean isAllowFreeBook() {
        return bookInfo != null && bookInfo.isAllowFree();
    }

    /**
     * True only for loaded books whose content type is exactly "txt".
     */
    private boolean isTxtBook() {
        return bookInfo != null && "txt".equals(bookInfo.getContentType());
    }

    /**
     * Appends the page key to the grade-description base URL. Any failure to build or start the
     * web screen is only printed.
     */
    private void openWebPage(String page) {
        try {
            Intent createWebIntent = WebIntentFactory.createWebIntent(this, "追书君小知识课堂", AppConstants.bookGradeDescriptionUrl + page);
            startActivity(createWebIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the shelf button from bookShelfHelper.isOnShelf(). The wording also depends on
     * whether the book is serialised, and nothing happens until onCreate has bound the views and a
     * shelf helper exists.
     */
    private void refreshShelfButton() {
        if (addShelfText == null || addShelfIcon == null) {
            return;
        }
        if (bookShelfHelper == null) {
            return;
        }
        if (bookInfo != null) {
            if (bookShelfHelper.isOnShelf()) {
                addShelfText.setTextColor(Color.parseColor("#999999"));
                addShelfIcon.setVisibility(View.VISIBLE);
                if (bookInfo.isSerial()) {
                    addShelfText.setText(getString(R.string.book_info_remove_book));
                } else {
                    addShelfText.setText(getString(R.string.book_info_added_book_shelf));
                }
            } else {
                addShelfIcon.setVisibility(View.VISIBLE);
                addShelfText.setTextColor(getResources().getColor(R.color.bookdetail_textcolor));
                if (bookInfo.isSerial()) {
                    addShelfText.setText(getString(R.string.book_info_add_book));
                } else {
                    addShelfText.setText(getString(R.string.book_info_add_book_shelf));
                }
            }
        }
        // Icon and text colour are decided here for both states, after the text branch and even
        // while bookInfo is null, so these two lines set the colour the user finally sees.
        addShelfIcon.setImageResource(bookShelfHelper.isOnShelf() ? R.drawable.bookdetail_remove_shelf : R.drawable.bookdetail_add_shelf);
        addShelfText.setTextColor(bookShelfHelper.isOnShelf() ? Color.GRAY : 0xFF262626);
    }

    /**
     * Publishes the current book to the global AppState and to each helper that exists. It runs
     * after every successful load and again in onRestart, so the helpers pick the book back up
     * when the user returns.
     */
    private void notifyBookInfoChanged() {
        if (bookInfo != null) {
            AppState.getInstance().setBookInfo(bookInfo);
            if (tocController != null) {
                tocController.setBookInfo(bookInfo);
            }
            if (downloadManager != null) {
                downloadManager.setBookInfo(bookInfo);
            }
            if (chapterHelper != null) {
                chapterHelper.setBook(bookInfo);
            }
        }
    }

    /**
     * The "searching" label appears only while the network is available. This call overwrites
     * whatever updateVipButton last wrote; onRestart calls it before refreshPriceState so the
     * price-based label wins there.
     */
    private void updateSearchButton(boolean searching) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            searchText.setText(searching ? R.string.book_info_searching : R.string.book_info_search);
        } else {
            searchText.setText(R.string.book_info_search);
        }
    }

    /**
     * 显示读者留存
     */
    private void bindRetentionRatio(BookInfo book, TextView valueText, TextView nameText) {
        nameText.setText("读者留存");
        if (book.getRetentionRatio() != 0.0F) {
            valueText.setText("" + book.getRetentionRatio());
            SpannableString percent = new SpannableString("%");
            percent.setSpan(new AbsoluteSizeSpan(AppHelper.dpToPx(AppInfoHolder.getInstance().getContext(), 12)), 0, 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            valueText.append(percent);
        } else {
            valueText.setText("--");
        }
    }

    /**
     * 0 shows the spinner, 1 shows the content and 2 shows the retry image. State 1 leaves the
     * spinner and retry views as they were, because their container is hidden anyway.
     */
    private void switchLoadingState(int state) {
        switch (state) {
            case 0:
                // 加载中
                this.contentRoot.setVisibility(View.GONE);
                this.loadingContainer.setVisibility(View.VISIBLE);
                this.loadErrorButton.setVisibility(View.GONE);
                this.loadingProgress.setVisibility(View.VISIBLE);
                break;
            case 1:
                // 加载成功
                this.contentRoot.setVisibility(View.VISIBLE);
                this.loadingContainer.setVisibility(View.GONE);
                break;
            case 2:
                // 请求错误
                contentRoot.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.VISIBLE);
                loadErrorButton.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
            default:
                break;
        }
    }

    /**
     * true selects white icons on a dark status bar; false selects dark icons. The call is skipped
     * when the style is unchanged unless forceUpdate is set. The first bind forces it because
     * isWhiteIconMode starts out false and may not match the screen.
     */
    private void setStatusBarStyle(boolean isWhiteIcon, boolean forceUpdate) {
        if (!forceUpdate) {
            if (isWhiteIconMode == isWhiteIcon) {
                return;
            }
        }

        if (isWhiteIcon) {
            com.githang.statusbar.StatusBarCompat.setLightStatusBar(getWindow(), false);
            backIcon.setImageResource(R.drawable.bookdetails_icon_white_new);
            shareIcon.setImageResource(R.drawable.bookdetails_icon_share_28_28_white);
            communityIcon.setImageResource(R.drawable.bookdetails_icon_community_28_28_white);
            communityText.setTextColor(ContextCompat.getColor(this, R.color.white));
            downloadIcon.setImageResource(R.drawable.bookdetails_icon_download_white);
        } else {
            com.githang.statusbar.StatusBarCompat.setLightStatusBar(getWindow(), true);
            backIcon.setImageResource(R.drawable.bookdetails_icon_back_new);
            shareIcon.setImageResource(R.drawable.bookdetails_icon_share_28_28);
            communityIcon.setImageResource(R.drawable.bookdetails_icon_community_28_28);
            communityText.setTextColor(Color.parseColor("#636466"));
            downloadIcon.setImageResource(R.drawable.bookdetails_icon_download);
        }
        isWhiteIconMode = isWhiteIcon;
    }

    /**
     * 显示累计人气
     * @param book
     * @param remainText
     * @param readerRemainText
     */
    private void bindTotalFollower(BookInfo book, TextView remainText, TextView readerRemainText) {

        String name = "累计人气";
        readerRemainText.setText(name);

        if (book.getTotalFollower() > 0) {
            int followValue = book.getTotalFollower();
            String remainContent = SystemUtils.AppUtils.formatWanOrYiCount(followValue);
            remainText.setText(remainContent);
            if (followValue >= 10000) {
                AppHelper.applyAbsoluteSizeSpan(remainText, remainContent, remainContent.length() - 1, remainContent.length(), 12);
            }
        } else {
            remainText.setText("--");
        }
    }

    /**
     * A book with a shelf read record is free only when both the record's _ff flag and the book
     * allow it. A book without a record uses the book's flag alone.
     */
    private boolean canReadFree(BookInfo book) {
        BookReadRecord bookReadRecord = BookReadRecordHelper.getInstance().getOnShelf(bookId);
        if (bookReadRecord != null) {
            // 在书架上有阅读记录的书
            return bookReadRecord._ff && book.isAllowFree();
        } else {
            // 没有阅读记录的书
            return book.isAllowFree();
        }
    }

    /**
     * Same rule as canReadFree but for monthly access: the shelf record's allowMonthly and the
     * book's flag must both be true when a record exists.
     */
    private boolean canReadMonthly(BookInfo book) {
        BookReadRecord bookReadRecord = BookReadRecordHelper.getInstance().getOnShelf(bookId);
        if (bookReadRecord != null) {
            return bookReadRecord.allowMonthly && book.isAllowMonthly();
        } else {
            return book.isAllowMonthly();
        }
    }

    /**
     * Derives the offer state from the price and the book, then chooses a read/VIP button case.
     * Priority: free and readable free gives 0; discount gives 5 with monthly access or 2 without;
     * limit-free gives 4 or 1; otherwise monthly access gives 6 and anything else gives 3.
     */
    private void refreshPriceState() {
        PurchaseBookPriceInfo.PriceInfo info = priceInfo;
        if (info != null && bookInfo != null) {
            UserAccountState state = vipState;
            int originalPrice = info.getOriginalPrice();
            float realPrice = info.getRealPrice();
            PurchaseBookPriceInfo.BookPriceEvent event = info.getEvent();
            // Original price 0 means free. Otherwise a real price of 0 means limit-free. Example:
            // original 30 and real 0 with no event sets isLimitFree, and a book with monthly
            // access then gets case 4.
            if (originalPrice == 0) {
                state.isFree = true;
            } else if (realPrice == 0.0F) {
                state.isLimitFree = true;
            }
            // The price type is compared without case. An event can then override this value.
            state.enabled = "BOOK_BASED".equalsIgnoreCase(info.getPriceType());
            // Only a running event, one with time remaining, can mark a discount. Types 2 and 3
            // both set isDiscount, and enabled ends up true only for type 3.
            if (event != null && event.getTimeRemaining() > 0L && info.getEvent() != null) {
                event.isVipOnly();
                if (info.getEvent().getEventType() == 2 || info.getEvent().getEventType() == 3) {
                    state.enabled = info.getEvent().getEventType() == 3;
                    state.isDiscount = true;
                }
            }
            if (vipState.isFree && canReadFree(bookInfo)) {
                updateVipButton(0);
            } else if (vipState.isDiscount) {
                if (canReadMonthly(bookInfo)) {
                    updateVipButton(5);
                } else {
                    updateVipButton(2);
                }
            } else if (vipState.isLimitFree) {
                if (canReadMonthly(bookInfo)) {
                    updateVipButton(4);
                } else {
                    updateVipButton(1);
                }
            } else if (canReadMonthly(bookInfo)) {
                updateVipButton(6);
            } else {
                updateVipButton(3);
            }
        }
        // Cover tags are not drawn in teenager mode. Limit-free books get a limit-free tag,
        // combined with "独家" or "首发" when either applies.
        if (bookInfo != null && !TeenagerModeManager.isTeenagerModeOn()) {
            if (vipState.isLimitFree) {
                leftUpTag.setVisibility(View.VISIBLE);
                leftUpTag.setText("限免");
                leftUpTag.setBackgroundResource(R.drawable.bg_corner_limit_free);
                if (bookInfo.isExclusive()) {
                    leftUpTag.setText("独家   限免");
                    leftUpTag.setBackgroundResource(R.drawable.bg_corner_both);
                } else if (bookInfo.isFirstLaunch()) {
                    leftUpTag.setText("首发   限免");
                    leftUpTag.setBackgroundResource(R.drawable.bg_corner_both);
                }
            } else {
                canReadFree(bookInfo);
                if (bookInfo.isExclusive()) {
                    leftUpTag.setVisibility(View.VISIBLE);
                    leftUpTag.setText("独家");
                    leftUpTag.setBackgroundResource(R.drawable.bg_corner_limit_free);
                } else if (bookInfo.isFirstLaunch()) {
                    leftUpTag.setVisibility(View.VISIBLE);
                    leftUpTag.setText("首发");
                    leftUpTag.setBackgroundResource(R.drawable.bg_corner_limit_free);
                } else {
                    leftUpTag.setVisibility(View.GONE);
                }
            }
            // Picture books show the lower-left tag. Nothing here hides it again, so it relies on
            // the layout default for other books.
            if (bookInfo.getContentType() != null && "picture".equals(bookInfo.getContentType())) {
                leftDownTag.setVisibility(View.VISIBLE);
            }
        }
    }

    public static Intent createIntent(Context context, String bookId) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, NewBookInfoActivity.class);
        builder.putString("book_id", bookId);
        builder.putInt("open_type", 0);
        return builder.build();
    }

    /**
     * 请求书籍数据
     */
    private void initData() {
        if (TextUtils.isEmpty(bookId)) {
            switchLoadingState(2);
            return;
        }
        switchLoadingState(0);
        // Welfare data is refreshed only for logged-in users; the book callback may refresh it
        // again for new users.
        if (AppHelper.hasAccount()) {
            NewUserWelfareManager.loadWelfare();
        }
        // 加载书
        BookRequests.loadBookInfo(bookId, bookInfoCallback);
        // 加载编辑推荐
        if (viewConfig.isShowEditorRecommend()) {
            BookRequests.loadEditorComments(bookId, editorCallback);
        }
        // 加载排名接口
        if (viewConfig.isShowBookData()) {
            BookRequests.loadBookRank(bookId, rankingCallback);
        }

        NativeAdContainer new_book_info_ad_view = (NativeAdContainer) findViewById(R.id.new_book_info_ad_view);
        // In teenager mode the ad container is hidden here; onHideAdEvent can hide it later as
        // well.
        if (TeenagerModeManager.isTeenagerModeOn()) {
            new_book_info_ad_view.setVisibility(View.GONE);
        }
    }

    /**
     * Adds each configured sub-section in one transaction. replace keeps a single fragment per
     * frame if this runs again. Nothing is added in teenager mode.
     */
    static void addContentFragments(NewBookInfoActivity act) {
        if (!TeenagerModeManager.isTeenagerModeOn()) {
            FragmentTransaction transaction = act.getSupportFragmentManager().beginTransaction();
            if (act.viewConfig.isShowHotReview()) {
                Fragment fragment = new BestReviewsFragment();
                Bundle args = new Bundle();
                args.putString("args_book_id", act.bookId);
                // Reads act.bookInfo, so the caller must have stored the book first.
                args.putString("args_book_title", act.bookInfo.getTitle());
                fragment.setArguments(args);
                transaction.replace(R.id.content_frame_best_reviews, fragment);
            }
            if (act.viewConfig.isShowAuthorBook()) {
                Fragment fragment = new AuthorBooksFragment();
                Bundle args = new Bundle();
                args.putString("book_id", act.bookId);
                args.putString("book_author", act.bookInfo.getAuthor());
                fragment.setArguments(args);
                transaction.replace(R.id.content_frame_author_other_books, fragment);
            }
            if (act.viewConfig.isShowOtherReaderBook()) {
                Fragment fragment = new BookLibRelateBooksFragment();
                Bundle args = new Bundle();
                args.putString("book_id", act.bookId);
                fragment.setArguments(args);
                transaction.replace(R.id.content_frame_recommend, fragment);
            }
            if (act.viewConfig.isShowBookList()) {
                Fragment fragment = new RelateUgcFragment();
                Bundle args = new Bundle();
                args.putString("book_id", act.bookId);
                fragment.setArguments(args);
                transaction.replace(R.id.fm_content_frame_ugc, fragment);
            }
            try {
                // The answer can arrive after the activity state is saved, so state loss is
                // allowed. A commit that still fails is only printed.
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the collapsing header and the body sections from a loaded book. It must run on the
     * main thread after act.bookInfo is set, and a null info does nothing. The header layout is
     * inflated here, so header views only exist after this call.
     */
    static void bindBookInfo(NewBookInfoActivity act, BookInfo info) {
        if (info != null) {

            String contentType = info.getContentType();
            boolean isEpub = "epub".equals(contentType);
            boolean isPic = "picture".equals(contentType);
            // 处理下载、目录入口
            if (!isEpub && !isPic && !BookRequests.isBookBanned(act.bookInfo)) {
                if (act.downloadContainer != null) {
                    act.downloadContainer.setVisibility(View.VISIBLE);
                    if (act.viewConfig.isShowCatalog()) {
                        act.tocContainer.setVisibility(View.VISIBLE);
                    }
                }
                // 加载章节内容
                if (act.viewConfig.isShowFirstChapter() && !(act.bookInfo.isAllowFree() && ("yuewen".equals(act.bookInfo.getEnSource())))) {
                    BookRequests.loadFirstChapter(act.bookId, new ChapterLoadCallback(act));
                }
            } else {
                // 下载、目录入口不可见
                if (act.downloadContainer != null) {
                    act.downloadContainer.setVisibility(View.GONE);
                    act.tocContainer.setVisibility(View.GONE);
                    act.tocDivider.setVisibility(View.GONE);
                }
            }

            if (isEpub || isPic) {
                if (act.audioPlayContainer != null) {
                    act.audioPlayContainer.setVisibility(View.GONE);
                }
            }
            // 处理书封面
            int coverHeight = Utils.dpToPx(act, 190.0F);
            int statusBarHeight = 0;
            // Before KitKat the placeholder is hidden in onCreate, so the status-bar height is
            // left out there.
            if (act.statusBarPlaceholder.getVisibility() == View.VISIBLE) {
                statusBarHeight = act.statusBarHeight;
            }
            int headerHeight = statusBarHeight + act.toolbarHeight + coverHeight;
            final CollapsingToolbarLayout.LayoutParams b = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
            b.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX);

            LayoutInflater from = LayoutInflater.from(act);

            int styleLayout = R.layout.new_bookinfo_main_content_style_default;
            if (act.viewConfig.isLeftTextRightPic()) {
                styleLayout = R.layout.new_bookinfo_main_content_style_2;
            }
            act.headerContainer = (FrameLayout) from.inflate(styleLayout, null);
            // Index 0 puts the header beneath the toolbar inside the collapsing layout.
            act.collapsingToolbar.addView(act.headerContainer, 0, b);
            if (act.bookInfo.isASLevelBook()) {
                // Forced, because isWhiteIconMode may already hold the wanted value without the
                // icons having been drawn that way.
                act.setStatusBarStyle(true, true);
            } else {
                act.setStatusBarStyle(false, true);
            }
            // These views live in the header just inflated, so the lookups have to come after the
            // addView above.
            act.gradientBg = (FrameLayout) act.findViewById(R.id.fl_book_info_gradient_bg);
            act.mainShade = (FrameLayout) act.findViewById(R.id.fm_main_shade);
            act.topContentContainer = (RelativeLayout) act.findViewById(R.id.rl_top_book_info_content);
            act.coverView = (NewCoverView) act.findViewById(R.id.book_detail_info_cover);
            act.leftUpTag = (TextView) act.findViewById(R.id.id_left_up_tag);
            act.leftDownTag = (ImageView) act.findViewById(R.id.id_left_down_tag);
            act.titleText = (TextView) act.findViewById(R.id.book_title);
            act.authorText = (TextView) act.findViewById(R.id.book_author);
            act.bookTypeText = (TextView) act.findViewById(R.id.book_type);
            act.updateStateText = (TextView) act.findViewById(R.id.tv_book_update_state);
            act.wordCountText = (TextView) act.findViewById(R.id.book_num);
            act.openVipText = (TextView) act.findViewById(R.id.tv_open_monthly);
            act.findViewById(R.id.book_cover_container).setOnClickListener(act);
            act.authorText.setOnClickListener(act);
            act.openVipText.setOnClickListener(act);

            // Registered only now, because offset handling reads bookInfo and the header views.
            act.appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(act));
            act.openVipText.setVisibility(act.viewConfig.isShowOpenVip() ? View.VISIBLE : View.GONE);

            // Without the open-VIP line, the header shrinks by 40dp and the top content is padded
            // 45dp from the top.
            if (!act.viewConfig.isShowOpenVip()) {
                CollapsingToolbarLayout.LayoutParams headerParams = (CollapsingToolbarLayout.LayoutParams) act.headerContainer.getLayoutParams();
                int dHeight = SystemUtils.AppUtils.dpToPx(act, 40.0F);
                int pheight = SystemUtils.AppUtils.dpToPx(act, 45.0F);
                headerParams.height = headerParams.height - dHeight;
                act.topContentContainer.setPadding(0, pheight, 0, 0);
            }

            if (act.bookInfo.isASLevelBook()) {
                act.titleText.setTextColor(ContextCompat.getColor(act, R.color.white));
                act.authorText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_detail_author_guide_white, 0);
                act.authorText.setTextColor(ContextCompat.getColor(act, R.color.white));
                act.bookTypeText.setTextColor(ContextCompat.getColor(act, R.color.white));
                act.wordCountText.setTextColor(ContextCompat.getColor(act, R.color.white));
                act.updateStateText.setTextColor(ContextCompat.getColor(act, R.color.white));
            }
            act.coverView.setImageUrl(act.bookInfo.getFullCover(), R.drawable.cover_default);
            act.topCoverView.setImageUrl(act.bookInfo.getFullCover(), R.drawable.cover_default);

            // A/S level books use a fixed background instead of the cover-derived gradient. The
            // flicker overlay starts after 100ms so the cover has a position on screen, and only
            // from API 23.
            if (act.bookInfo.isASLevelBook()) {
                act.gradientBg.setVisibility(View.GONE);
                act.mainShade.setVisibility(View.GONE);
                act.headerContainer.setBackgroundResource(R.drawable.book_info_top_sa_bg);
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Rect rect1 = new Rect();
                    act.coverView.postDelayed(() -> act.showCoverFlicker(rect1), 100);
                }
            } else {
                // Other books fade in the shade and load the cover bitmap, which the listener uses
                // for the header background.
                AlphaAnimation animation = (AlphaAnimation) AnimationUtils.loadAnimation(act, R.anim.new_book_info_back);
                act.mainShade.startAnimation(animation);
                ImageLoader.getInstance().loadBitmap(act.bookInfo.getFullCover(), new CoverLoadingListener(act));
            }

            act.bannedText.setVisibility(View.GONE);
            act.noBannedContainer.setVisibility(View.VISIBLE);
            act.netSearchContainer.setVisibility(View.GONE);
            act.titleText.setText(info.getTitle());
            // Appends a "level" span drawn with the S badge when content level is 3 and the A
            // badge otherwise. The link movement method lets the span receive taps.
            if (info.isASLevelBook()) {
                String string = "level";
                SpannableString spannable = new SpannableString(string);
                int resId = R.drawable.book_level_a;
                if (act.bookInfo.getContentLevel() == 3) {
                    resId = R.drawable.book_level_s;
                }
                KnowledgeClassClickListener listener = new KnowledgeClassClickListener(act, act, resId, 0);
                spannable.setSpan(listener, 0, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                act.titleText.append("  ");
                act.titleText.append(spannable);
                act.titleText.setMovementMethod(LinkClickMethod.getInstance());
            }

            act.titleTopText.setText(info.getTitle());
            act.titleTopText.setVisibility(View.GONE);
            act.authorText.setText(info.getAuthor());

            boolean isEmpty = TextUtils.isEmpty(info.getCat());
            // An empty category shows nothing; otherwise the category is followed by " · ".
            act.bookTypeText.setText(isEmpty ? "" : info.getCat().concat(" · "));
            act.updateStateText.setText(info.isSerial() ? "连载中" : "已完结");

            // Epub hides the word count. Picture books with no word count show the chapter count
            // with " 话". Everything else with no word count hides the field.
            int wordCount = info.getWordCount();
            String contentType1 = info.getContentType();
            int chaptersCount = info.getChaptersCount();
            if (wordCount > 0) {
                if (!TextUtils.isEmpty(contentType1) && "epub".equals(contentType1)) {
                    act.wordCountText.setVisibility(View.GONE);
                } else {
                    act.wordCountText.setVisibility(View.VISIBLE);
                    String words = SystemUtils.AppUtils.formatCountUnits(wordCount);
                    act.wordCountText.setText(String.format(" · %s字", words));
                }
            } else if (contentType1 != null && "picture".equals(contentType1)) {
                act.wordCountText.setVisibility(View.VISIBLE);
                AppUtils.setTextSum(chaptersCount, " 话", act.wordCountText);
            } else {
                act.wordCountText.setVisibility(View.GONE);
            }

            if (act.viewConfig.isShowBookData()) {
                RatingBean ratingBean = info.getRating();
                if (ratingBean != null) {

                    act.scoreText.setVisibility(View.VISIBLE);
                    // The star bar gets half the score, so 8.6 gives 4.3 marks. A missing rating
                    // shows 0 marks and "评分人数不足".
                    act.scoreText.setText(AppHelper.formatOneDecimal(ratingBean.getScore()));
                    act.starBar.setIntegerMark(false);
                    act.starBar.setEnableTouch(true);
                    act.starBar.setStarMark(ratingBean.getScore() / 2.0F);
                    act.commentCountText.setText(ratingBean.getTip());

                } else {
                    act.scoreText.setVisibility(View.GONE);
                    act.starBar.setIntegerMark(false);
                    act.starBar.setStarMark(0.0F);
                    act.commentCountText.setText("评分人数不足");
                }
            }

            // 留存率和人气
            if (act.viewConfig.isShowBookData()) {
                // Entry 0 of the field config is skipped. Entries 1 and 2 choose what the first
                // and second data slots show; unknown names leave that slot unchanged. For
                // example, [x, "totalfollower", "retentionratio"] puts followers in slot 1 and
                // retention in slot 2. A list of size 1 or less keeps the default order.
                List<String> layoutList = act.viewConfig.getFieldConfig();
                if (layoutList == null || layoutList.size() <= 1) {
                    act.bindRetentionRatio(act.bookInfo, act.remainText, act.readerRemainText);
                    act.bindTotalFollower(act.bookInfo, act.totalFollowValueText, act.totalFollowText);
                } else {
                    for (int j = 1; j < layoutList.size() && j <= 2; j++) {
                        String field = layoutList.get(j);
                        TextView valueText = j == 1 ? act.remainText : act.totalFollowValueText;
                        TextView nameText = j == 1 ? act.readerRemainText : act.totalFollowText;
                        if (TextUtils.equals("retentionratio", field)) {
                            act.bindRetentionRatio(act.bookInfo, valueText, nameText);

                        } else if (TextUtils.equals("latelyfollower", field)) {
                            BookInfo book = act.bookInfo;
                            nameText.setText("七日人气");
                            // The test uses the cumulative follower count, but the value shown is
                            // the seven-day count. The last character is shrunk once it reaches
                            // 10000.
                            if (book.getTotalFollower() > 0) {
                                int latelyFollower = book.getLatelyFollower();
                                String content = SystemUtils.AppUtils.formatWanOrYiCount(latelyFollower);
                                valueText.setText(content);
                                if (latelyFollower >= 10000) {
                                    AppHelper.applyAbsoluteSizeSpan(valueText, content, content.length() - 1, content.length(), 12);
                                }
                            } else {
                                valueText.setText("--");
                            }

                        } else if (TextUtils.equals("totalfollower", field)) {
                            act.bindTotalFollower(act.bookInfo, valueText, nameText);
                        }
                    }
                }
            }

            // 简介
            String intro = info.getLongIntro();
            if (act.viewConfig.isShowContentbasic()) {
                if (!TextUtils.isEmpty(intro)) {
                    act.shortIntroText.setText(intro);
                    // Posted so the check runs after the intro text has been laid out.
                    act.shortIntroText.post(new IntroOverflowChecker(act));
                } else {
                    act.shortIntroText.setText("暂无");
                }
            }

            // 标签
            String[] tags = info.getTags();
            if (act.viewConfig.isShowContentbasic()) {
                if (tags != null && tags.length != 0) {
                    final BookInfoTagsAdapter bookInfoTagsAdapter = new BookInfoTagsAdapter(Arrays.asList(tags));
                    act.tagRecyclerView.setAdapter(bookInfoTagsAdapter);
                    // Tapping a tag opens its tag list, marks a click for the search scene and
                    // records event "275" with the book id and tag.
                    bookInfoTagsAdapter.setOnItemClickListener((BaseQuickAdapter adapter1, View view, int position) -> {
                        String tag = bookInfoTagsAdapter.getItem(position);
                        act.startActivity(BookTagListActivity.createIntent(act, tag));
                        SearchClickSceneManager.getInstance().setHasClickItem(true);
                        if (act.bookInfo != null) {
                            HashMap<String, String> param = new HashMap<String, String>();
                            param.put("param1", act.bookInfo.getId());
                            param.put("param2", tag);
                            AppHelper.recordEventWithParams("275", AppHelper.buildEventId(), null, param);
                        }
                    });
                } else {
                    act.tagRecyclerView.setVisibility(View.GONE);
                }
            }

            // 目录
            Date date = info.getUpdated();
            String chapterTitle = info.getLastChapter();
            if (act.viewConfig.isShowCatalog()) {
                // Serial books show the relative update time and the latest chapter, and only when
                // an update date exists. Finished books show the total chapter count.
                if (act.bookInfo.isSerial()) {
                    if (date != null) {
                        act.tocUpdateTimeText.setText("  ·  ".concat(DateHelper.formatNullableRelativeTime(date)).concat("更新"));
                        act.tocChapterTitleText.setText("连载至".concat(chapterTitle));
                    }
                } else {
                    act.tocUpdateTimeText.setText("  ·  已完结");
                    act.tocChapterTitleText.setText(AppUtils.newBuilder("共").append(act.bookInfo.getChaptersCount()).append("章").toString());
                }
            }

            // 版权
            if (!TextUtils.isEmpty(act.bookInfo.getCopyrightInfo())) {
                act.copyrightContainer.setVisibility(View.VISIBLE);
                act.publicInfoText.setText(AppUtils.newBuilder("版权：").append(act.bookInfo.getCopyrightInfo()).toString());
            } else {
                act.copyrightContainer.setVisibility(View.GONE);
            }

            // Loads an unread count for this book; the listener receives the result.
            ChapterLoader.getInstance().loadUnreadCount(act, act.bookId, new UnreadTopicListener(act));

            // The shelf button wording needs bookInfo, so it is redrawn once the book is bound.
            act.refreshShelfButton();
        }
    }

    /**
     * Listeners are kept in order and may repeat. They are called from the scroll listener only
     * the first time the recommend frame is seen.
     */
    public void addVisibleListener(VisibleListener listener) {
        if (this.visibleListeners == null) {
            this.visibleListeners = new ArrayList<>();
        }
        this.visibleListeners.add(listener);
    }

    /**
     * Places the flicker overlay over the cover using the cover's screen position. The overlay is
     * offset 4.5dp up and to the left, and it starts 100ms later. Nothing happens while the cover
     * is off screen. The stub can only be inflated once; a second call fails inside the try and is
     * only printed.
     */
    public void showCoverFlicker(Rect rect) {
        if (coverView.getGlobalVisibleRect(rect)) {
            int left = rect.left;
            int top = rect.top;
            try {
                ViewStub viewStub = (ViewStub) this.findViewById(R.id.bookinfo_cover_flicker_stub);
                View inflate = viewStub.inflate();
                coverFlicker = (CoverflickerView) inflate.findViewById(R.id.view_cover_flicker);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverFlicker.getLayoutParams();
                int halfCoverMargin = Utils.dpToPx(this, 4.5f);
                layoutParams.topMargin = top - halfCoverMargin;
                layoutParams.leftMargin = left - halfCoverMargin;
                coverFlicker.setLayoutParams(layoutParams);
                CommonUtils.runOnMainThreadDelayed(new CoverflickerStarter(this), 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only requests coming from "bookinfo" arm the notice update, which onRestart carries out.
     */
    @Subscribe
    public void OnOpenNoticeSettingEvent(OpenNoticeSettingEvent event) {
        if (event != null && "bookinfo".equals(event.from)) {
            pendingNoticeSetting = true;
        }
    }

    /**
     * Sets the read button label and the open-VIP line for the case chosen by refreshPriceState.
     * cacheName is a non-empty literal, so every TextUtils.isEmpty(cacheName) choice below
     * resolves to cacheName. Cases 1, 2, 4 and 5 read priceInfo's event, and the countdown line is
     * disabled there.
     */
    public void updateVipButton(int code) {
        String noAdRead = "开通VIP 免广告阅读本书";
        String vipFreeRead = "您已开通VIP 免费阅读本书";
        String specialPrice = "限时特价";
        String vipNoAd = "VIP免广告读";
        String vipNoAdRead = "您已开通VIP 免广告阅读本书";
        String startRead = "开始阅读";
        String cacheName = "开通VIP，可缓存!";
        switch (code) {
            case 0: //开始阅读
                if (viewConfig.isShowOpenVip()) {
                    openVipText.setVisibility(View.VISIBLE);
                    openVipText.setClickable(true);
                    openVipText.setEnabled(true);
                    UserAccountState state = vipState;
                    if (state.monthlyActive) {
                        openVipText.setText(!TextUtils.isEmpty(cacheName) ? cacheName : vipNoAdRead);
                    } else {
                        boolean showHint = state.showMonthlyHint;
                        openVipText.setText(!TextUtils.isEmpty(cacheName) ? cacheName : noAdRead);
                    }
                }
                searchText.setText("开始阅读");
                searchContainer.setBackgroundResource(R.drawable.reader_reward_bg_watch_video);
                break;
            case 1:
                // Limit-free without monthly access shows the remaining event time as a
                // non-clickable line.
                if (viewConfig.isShowOpenVip() && priceInfo.getEvent() != null) {
                    openVipText.setVisibility(View.VISIBLE);
                    String timeText = DateHelper.formatRemainingTime(priceInfo.getEvent().getTimeRemaining());
                    openVipText.setText(timeText);
                    openVipText.setClickable(false);
                    openVipText.setEnabled(false);
                }
                searchText.setText("限时免费");
                break;
            case 2:
                if (viewConfig.isShowOpenVip() && priceInfo.getEvent() != null) {
                    openVipText.setVisibility(View.VISIBLE);
                    String timeText = DateHelper.formatRemainingTime(priceInfo.getEvent().getTimeRemaining());
                    openVipText.setText(timeText);
                    openVipText.setClickable(false);
                    openVipText.setEnabled(false);
                }
                // Uses "限时折扣" when the price is not book-based (enabled false) and "限时特价" when it
                // is.
                searchText.setText(!vipState.enabled ? "限时折扣" : specialPrice);
                break;
            case 3:
                searchText.setText("开始阅读");
                searchContainer.setBackgroundResource(R.drawable.reader_reward_bg_watch_video);
                if (viewConfig.isShowOpenVip()) {
                    openVipText.setVisibility(View.VISIBLE);
                    UserAccountState state = vipState;
                    if (state.monthlyActive) {
                        openVipText.setText(TextUtils.isEmpty(cacheName) ? "您已开通VIP 享8折优惠" : cacheName);
                    } else {
                        boolean showHint = state.showMonthlyHint;
                        openVipText.setText(TextUtils.isEmpty(cacheName) ? "开通VIP 立享8折优惠" : cacheName);
                    }
                    openVipText.setClickable(true);
                    openVipText.setEnabled(true);
                }
                break;
            case 4:
                // With an active monthly VIP, the button offers VIP reading in orange. Txt books
                // that allow free reading get the "no ads" wording.
                if (vipState.monthlyActive) {
                    if (viewConfig.isShowOpenVip()) {
                        openVipText.setVisibility(View.VISIBLE);
                        if (isTxtBook() && isAllowFreeBook()) {
                            openVipText.setText(!TextUtils.isEmpty(cacheName) ? cacheName : vipNoAdRead);
                        } else {
                            openVipText.setText(!TextUtils.isEmpty(cacheName) ? cacheName : vipFreeRead);
                        }
                        openVipText.setClickable(true);
                        openVipText.setEnabled(true);
                    }
                    searchText.setText(!isTxtBook() || !isAllowFreeBook() ? "VIP免费读" : vipNoAd);
                    searchContainer.setBackgroundResource(R.drawable.bg_book_detail_vip_orange);
                    break;
                }
                if (viewConfig.isShowOpenVip() && priceInfo.getEvent() != null) {
                    String timeText = DateHelper.formatRemainingTime(priceInfo.getEvent().getTimeRemaining());
                    openVipText.setVisibility(View.VISIBLE);
                    openVipText.setText(timeText);
                    openVipText.setClickable(false);
                    openVipText.setEnabled(false);
                }
                searchText.setText("限时免费");
                searchContainer.setBackgroundResource(R.drawable.bg_book_detail_vip_orange);
                break;
            case 5:
                if (vipState.monthlyActive) {
                    if (viewConfig.isShowOpenVip() && priceInfo.getEvent() != null) {
                        openVipText.setVisibility(View.VISIBLE);
                        String timeText = DateHelper.formatRemainingTime(priceInfo.getEvent().getTimeRemaining());
                        openVipText.setText(timeText);
                        openVipText.setVisibility(View.VISIBLE);
                        openVipText.setClickable(true);
                        openVipText.setEnabled(true);
                    }
                    searchText.setText(!isTxtBook() || !isAllowFreeBook() ? "VIP免费读" : vipNoAd);
                    searchContainer.setBackgroundResource(R.drawable.bg_book_detail_vip_orange);
                    break;
                }
                if (viewConfig.isShowOpenVip() && priceInfo.getEvent() != null) {
                    openVipText.setVisibility(View.VISIBLE);
                    String timeText = DateHelper.formatRemainingTime(priceInfo.getEvent().getTimeRemaining());
                    openVipText.setVisibility(View.VISIBLE);
                    openVipText.setText(timeText);
                    openVipText.setClickable(false);
                    openVipText.setEnabled(false);
                }
                searchText.setText(!vipState.enabled ? "限时折扣" : specialPrice);
                searchContainer.setBackgroundResource(R.drawable.bg_book_detail_vip_orange);
                break;
            // Monthly-readable books without an offer: active VIPs get the orange VIP label, and
            // everyone else gets a plain read label, "免费阅读" for free txt books.
            case 6: {
                boolean free = isTxtBook() && isAllowFreeBook();
                if (vipState.monthlyActive) {
                    if (viewConfig.isShowOpenVip()) {
                        openVipText.setVisibility(View.VISIBLE);
                        if (free) {
                            openVipText.setText(!TextUtils.isEmpty(cacheName) ? cacheName : vipNoAdRead);
                        } else {
                            openVipText.setText(!TextUtils.isEmpty(cacheName) ? cacheName : vipFreeRead);
                        }
                        openVipText.setClickable(true);
                        openVipText.setEnabled(true);
                    }
                    searchText.setText(!free ? "VIP免费读" : vipNoAd);
                    searchContainer.setBackgroundResource(R.drawable.bg_book_detail_vip_orange);
                    break;
                }
                if (viewConfig.isShowOpenVip()) {
                    Utils.getDataCallback();
                    openVipText.setVisibility(View.VISIBLE);
                    openVipText.setClickable(true);
                    openVipText.setEnabled(true);
                    if (free) {
                        boolean showHint = vipState.showMonthlyHint;
                        openVipText.setText(!TextUtils.isEmpty(cacheName) ? cacheName : noAdRead);
                    } else {
                        boolean showHint = vipState.showMonthlyHint;
                        openVipText.setText(TextUtils.isEmpty(cacheName) ? "开通VIP 免费读本书" : cacheName);
                    }
                }
                searchText.setText(free ? "免费阅读" : startRead);
                searchContainer.setBackgroundResource(R.drawable.reader_reward_bg_watch_video);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 0, 3 and 4 re-enable the button as "下载". 1 and 5 show waiting and 2 shows downloading, both
     * disabled. Other codes leave it unchanged.
     */
    public void updateDownloadButton(int statusCode) {
        switch (statusCode) {
            case 0:
            case 3:
            case 4:
                downloadContainer.setEnabled(true);
                downloadContainer.setClickable(true);
                downloadText.setText("下载");
                break;
            case 5:
                downloadContainer.setEnabled(false);
                downloadContainer.setClickable(false);
                downloadText.setText("等待中...");
                break;
            case 1:
                // 等待缓存
                downloadContainer.setEnabled(false);
                downloadContainer.setClickable(false);
                downloadText.setText("等待中...");
                break;
            case 2:
                // 下载中
                downloadContainer.setEnabled(false);
                downloadContainer.setClickable(false);
                downloadText.setText("下载中...");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Lets a playing video leave fullscreen first; the back press then stops there.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
        // 闪屏进来的要回到首页
        if (getIntent() != null && getIntent().getBooleanExtra("from_splash", false)) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        // Stops the search-click timer that onCreate started for launches from search.
        if (openParams.fromSearchToBookDetail) {
            SearchClickSceneManager.getInstance().cancelTimer();
        }
    }

    @Subscribe
    public void onBookAdded(BookCreatedEvent event) {
        // Reacts only to this book while it is shown as off-shelf. The UI change goes through the
        // main-thread handler.
        if (event.getBookId().equals(bookId) && bookShelfHelper != null && !bookShelfHelper.isOnShelf()) {
            handler.sendEmptyMessage(0);
        }
    }

    @Subscribe
    public void onBookRemoved(TextEvent event) {
        // The shelf state changes at once. The button redraw is posted to the UI thread because
        // bus events may come from another thread.
        if (event.getBookId().equals(bookId) && bookShelfHelper != null
                && bookShelfHelper.isOnShelf()) {
            bookShelfHelper.setOnShelf(false);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshShelfButton();
                }
            });
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Every path must reach the matching exit call, including the early return in the download
        // branch.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // When BookRequests.canRequestNow() is false, the tap only goes through tracking.
        if (BookRequests.canRequestNow()) {
            // Back and retry taps do not count as a content click for the search scene.
            if (view.getId() != R.id.fm_back && view.getId() != R.id.tv_back && view.getId() != R.id.load_error_hint_btn) {
                SearchClickSceneManager.getInstance().setHasClickItem(true);
            }
            if (view.getId() == R.id.fm_back || view.getId() == R.id.tv_back) {
                onBackPressed();
            } else if (view.getId() == R.id.rl_community_container) {
                BookDetailActions.openBookCommunity(this, bookInfo, 0, "0");
            } else if (view.getId() == R.id.rl_share_container) {
                BookDetailActions.getInstance().showShareDialog(bookInfo, this, null);
            } else if (view.getId() == R.id.book_author) {
                if (bookInfo != null) {
                    Intent intent = AuthorBooksActivity.createIntent(this, bookInfo.getAuthor());
                    intent.putExtra("fromBookinfo", true);
                    this.startActivity(intent);
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("param1", bookInfo.getId());
                    param.put("param2", bookInfo.getAuthor());
                    AppHelper.recordEventWithParams("274", AppHelper.buildEventId(), null, param);
                    int switchState = AppConstants.flag;
                }
            } else if (view.getId() == R.id.tv_open_monthly) {
                if (!TeenagerModeManager.isTeenagerModeOn()) {
                    if (bookInfo != null) {
                        if (AppHelper.hasAccount()) {
                            VipCenterLauncher appGraph = new VipCenterLauncher(this);
                            appGraph.openVipCenterForChapter("书籍详情页", null, bookInfo.getId(), bookInfo.getTitle(), -1);

                            HashMap<String, String> param = new HashMap<String, String>();
                            param.put("param1", bookInfo.getId());
                            AppHelper.recordEventWithParams("32", AppHelper.buildEventId(), null, param);
                        } else {
                            // 未登录，去登录
                            startActivity(ZssqLoginActivity.createIntent(this));
                        }
                    }
                } else {
                    DialogUtil.showTeenModeDialog(this);
                }

            } else if (view.getId() == R.id.book_info_toc_container) {
                TocController tocHelper = chapterHelper;
                UserAccountState vipState = this.vipState;
                BookShelfHelper bookShelfHelper = this.bookShelfHelper;
                BookReadLauncher appGraph = this.tocController;
                if (!isFinishing() && !isDestroyed()) {
                    // The dialog needs all four helpers, so it does not open while any of them is
                    // null, such as when no book id was given.
                    if (tocHelper != null && vipState != null && bookShelfHelper != null && appGraph != null) {
                        try {
                            NewBookInfoTocDialog tocFragment = new NewBookInfoTocDialog(vipState, tocHelper, bookShelfHelper, appGraph);
                            tocFragment.show(getFragmentManager(), "NewBookInfoTocDialog");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (view.getId() == R.id.score_container) {
                // 跳转到圈子
                BookDetailActions.openBookCommunity(this, bookInfo, 2, "4");
            } else if (view.getId() == R.id.book_detail_info_add) {
                // 加入书架
                if (bookShelfHelper != null && openParams != null) {
                    bookShelfHelper.toggleShelf(bookInfo, openParams);
                }
            } else if (view.getId() == R.id.book_detail_info_search) {
                // 开始阅读
                if (tocController != null) {
                    tocController.openReaderWithRecord(false, false);
                    // Switches the label to "searching" while the reader opens. onRestart sets it
                    // back.
                    updateSearchButton(true);
                }
            } else if (view.getId() == R.id.book_detail_info_download) {
                // Checks run in order: a full read-record list shows a toast; a guest goes to
                // login; a free book for a non-VIP shows the charge dialog and returns early;
                // otherwise the download is reported.
                if (AppHelper.isReadRecordFull()) {
                    ToastUtil.showToast("最多只能添加300本，请删除多余的小说后再进行缓存");
                } else if (AppHelper.hasAccount()) {
                    if (isAllowFreeBook() && !UserHelper.getInstance().isMonthlyVipActive()) {
                        DialogUtil.showChargeDialog(this, R.string.download_become_vip_title, "3");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (downloadManager != null) {
                        downloadManager.reportEvent();
                    }
                } else {
                    BookDetailActions.openLogin(this);
                }
            } else if (view.getId() == R.id.load_error_hint_btn) {
                initData();
            } else if (view.getId() == R.id.book_cover_container) {
                if (tocController != null) {
                    tocController.openReaderWithRecord(false, false);
                }
            } else if (view.getId() == R.id.remain_container) {
                openWebPage("q5");
            } else if (view.getId() == R.id.total_follow_container) {
                openWebPage("q5");
            } else if (view.getId() == R.id.book_detail_audio_play) {
                // The book is put on the shelf first, if it is not there yet, then opened with the
                // current toc id, which may be null.
                if (bookShelfHelper != null && !bookShelfHelper.isOnShelf() && openParams != null && bookInfo != null) {
                    bookShelfHelper.toggleShelf(bookInfo, openParams);
                }
                try {
                    String tocId = null;
                    if (chapterHelper != null)
                        tocId = chapterHelper.getTocId();
                    BookOpener.openBook(this, bookInfo, tocId, bookId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound and hidden per config first, then the intent is parsed
        // and helpers built, then data is requested, and the bus is registered last.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bookinfo);

        statusBarHeight = AppHelper.getStatusBarHeight(AppInfoHolder.getInstance().getContext());
        toolbarHeight = Utils.dpToPx(this, 50.0F);

        // Sizes the status-bar placeholder and makes the window draw behind the status bar. From
        // Lollipop the bar is transparent; on KitKat it is translucent. Older versions hide the
        // placeholder, which bindBookInfo then leaves out of the header height.
        try {
            statusBarPlaceholder = findViewById(R.id.status_bar_place_holder_view);
            ViewGroup.LayoutParams layoutParams = statusBarPlaceholder.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusBarPlaceholder.setLayoutParams(layoutParams);

            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            View mChildOfContent = contentView.getChildAt(0);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                statusBarPlaceholder.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RelativeLayout contentRootLayout = (RelativeLayout) findViewById(R.id.new_book_info_root);
        mainScrollView = (NestedScrollView) findViewById(R.id.main_scroll_view);

        loadingContainer = (RelativeLayout) findViewById(R.id.loading_and_error_container);
        loadingProgress = (ProgressBar) findViewById(R.id.pb_loading);
        loadErrorButton = (ImageView) findViewById(R.id.load_error_hint_btn);
        contentRoot = (RelativeLayout) findViewById(R.id.content_root);

        audioPlayContainer = (RelativeLayout) findViewById(R.id.book_detail_audio_play);
        audioPlayContainer.setVisibility(View.GONE);

        addShelfContainer = (RelativeLayout) findViewById(R.id.book_detail_info_add);
        addShelfIcon = (ImageView) findViewById(R.id.book_detail_info_add_iv);
        addShelfText = (TextView) findViewById(R.id.book_detail_info_add_text);
        searchContainer = (RelativeLayout) findViewById(R.id.book_detail_info_search);
        searchText = (TextView) findViewById(R.id.book_detail_info_search_text);
        downloadContainer = (RelativeLayout) findViewById(R.id.book_detail_info_download);
        downloadIcon = (ImageView) findViewById(R.id.book_detail_info_download_iv);
        downloadText = (TextView) findViewById(R.id.book_detail_info_download_text);

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        titleTopText = (TextView) findViewById(R.id.tv_title_top);

        backContainer = (FrameLayout) findViewById(R.id.fm_back);
        backText = (TextView) findViewById(R.id.tv_back);

        communityContainer = (RelativeLayout) findViewById(R.id.rl_community_container);
        shareContainer = (RelativeLayout) findViewById(R.id.rl_share_container);
        backIcon = (ImageView) findViewById(R.id.iv_book_info_back);
        shareIcon = (ImageView) findViewById(R.id.iv_book_info_share);
        communityIcon = (ImageView) findViewById(R.id.iv_community);
        communityText = (TextView) findViewById(R.id.tv_community_text);
        if (TeenagerModeManager.isTeenagerModeOn()) {
            communityContainer.setVisibility(View.GONE);
            shareContainer.setVisibility(View.GONE);
        }
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        bannedText = (TextView) findViewById(R.id.tv_banned);
        netSearchContainer = (LinearLayout) findViewById(R.id.net_fully_search_container);
        netSearchText = (TextView) findViewById(R.id.tv_net_fully_search);
        noBannedContainer = (LinearLayout) findViewById(R.id.no_banned_container);
        scoreContainer = (RelativeLayout) findViewById(R.id.score_container);
        scoreText = (TextView) findViewById(R.id.book_score);
        starBar = (StarBar) findViewById(R.id.book_star);
        commentCountText = (TextView) findViewById(R.id.book_info_comment_count);
        remainText = (TextView) findViewById(R.id.book_info_remain);
        readerRemainText = (TextView) findViewById(R.id.tv_reader_remain);
        totalFollowText = (TextView) findViewById(R.id.tv_total_follow);
        editorCommentText = (TextView) findViewById(R.id.book_info_editors);
        basicContentContainer = (LinearLayout) findViewById(R.id.ll_basic_content_container);
        tagRecyclerView = (RecyclerView) findViewById(R.id.tag_recycler_view);

        LinearLayoutManager tagLayoutManager = new LinearLayoutManager(this);
        tagLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        tagRecyclerView.setLayoutManager(tagLayoutManager);
        shortIntroText = (TextView) findViewById(R.id.short_intro_desc);
        descArrow = (ImageView) findViewById(R.id.desc_arrow);
        tocContainer = (RelativeLayout) findViewById(R.id.book_info_toc_container);
        tocUpdateTimeText = (TextView) findViewById(R.id.toc_update_time);
        tocChapterTitleText = (TextView) findViewById(R.id.toc_chapter_title);
        tocDivider = findViewById(R.id.view_toc_divide);
        chapterNameText = (TextView) findViewById(R.id.tv_chapter_name);
        chapterContentText = (TextView) findViewById(R.id.tv_chapter_content);
        continueReadText = (TextView) findViewById(R.id.tv_continue_read);
        chapterDivider = findViewById(R.id.view_chapter_divide);
        recommendFrame = (FrameLayout) findViewById(R.id.content_frame_recommend);
        copyrightContainer = findViewById(R.id.copy_right_container);
        publicInfoText = (TextView) findViewById(R.id.tv_public_info);

        new Rect();
        // Used by the scroll listener for its on-screen check.
        visibleRect = new Rect();
        new Rect();

        rankingContainer = (LinearLayout) findViewById(R.id.layout_ranking_container);
        bookDataDivider = findViewById(R.id.view_divider_book_data);
        editorDivider = findViewById(R.id.view_divider_editor);
        hotRankingText = (TextView) findViewById(R.id.tv_hot_ranking);
        totalFollowValueText = (TextView) findViewById(R.id.total_book_info_follow);
        topCoverView = (NewCoverView) findViewById(R.id.iv_book_cover_top);
        coverTopFrame = (FrameLayout) findViewById(R.id.fl_book_cover_top);
        findViewById(R.id.remain_container).setOnClickListener(this);
        findViewById(R.id.total_follow_container).setOnClickListener(this);
        // Must be read before the visibility toggles below and before initData, which both consult
        // it.
        viewConfig = BookInfoApiService.getInstance().getViewConfig();

        backContainer.setOnClickListener(this);
        backText.setOnClickListener(this);
        communityContainer.setOnClickListener(this);
        shareContainer.setOnClickListener(this);
        tocContainer.setOnClickListener(this);
        audioPlayContainer.setOnClickListener(this);
        addShelfContainer.setOnClickListener(this);
        searchContainer.setOnClickListener(this);
        downloadContainer.setOnClickListener(this);

        mainScrollView.setOnScrollChangeListener(scrollListener);

        scoreContainer.setOnClickListener(this);
        loadErrorButton.setOnClickListener(this);
        netSearchText.setOnClickListener(this);

        ((View) this.scoreContainer.getParent()).setVisibility(viewConfig.isShowBookData() ? View.VISIBLE : View.GONE);
        ((View) this.rankingContainer).setVisibility(viewConfig.isShowBookData() ? View.VISIBLE : View.GONE);
        // Sections turned off by the server config are hidden before any data arrives, so they
        // never flash on screen.
        this.bookDataDivider.setVisibility(viewConfig.isShowBookData() ? View.VISIBLE : View.GONE);
        ((View) this.editorCommentText).setVisibility(viewConfig.isShowEditorRecommend() ? View.VISIBLE : View.GONE);
        this.editorDivider.setVisibility(viewConfig.isShowEditorRecommend() ? View.VISIBLE : View.GONE);
        ((View) this.basicContentContainer).setVisibility(viewConfig.isShowContentbasic() ? View.VISIBLE : View.GONE);
        ((View) this.tocContainer).setVisibility(viewConfig.isShowCatalog() ? View.VISIBLE : View.GONE);
        this.tocDivider.setVisibility(viewConfig.isShowCatalog() ? View.VISIBLE : View.GONE);

        PushFeedback.sendFeedback(getIntent());

        IntentFilter themeFilter = new IntentFilter();
        themeFilter.addAction("broadcastOnThemeChanged");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(themeReceiver, themeFilter);
        this.pageRefresher = new NightModeOverlay(this);
        this.openParams = BookDetailParams.fromIntent(this.getIntent());
        this.bookId = this.openParams.bookId;

        // Launches from search reset and start the scene timer, and return result code 21 with the
        // result index and book id.
        if (this.openParams.fromSearchToBookDetail) {
            SearchClickSceneManager.getInstance().reset();
            SearchClickSceneManager.getInstance().startTimer();

            Intent intent = new Intent();
            intent.putExtra("extra_search_to_book_info_index", this.openParams.searchToBookInfoIndex);
            intent.putExtra("extra_search_to_book_info_book_id", this.bookId);
            this.setResult(21, intent);
        }

        this.vipState = new UserAccountState();

        // Each helper needs the one before it, so an empty book id leaves all four null and click
        // handling skips them.
        if (!TextUtils.isEmpty(bookId)) {
            bookShelfHelper = new BookShelfHelper(bookId, this);
        }

        if (bookShelfHelper != null && openParams != null) {
            this.tocController = new BookReadLauncher(bookShelfHelper, openParams);
        }

        if (bookShelfHelper != null && tocController != null && vipState != null) {
            this.downloadManager = new BookShelfTracker(bookShelfHelper, vipState, tocController, openParams);
        }

        if (bookShelfHelper != null) {
            this.chapterHelper = new TocController(bookShelfHelper);
        }

        // The requests may answer before the bus is registered, but the request callbacks do not
        // use the bus.
        initData();
        BusHolder.getBus().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Releases the theme receiver and the bus registration taken in onCreate.
        super.onDestroy();
        unregisterReceiver(this.themeReceiver);
        BusHolder.getBus().unregister(this);
    }

    @Subscribe
    public void onDownloadStatus(DownloadStatusEvent downloadStatusEvent) {
        try {
            if (this.bookId.equals(downloadStatusEvent.getBookId())) {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateDownloadButton(downloadStatusEvent.getStatus());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onHideAdEvent(HideAdEvent hideAdEvent) {
        // The ad divider is hidden together with the ad container.
        View adView = findViewById(R.id.new_book_info_ad_view);
        if (adView != null) {
            adView.setVisibility(View.GONE);
            findViewById(R.id.view_divider_ad).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the "opening" dialog so it cannot remain while another screen is on top.
        isResumed = false;
        try {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRestart() {
        // Runs when returning from another screen, such as the reader, so helpers, labels, price
        // state and download state are refreshed.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        this.notifyBookInfoChanged();
        updateSearchButton(false);

        if (this.bookInfo != null) {
            refreshPriceState();
        }

        // Books not in the cached list use status 0, which enables the download button; cached
        // books use their stored download status.
        int status = 0;
        String bookId = this.bookId;
        if (AppHelper.isInCachedList(bookId)) {
            BookDlRecord bookDlRecord = BookDlRecordHelper.getInstance().get(bookId);
            if (bookDlRecord != null) {
                status = bookDlRecord.getStatus();
            }
        }
        this.updateDownloadButton(status);

        try {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
        // Performs the notice update requested through OpenNoticeSettingEvent once, then clears
        // the request.
        if (pendingNoticeSetting) {
            LogUtil.error("dev,", "bookinfo");
            PushBadgeHelper.ensureUpdateNotice();
            pendingNoticeSetting = false;
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        isResumed = true;
        // Refreshes the night-mode overlay in case the theme changed while the screen was hidden.
        if (this.pageRefresher != null) {
            this.pageRefresher.updateOverlay();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Subscribe
    public void onShowThirdAd(AdShowEvent e) {
        if (e != null && AppHelper.shouldShowRewardAd() && AppConstants.isSwitchOn(this, "switch_ad_book_info")
                && !ReaderManager.getInstance().isSessionValid()) {
            NativeAdContainer new_book_info_ad_view = (NativeAdContainer) findViewById(R.id.new_book_info_ad_view);
            throw null;
        }
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Hands the decorator from the launch parameters to the API client on every start.
        BookApiClient.getInstance().bookInfo = openParams.decorator;
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Subscribe
    public void onTocItemClickEvent(ChapterLinkEvent chapterLinkEvent) {
        // Only the activity whose hash code matches the event index reacts, so other open detail
        // screens ignore the tap.
        if (chapterLinkEvent != null && chapterLinkEvent.getIndex() == this.hashCode()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            BookSummary fullBook = bookInfo;
            if (fullBook != null) {
                progressDialog.setMessage(AppUtils.newBuilder("正在打开").append(fullBook.getTitle()).append("...").toString());
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            if (chapterLinkEvent.getChapterLink() != null && this.tocController != null && this.bookShelfHelper != null && this.chapterHelper != null) {
                BookShelfHelper bookShelfHelper = this.bookShelfHelper;
                TocController tocSummary = this.chapterHelper;
                ChapterLink link = chapterLinkEvent.getChapterLink();
                try {
                    TocSummary summary = tocSummary.getSummary();
                    // Creates or updates the toc read record so the reader opens at the picked
                    // chapter. Order is 1-based and the stored index is 0-based (order 1 gives
                    // index 0), with the position reset to character 0.
                    TocReadRecord tocReadRecord = TocReadRecordHelper.getInstance().get(summary.get_id());
                    if (tocReadRecord == null) {
                        TocReadRecordHelper.getInstance()
                                .create(bookShelfHelper.getBookId(), summary.get_id(), summary.getHost(), link.getTitle(), link.getOrder() - 1, 0);
                    } else {
                        tocReadRecord.setTocId(summary.get_id());
                        tocReadRecord.setChapterTitle(link.getTitle());
                        tocReadRecord.setChapterIndex(link.getOrder() - 1);
                        tocReadRecord.setCharIndex(0);
                        tocReadRecord.setBookId(bookShelfHelper.getBookId());
                        TocReadRecordHelper.getInstance().update(tocReadRecord);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Opens the reader even if saving the record failed.
                this.tocController.openReaderWithRecord(true, false);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Implemented by sections that need to know when the recommend area first scrolls into view.
     */
    public interface VisibleListener {
        void onVisible();
    }

}
