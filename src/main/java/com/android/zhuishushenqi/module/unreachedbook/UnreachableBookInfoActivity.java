/*
 * Shows a detail page for a book the app cannot open directly, built from a presenter that loads
 * the book's info and a list of recommended books. initEventAndData binds the views, makes the
 * status bar transparent and, when an id arrived with the intent, starts both loads; the presenter
 * answers through showBookInfo, showRecommendBooks or showMessage. Those callbacks move the screen
 * between loading, content and error states with showLoadState. Recommended rows are tagged with
 * their book id, so shelf-change events can find each row and restyle its shelf button. The static
 * localBookAction is shared by all instances: onRestart acts on it, and both onRestart and
 * onDestroy reset it to -1.
 */
package com.android.zhuishushenqi.module.unreachedbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.module.localbook.LocalBookUtil;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.event.BookShelfChangedEvent;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.unreachbook.OptRecommendBook;
import com.sollalix.zhuishushenqi.model.unreachbook.UnreachableBookDetail;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.exposure.BookExposureRecorder;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.ui.BestReviewsFragment;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookDetailParams;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookReadLauncher;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookShelfHelper;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;
import app.prefs.AppPrefs;
import app.util.AppUtils;
import com.squareup.otto.Subscribe;
import analytics.ExposureReporter;

/**
 * Screen for an unreachable book: a collapsing header with the title and intro, a best-reviews
 * fragment, a recommendation list and a bottom action button whose label depends on the book type.
 */
@NBSInstrumented
public class UnreachableBookInfoActivity extends BaseActivity<UnreachableBookPresenter> implements UnreachableBookView {
    /**
     * Read from the intent in initIntentData; when empty, initEventAndData shows the error state
     * and loads nothing.
     */
    String bookId;
    /**
     * Overwritten from the loaded bean in showBookInfo and then passed to updateBottomButton to
     * pick the button label.
     */
    @IntRange(from = 0, to = 3)
    int bookType;
    RelativeLayout contentRoot;
    ProgressBar loadingProgress;
    FrameLayout gradientBg;
    NewCoverView bookCoverTop;
    FrameLayout backContainer;
    LinearLayout recommendContainer;
    AppBarLayout appBarLayout;
    TextView titleTop;
    ImageView backIcon;
    FrameLayout bookCoverTopContainer;
    CollapsingToolbarLayout collapsingToolbarLayout;
    NewCoverView bookDetailCover;
    NestedScrollView mainScrollView;
    LinearLayout booksContainer;
    View toolBar;
    TextView goBrowserButton;
    FrameLayout mainContentContainer;
    public BookDetailParams intentData;
    LinearLayout bottomButtonLayout;
    RelativeLayout loadingAndErrorContainer;
    ImageView loadErrorHintBtn;
    TextView shortIntroDesc;
    ImageView descArrow;
    LinearLayout bottomSpaceLayout;
    public BookShelfHelper relatedBookPresenter;
    /**
     * One rectangle reused by the scroll listener on every scroll event, so no object is allocated
     * per event.
     */
    private Rect visibleRect = new Rect();
    String srcBookId;
    TextView bookTitle;
    boolean isNoOfficialCopyright = true;
    private int officialCopyright = 1;
    String searchTxt = "";
    String officialAccount = "";
    View statusBarPlaceHolderView;
    String bookUrl;
    /**
     * Measured in initEventAndData; showBookInfo adds it to the header height only while the
     * status bar placeholder is visible.
     */
    private int statusBarHeight;
    /**
     * toolbar 高度
     */
    private int toolbarHeight;
    /**
     * Cached app bar scroll range; 0 means it has not been measured yet, and updateTitleAlpha
     * measures it again on its next call.
     */
    private int appBarScrollRange;
    private boolean isToolbarCollapsed;
    private UnreachableBookDetail.UnreachableBookInfoBean bookInfo;
    /**
     * Latched to true the first time the recommendation area is on screen and never cleared again.
     */
    private boolean hasReportedExposure;
    private String deviceId;
    /**
     * Static, so the value is shared across instances; onRestart runs the unreachable-book search
     * only when it is 1, and then resets it.
     */
    public static int localBookAction = -1;

    public UnreachableBookInfoActivity() {
    }

    /**
     * Builds the launch intent with the book id and an open type of 0, through the app's
     * IntentBuilder.
     */
    public static Intent createIntent(Context context, String bookId) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, UnreachableBookInfoActivity.class);
        builder.putString("book_id", bookId);
        builder.putInt("open_type", 0);
        return builder.build();
    }

    /**
     * Maps an app bar offset to toolbar opacity. For example, with a range of 300 and an offset of
     * -150: 150*100/300 = 50 in integer math, so alpha is 0.5 and the toolbar colour is white at
     * alpha 127. Because of the integer step, alpha moves in whole-percent steps.
     */
    static void updateTitleAlpha(UnreachableBookInfoActivity detailActivity, int offset) {
        // The range can still be 0 before layout, so it is measured again on each call until it is
        // nonzero.
        if (detailActivity.appBarScrollRange == 0) {
            detailActivity.appBarScrollRange = detailActivity.appBarLayout.getTotalScrollRange();
        }

        // Skips the whole update while the range is 0, which also avoids a division by zero.
        if (detailActivity.appBarScrollRange != 0) {
            float alpha = (float)((double)(Math.abs(offset) * 100 / detailActivity.appBarScrollRange) / 100.0D);
            int alphaValue = (int)(255.0F * alpha);
            detailActivity.toolBar.setBackgroundColor(Color.argb(alphaValue, 255, 255, 255));
            detailActivity.statusBarPlaceHolderView.setAlpha(alpha);
            // The small title and cover appear only at exactly full opacity, that is, once the
            // header is scrolled by the full range. Any lower value hides them again.
            if (alpha == 1.0F) {
                detailActivity.titleTop.setVisibility(View.VISIBLE);
                detailActivity.bookCoverTopContainer.setVisibility(View.VISIBLE);
            } else {
                detailActivity.titleTop.setVisibility(View.GONE);
                detailActivity.bookCoverTopContainer.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Inflates one recommendation row without attaching it, fills in the cover, title, tags and
     * reader count, and wires the row click and the shelf button. It then appends the row and
     * records exposure, using position plus one as the 1-based slot.
     */
    private void addRecommendBookItem(OptRecommendBook.OptRecommendBookBean book, int position) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.newbook_author_book_item, (ViewGroup)booksContainer, false);
        ((CoverView)itemView.findViewById(R.id.book)).setImageUrl(ApiService.IMG_BASE_URL + book.getCover(), R.drawable.cover_default);
        ((TextView)itemView.findViewById(R.id.title)).setText(book.getTitle());
        View container = itemView.findViewById(R.id.container);
        // The click target carries the book id as well; the row itself is tagged further down.
        container.setTag(book.get_id());
        TextView tags = (TextView) itemView.findViewById(R.id.tv_tags);
        TextView latelyFollower = (TextView) itemView.findViewById(R.id.followcount);
        TextView addShelf = (TextView) itemView.findViewById(R.id.tv_add_to_book_shelf);
        String isSerial = book.isSerial() ? "连载" : "完结";
        // A book counts as on the shelf when the read-record helper returns any record for its id.
        boolean isOnSelf = BookReadRecordHelper.getInstance().getOnShelf(book.get_id()) != null;
        tags.setText(isSerial.concat(" · ").concat(book.getMajorCate()).concat(AppUtils.newBuilder(" · ").append(book.getMinorCate()).toString()));
        // With zero or fewer followers the reader-count text is left as the layout inflated it.
        if (book.getLatelyFollower() > 0) {
            latelyFollower.setText(String.format("%s人在读", SystemUtils.AppUtils.formatWanShort((int) book.getLatelyFollower())));
        }
        // Opening a recommended book starts the full book detail page with exposure extras
        // attached to the intent, and also reports the click.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = NewBookInfoActivity.createIntent(view.getContext(), book.get_id(), 1);
                BookExposureManager.getInstance().putExposureExtras(intent, "1002", "-1", "无库书详情页推荐", "-1", "1", "-1");
                ExposureReporter.trackExposureWithFlags("书籍曝光", book.get_id(), book.getTitle(), "清库书详情页推荐", 1, book.isAllowMonthly(), book.isAllowFree(), !book.isSerial());
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // onAddOrDeleteBook compares this row tag with the changed book id, so the tag must be the
        // plain book id string.
        itemView.setTag(book.get_id());
        updateAddShelfButton(addShelf, isOnSelf);
        // The click listener receives the text view so it can restyle the same button after the
        // shelf changes.
        addShelf.setOnClickListener(new FavoriteClickListener(this, book, addShelf));
        booksContainer.addView(itemView);
        ProtocolStats.getInstance();
        BookExposureBean exposureBean = new BookExposureBean("1006", "1002", book.get_id(), "1", "无库书详情页推荐", "0", 0);
        BookExposureManager.getInstance().addExposure(exposureBean);
        ExposureReporter.trackSceneExposureForContext(this, book.get_id(), book.getTitle(), "清库书详情页推荐", position + 1, book.isAllowMonthly(), book.isAllowFree(), !book.isSerial());
    }


    /**
     * Two styles: on the shelf, a grey label with the background removed (resource 0); otherwise,
     * a red label on the add-to-shelf drawable.
     */
    final void updateAddShelfButton(TextView textView, boolean onShelf) {
        if (onShelf) {
            textView.setText("已在书架");
            textView.setTextColor(Color.parseColor("#CCCCCC"));
            textView.setBackgroundResource(0);
        } else {
            textView.setText("加入书架");
            textView.setTextColor(Color.parseColor("#D82626"));
            textView.setBackgroundResource(R.drawable.bg_detail_add_shelf);
        }

    }

    /**
     * Always shows the bottom bar. With the switch off, it hides the action button and gives the
     * spacer a height of 0. With the switch on, the button is 43dp tall with 43dp side margins and
     * 11dp top and bottom margins, the spacer is 68dp, and the label is set from the book type.
     */
    private void updateBottomButton(int bookType) {
        ToastUtil.setVisibility(View.VISIBLE, this.bottomButtonLayout);
        if (!BookOpenHelper.isSwitchOn()) {
            ToastUtil.setVisibility(View.GONE, this.goBrowserButton);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.AppUtils.systemDpToPx(0.0F));
            this.bottomSpaceLayout.setLayoutParams(layoutParams);
        } else {
            ToastUtil.setVisibility(View.VISIBLE, this.goBrowserButton);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.AppUtils.systemDpToPx(43f));
            buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
            buttonParams.setMargins(SystemUtils.AppUtils.systemDpToPx(43f), SystemUtils.AppUtils.systemDpToPx(11f), SystemUtils.AppUtils.systemDpToPx(43f), SystemUtils.AppUtils.systemDpToPx(11f));
            this.goBrowserButton.setLayoutParams(buttonParams);
            LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.AppUtils.systemDpToPx(68f));
            this.bottomSpaceLayout.setLayoutParams(spaceParams);
            String btnText;
            // Types 0 and 4 share the search label, 1 and 2 share the contact-editor label, and 3
            // or any other value falls through to the plain read label.
            switch (bookType) {
                case 0:
                case 4:
                    btnText = "去百度搜索";
                    break;
                case 1:
                case 2:
                    btnText = "去联系编辑读书";
                    break;
                case 3:
                default:
                    btnText = "去阅读";
            }

            this.goBrowserButton.setText(btnText);
        }
    }

    /**
     * State 0 is loading (spinner shown, content and retry icon hidden), 1 is content, and 2 is
     * error (retry icon shown, content and spinner hidden). Any other value leaves the views
     * unchanged.
     */
    private void showLoadState(int state) {
        switch(state) {
            case 0:
                ToastUtil.setVisibility(View.VISIBLE, this.loadingProgress, this.loadingAndErrorContainer);
                ToastUtil.setVisibility(View.GONE, this.contentRoot, this.loadErrorHintBtn);
                break;
            case 1:
                ToastUtil.setVisibility(View.VISIBLE, this.contentRoot);
                ToastUtil.setVisibility(View.GONE, this.loadingAndErrorContainer);
                break;
            case 2:
                ToastUtil.setVisibility(View.VISIBLE, this.loadErrorHintBtn, this.loadingAndErrorContainer);
                ToastUtil.setVisibility(View.GONE, this.contentRoot, this.loadingProgress);
        }

    }

    /**
     * Presenter callback with the loaded book. It copies the bean's fields, adds the reviews
     * fragment unless teenager mode is on, and builds the header. It then sets the bottom button,
     * sends the read event, switches to the content state and records an exposure.
     */
    @Override
    public void showBookInfo(UnreachableBookDetail.UnreachableBookInfoBean bean) {
        this.isNoOfficialCopyright = !bean.isHasOfficialCopyright();
        this.officialCopyright = bean.getOfficialCopyright();
        this.searchTxt = bean.getSearchTxt();
        this.officialAccount = bean.getOfficialAccount();
        this.deviceId = AppHelper.getStoredDeviceId();
        this.bookType = bean.getBookType();
        this.srcBookId = bean.getSrcBookId();
        this.bookInfo = bean;
        this.bookUrl = bean.getUrl();
        if (!TeenagerModeManager.isTeenagerModeOn()) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            String id = this.bookId;
            String title = this.bookInfo.getTitle();
            Fragment fragment = new BestReviewsFragment();
            Bundle args = AppUtils.bundleOfPairs("args_book_id", id, "args_book_title", title);
            args.putBoolean("args_is_book_unReachable", true);
            fragment.setArguments(args);
            // The reviews fragment gets the book id, the title and an unreachable flag, and
            // replaces whatever is in the reviews frame, so a repeated load does not stack
            // fragments.
            transaction.replace(R.id.content_frame_best_reviews, fragment);

            try {
                // Committed allowing state loss because this runs from a load callback that may
                // arrive after the activity saved its state. An IllegalStateException is only
                // printed.
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        if (this.bookInfo != null) {
            //头部区域高度 = 内容高度 + 状态栏高度 + 工具栏高度
            int width = cn.jzvd.Utils.dpToPx(this, 140.0F);
            int totalHeight = width + ((statusBarPlaceHolderView.getVisibility() == View.VISIBLE ? statusBarHeight : 0) + toolbarHeight);
            CollapsingToolbarLayout.LayoutParams layoutParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
            // Mode 2 is CollapsingToolbarLayout's parallax collapse mode.
            layoutParams.setCollapseMode(2);
            this.mainContentContainer = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.unreachable_bookinfo_main_content_default, this.collapsingToolbarLayout, false);
            // Index 0 puts the header content below the collapsing layout's other children, so the
            // toolbar stays drawn on top.
            this.collapsingToolbarLayout.addView(this.mainContentContainer, 0, layoutParams);
            com.githang.statusbar.StatusBarCompat.setLightStatusBar(this.getWindow(), true);
            this.backIcon.setImageResource(R.drawable.bookdetails_icon_back_24_24);
            this.isToolbarCollapsed = false;
            this.gradientBg = (FrameLayout) this.findViewById(R.id.fl_book_info_gradient_bg);
            FrameLayout mainShade = (FrameLayout) this.findViewById(R.id.fm_main_shade);
            RelativeLayout topBookInfoContent = (RelativeLayout) this.findViewById(R.id.rl_top_book_info_content);
            this.bookDetailCover = this.findViewById(R.id.book_detail_info_cover);
            TextView leftUpTag = (TextView) this.findViewById(R.id.id_left_up_tag);
            ImageView leftDownTag = (ImageView) this.findViewById(R.id.id_left_down_tag);
            this.bookTitle = (TextView) this.findViewById(R.id.book_title);
            // A new offset listener is registered on each call of this method.
            this.appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
            this.gradientBg.setVisibility(View.VISIBLE);
            this.bookTitle.setText(this.bookInfo.getTitle());
            this.titleTop.setText(this.bookInfo.getTitle());
            this.titleTop.setVisibility(View.GONE);
            String shortIntro = this.bookInfo.getShortIntro();
            if (!TextUtils.isEmpty(shortIntro)) {
                this.shortIntroDesc.setText(shortIntro);
                // Posted so the runnable runs on the view's message queue after this method
                // returns, once the intro text has been set.
                this.shortIntroDesc.post(new ExpandInitRunnable(this));
            } else {
                this.shortIntroDesc.setText("暂时没有这本书的信息哦");
            }

            NewCoverView cover = this.bookDetailCover;
            String emptyUrl = "";
            int defaultCover = R.drawable.community_star_circle_ic_book_cover_default;
            cover.setImageUrl(emptyUrl, defaultCover);
            this.bookCoverTop.setImageUrl("", defaultCover);
        }

        int currentBookType = this.bookType;
        int currentOfficialCopyright = this.officialCopyright;

        // Caught so that a failure while styling the button does not stop the content state and
        // tracking below.
        try {
            this.updateBottomButton(currentBookType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean switchOff = !BookOpenHelper.isSwitchOn();
        ProtocolStats.getInstance().trackReadEvent(this.bookInfo.get_id(), this.bookInfo.getTitle(), false, switchOff, this.isNoOfficialCopyright, currentOfficialCopyright);
        this.showLoadState(1);
        // Gives the shared intent parameters the real id and title, so the book launcher built in
        // initEventAndData sees the loaded data.
        this.intentData.fillBookData(this.bookInfo.get_id(), this.bookInfo.getTitle(), null, null, null);
        BookExposureRecorder.addExposure(this.bookId, 2, System.currentTimeMillis());
    }

    @Override
    public void showMessage(String message) {
        this.showLoadState(2);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_unreachable_book_info_activity;
    }

    /**
     * Binds views and listeners, sizes the status bar placeholder and starts the loads. The retry
     * icon calls this method again, which binds and registers everything again and repeats both
     * loads.
     */
    @Override
    protected void initEventAndData() {
        this.loadingProgress = (ProgressBar) this.findViewById(R.id.pb_loading);
        this.loadingProgress = (ProgressBar) this.findViewById(R.id.pb_loading);
        this.loadErrorHintBtn = (ImageView) this.findViewById(R.id.load_error_hint_btn);
        this.loadingAndErrorContainer = (RelativeLayout) this.findViewById(R.id.loading_and_error_container);
        this.contentRoot = (RelativeLayout) this.findViewById(R.id.content_root);
        this.appBarLayout = (AppBarLayout) this.findViewById(R.id.app_bar_layout);
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) this.findViewById(R.id.collapsing_toolbar_layout);
        this.statusBarPlaceHolderView = this.findViewById(R.id.status_bar_place_holder_view);
        this.toolBar = this.findViewById(R.id.tool_bar);
        RelativeLayout topContainer = (RelativeLayout) this.findViewById(R.id.top_container);
        this.bookCoverTopContainer = (FrameLayout) this.findViewById(R.id.fl_book_cover_top);
        this.bookCoverTop = this.findViewById(R.id.iv_book_cover_top);
        this.titleTop = (TextView) this.findViewById(R.id.tv_title_top);
        this.mainScrollView = (NestedScrollView) this.findViewById(R.id.main_scroll_view);
        LinearLayout mainContentLayout = (LinearLayout) this.findViewById(R.id.ll_main_content_container);
        this.shortIntroDesc = (TextView) this.findViewById(R.id.short_intro_desc);
        this.descArrow = (ImageView) this.findViewById(R.id.desc_arrow);
        this.backIcon = (ImageView) this.findViewById(R.id.iv_book_info_back);
        this.recommendContainer = (LinearLayout) this.findViewById(R.id.content_frame_recommend);
        this.booksContainer = (LinearLayout) this.findViewById(R.id.books);
        this.backContainer = (FrameLayout) this.findViewById(R.id.fm_back);
        this.bottomSpaceLayout = (LinearLayout) this.findViewById(R.id.ll_space_bottom);
        this.goBrowserButton = (TextView) this.findViewById(R.id.tv_go_browser_b);
        this.bottomButtonLayout = (LinearLayout) this.findViewById(R.id.ll_bottom_btn_b);
        this.goBrowserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The open action is posted 20ms later on the bottom bar rather than run inside
                // the click callback.
                bottomButtonLayout.postDelayed(new OpenBookRunnable(UnreachableBookInfoActivity.this), 20L);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.loadErrorHintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Retry re-runs the whole setup, including the empty-id check, so a missing id
                // lands back in the error state.
                initEventAndData();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.backContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //获取状态栏高度
        statusBarHeight = AppHelper.getStatusBarHeight(AppInfoHolder.getInstance().getContext());
        //获取工具栏高度
        toolbarHeight = cn.jzvd.Utils.dpToPx(this, 50.0f);

        try {
            statusBarPlaceHolderView = findViewById(R.id.status_bar_place_holder_view);
            ViewGroup.LayoutParams layoutParams = statusBarPlaceHolderView.getLayoutParams();
            // The placeholder matches the status bar height so that content drawn under the
            // transparent bar is pushed below it.
            layoutParams.height = statusBarHeight;
            statusBarPlaceHolderView.setLayoutParams(layoutParams);
            // On API 21 and later the bar is fully transparent and content is laid out behind it.
            // On API 19 and 20 the bar is translucent. Below 19 the placeholder is hidden, and the
            // header then leaves out the status bar height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.0以上设置透明状态栏
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //4.4 - 5.0之间设置半透明状态栏
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                //4.4以下隐藏状态栏占位View
                statusBarPlaceHolderView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without an id, nothing is loaded and only the error state is shown.
        if (TextUtils.isEmpty(this.bookId)) {
            this.showLoadState(2);
        } else {
            this.showLoadState(0);
            boolean isMonthly = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext().getApplicationContext(), "user_account_monthly", false);
            long monthlyTime = ToastUtil.getLong(AppInfoHolder.getInstance().getContext().getApplicationContext(), "user_account_monthly_time", 0L);
            // Monthly access counts only when the flag is set and the elapsed-time helper returns
            // a negative value for the stored time.
            boolean monthlyValid = isMonthly && AppUtils.elapsedSince(1000L, monthlyTime) < 0L;
            boolean isNewUser = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext().getApplicationContext(), "is_new_user", false);
            long newUserOvertime = ToastUtil.getLong(AppInfoHolder.getInstance().getContext().getApplicationContext(), "new_user_overtime", 0L);
            if (isNewUser) {
                long nowSeconds = System.currentTimeMillis() / 1000L;
            }

            AppHelper.hasAccount();
            String monthlyState = ToastUtil.getString(AppInfoHolder.getInstance().getContext().getApplicationContext(), "user_account_monthly_state", "0");
            if (!monthlyValid && TextUtils.equals(monthlyState, "0")) {
            }

            if (!TextUtils.isEmpty(this.bookId)) {
                String id = this.bookId;
                this.relatedBookPresenter = new BookShelfHelper(id, this);
            }

            // The read launcher is built only when both the shelf helper and the intent parameters
            // exist.
            if (this.relatedBookPresenter != null) {
                if (this.intentData != null) {
                    new BookReadLauncher(this.relatedBookPresenter, this.intentData);
                }
            }

            // The listener field is initialised at declaration, so it is already non-null when
            // this runs during setup.
            this.mainScrollView.setOnScrollChangeListener(this.scrollChangeListener);
            // Both requests start here; their results arrive later through showBookInfo or
            // showMessage and showRecommendBooks.
            this.mPresenter.loadBookInfo(this.bookId);
            this.mPresenter.loadRecommendBook();
            // Stores the time of this lookup in session preferences under the unreachable-search
            // key.
            AppPrefs.getSessionPrefs().putLong("key_unreachable_book_search_time", System.currentTimeMillis());
        }

    }

    @Override
    protected void initInject() {
        ComponentManager.getInstance().getAppComponent().getClass();
        UnreachableBookPresenter presenter = new UnreachableBookPresenter();
        new UserHelper();
        BaseActivityMembersInjector.injectPresenter(this, presenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    @Override
    protected void initIntentData() {
        this.intentData = BookDetailParams.fromIntent(this.getIntent());
        this.bookId = this.intentData.bookId;
    }

    @Override
    protected void initToolbar(ToolBarHolder toolBarHolder) {
        // The shared toolbar is hidden because this screen draws its own toolbar inside the
        // collapsing header.
        toolBarHolder.hide();
    }

    /**
     * Otto subscriber for shelf changes. It walks the recommendation rows and restyles the shelf
     * button of each row whose tag equals the changed id; children that are not view groups, or
     * that lack the button, are skipped.
     */
    @Subscribe
    public void onAddOrDeleteBook(BookShelfChangedEvent event) {
        if (event != null) {
            String changedBookId = event.bookId;
            boolean onShelf = event.onShelf;
            int childCount = this.booksContainer.getChildCount();

            for(int i = 0; i < childCount; ++i) {
                View child = this.booksContainer.getChildAt(i);
                if (child instanceof ViewGroup) {
                    TextView addShelf = (TextView)child.findViewById(R.id.tv_add_to_book_shelf);
                    // TextUtils.equals is used because it treats a null tag and a null id as equal
                    // without throwing.
                    if (TextUtils.equals((String)child.getTag(), changedBookId) && addShelf != null) {
                        this.updateAddShelfButton(addShelf, onShelf);
                    }
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared action flag and resets the protocol stats, so a later instance starts
        // from a clean state.
        super.onDestroy();
        localBookAction = -1;
        ProtocolStats.getInstance().reset();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        // A value of 1 left by another screen triggers one unreachable-book search when the user
        // comes back here. The reset after it stops the search from running again on the next
        // restart.
        if (localBookAction == 1) {
            LocalBookUtil.searchUnreachableBooks(this);
        }

        localBookAction = -1;
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void showRecommendBooks(OptRecommendBook.OptRecommendBookBean[] books) {
        // A null array or a failure in a row is only printed; rows added before the failure stay
        // on screen.
        try {
            this.recommendContainer.setVisibility(View.VISIBLE);
            this.booksContainer.removeAllViews();

            for(int i = 0; i < books.length; ++i) {
                OptRecommendBook.OptRecommendBookBean book = books[i];
                String bookName = book.get_id();
                if (!TextUtils.equals(this.bookId, bookName)) {
                    this.addRecommendBookItem(book, i);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the base onCreate, so the base class's setup is included in the
        // measured time.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to instrumentation first, then handled normally.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        // The monitor is told about the start before the base onStart runs, and the start is
        // closed after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported before the base onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Watches the main scroll view; getGlobalVisibleRect returns true when any part of the
     * recommendation area is on screen, which sets the exposure flag.
     */
    private NestedScrollView.OnScrollChangeListener scrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // 推荐区域首次出现在可见区域时只标记一次
            if (recommendContainer.getGlobalVisibleRect(visibleRect) && !hasReportedExposure) {
                hasReportedExposure = true;
            }

        }
    };
}
