/*
 * A reader overlay menu that inflates a top bar and a bottom bar and routes every button through
 * one click handler. The handler dispatches on the view id, and most branches forward to the
 * hosting ReaderNewActivity (through the listener cast), report a setting category and then close
 * the menu with hideMenu. The construction context must be a ReaderNewActivity, and most actions
 * do nothing until setListener has supplied a callback. The view registers on the event bus while
 * it is built and unregisters when it is detached, so any ReaderState event also closes the menu.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.module.scenepopup.scene.d.PayPageSceneManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.peltario.txtreader.lib.reader.ReaderCallback;
import com.sollalix.zhuishushenqi.reader.chargeentry.ErrorPageHelper;
import com.sollalix.zhuishushenqi.reader.config.ReaderConfig;
import com.sollalix.zhuishushenqi.reader.intent.ReaderState;
import com.sollalix.zhuishushenqi.reader.reward.ReaderFooterBinder;
import com.sollalix.zhuishushenqi.reader.settings.BookApiClient;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.reader.settings.ReadRecordManager;
import com.sollalix.zhuishushenqi.reader.stats.ReaderEventLogger;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.dialog.ReaderPopupMenuDialog;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderBottomMenuHolder;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.peltario.txtreader.lib.reader.Status;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.base.BaseDecorator;
import com.squareup.otto.Subscribe;
import analytics.BookExposureCache;

@NBSInstrumented
public class MenuLayoutReaderView extends RelativeLayout implements View.OnClickListener {

  private ReaderCallback listener;
  private Context context;
  private RelativeLayout topBar;
  private FrameLayout bottomBar;

  ReaderBottomMenuHolder menuViews;
  ReaderFooterBinder themeHelper;
  public HoverView hoverView;
  public ImageView serviceIcon;
  public TextView addBookView;
  private LinearLayout normalLayout;
  private LinearLayout randomLayout;
  private TextView addText;
  ReaderNewActivity activity;
  String bookId;
  String bookSource;

  /**
   * Only this constructor sets bookId and bookSource; the other constructors leave both null, and
   * initView then passes null to the cache bar and the shelf lookup.
   */
  public MenuLayoutReaderView(Context paramContext, String bookId, String bookSource) {
    super(paramContext);
    this.bookId = bookId;
    this.bookSource = bookSource;
    initView(paramContext);
  }

  private void initView(Context paramContext) {
    this.context = paramContext;
    // The cast throws unless the context is a ReaderNewActivity; activity.pageBinder,
    // intentBookInfo, chapterIndex and readStatus are all read through this field.
    activity = (ReaderNewActivity) paramContext;
    LayoutInflater.from(paramContext)
        .inflate(R.layout.new_reader_menu_layout, this);
    ReaderSettingsController.applyNotchPadding(findViewById(R.id.root));
    ImageView iconDownload = (ImageView) findViewById(R.id.ic_read_opt_download);
    ImageView iconSetting = (ImageView) findViewById(R.id.ic_read_setting);
    ImageView modeImage = (ImageView) findViewById(R.id.ic_mode_image);
    ImageView iconToc = (ImageView) findViewById(R.id.ic_read_opt_toc);
    serviceIcon = (ImageView) findViewById(R.id.reader_ab_service);
    serviceIcon.setOnClickListener(this);
    TextView topTitle = (TextView) findViewById(R.id.reader_oper_top_title);
    ImageView iconArrowBack = (ImageView) findViewById(R.id.reader_open_back);
    iconArrowBack.setOnClickListener(this);
    ImageView topBookImage = (ImageView) findViewById(R.id.reader_ab_book_detail);
    ImageView iconMore = (ImageView) findViewById(R.id.reader_ab_more);
    hoverView = (HoverView) findViewById(R.id.hover_view);
    LinearLayout downloadAction = (LinearLayout) findViewById(R.id.ll_reader_download);
    iconMore.setOnClickListener(this);
    topBookImage.setOnClickListener(this);
    iconDownload.setOnClickListener(this);
    iconArrowBack.setOnClickListener(this);
    iconToc.setOnClickListener(this);
    modeImage.setOnClickListener(this);
    iconSetting.setOnClickListener(this);
    hoverView.setOnClickListener(this);
    findViewById(R.id.reader_ab_tts).setOnClickListener(this); // read-aloud
    CacheProgressBarView cacheBar = (CacheProgressBarView) findViewById(R.id.cache_bar);
    // Falls back to an empty string when the activity has no intent book info, so startListening
    // always receives a non-null third argument.
    String enSource = "";
    if (activity.intentBookInfo != null) {
      enSource = activity.intentBookInfo.enSource;
    }
    cacheBar.startListening(bookId, bookSource, enSource);
    topBar = (RelativeLayout) findViewById(R.id.top);
    bottomBar = (FrameLayout) findViewById(R.id.reader_action_bottom);
    randomLayout = (LinearLayout) findViewById(R.id.reader_random_ll);
    normalLayout = (LinearLayout) findViewById(R.id.reader_normal_ll);
    Button button = (Button) findViewById(R.id.reader_switch_souce);
    button.setOnClickListener(this);
    View llRandom = findViewById(R.id.reader_ll_change);
    llRandom.setOnClickListener(this);
    View llAdd = findViewById(R.id.reader_ll_add);
    llAdd.setOnClickListener(this);
    addBookView = (TextView) findViewById(R.id.tv_menu_add_book);
    addBookView.setOnClickListener(this);
    addText = (TextView) findViewById(R.id.reader_add_text);
    // Shelf membership sets both the label of the shelf toggle and the visibility of the add-book
    // button; the click branches for reader_ll_add and tv_menu_add_book then keep them in step.
    if (!ReadRecordManager.getInstance().isOnShelf(bookId)) {
      addText.setText("添加到书架");
      addBookView.setVisibility(View.VISIBLE);
    } else {
      addText.setText("已添加");
      addBookView.setVisibility(View.GONE);
    }
    ImageView topicImage = (ImageView) findViewById(R.id.reader_ab_book_topic);
    if (topicImage != null) {
      topicImage.setOnClickListener(this);
    }

    View audioView = findViewById(R.id.btn_audio_play);
    if (audioView != null) {
      audioView.setOnClickListener(this);
      audioView.setVisibility(GONE);
    }

    // The holder receives every bar view (with null in one slot) and is what applyTheme,
    // setViewState, setTitle and setTopicCount operate on.
    this.menuViews = new ReaderBottomMenuHolder(activity, bottomBar, topBar,
        topTitle, iconArrowBack, null, topBookImage, iconMore, iconToc, modeImage,
        iconSetting, iconDownload, hoverView, cacheBar, downloadAction, normalLayout,
        randomLayout, serviceIcon, button, addBookView, topicImage);
    this.themeHelper = new ReaderFooterBinder();
    menuViews.applyTheme(ReaderSettingsController.getBackgroundMode());
    // Taps that land on the overlay itself, outside any child button, close the menu.
    setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        hideMenu();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Registration lets shareFinishEvent receive ReaderState posts; it is balanced by the
    // unregister in onDetachedFromWindow.
    BusHolder.getBus().register(this);
    this.topBar.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.reader_topbar_in));
    this.bottomBar.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.reader_bottombar_in));
    // The add-book button only animates in when the shelf check above left it visible.
    if (addBookView.getVisibility() == VISIBLE) {
      addBookView.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.reader_addbook_in));
    }
    // On API 30 and above this view never calls applyFullScreen. hideMenu still calls updateSystemUiVisibility on
    // every API level.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      activity.pageBinder.applyFullScreen();
    }
  }

  public void hideMenu() {
    // Hiding is posted to a Handler bound to the current thread's looper, so it runs after the
    // current click dispatch finishes, while the system UI update happens at once.
    new Handler().post(new HideViewTask(this));
    activity.pageBinder.updateSystemUiVisibility();
  }

  public MenuLayoutReaderView setListener(ReaderCallback readerCallback) {
    this.listener = readerCallback;
    return this;
  }

  /**
   * These setters return this so they can be chained after construction, for example new
   * MenuLayoutReaderView(...).setListener(cb).setTitle(t).
   */
  public MenuLayoutReaderView setMenuStyle(int style) {
    menuViews.setViewState(style);
    return this;
  }

  public MenuLayoutReaderView setTitle(String title) {
    menuViews.titleView.setText((CharSequence) title);
    return this;
  }

  public MenuLayoutReaderView setTopicCount(int topicCount) {
    menuViews.hoverView.setTopicNumber(topicCount);
    return this;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // Dispatch is by view id; every path must reach onClickEventExit, which is why each early
    // return below repeats the two tracking calls.
    int i = v.getId();
    if (i == R.id.ic_read_opt_toc) {
      if (this.listener != null) {
        ((ReaderNewActivity) this.listener).showTocDialog();
      }
      ReaderHelper.reportSettingCategory("目录");
    } else if (i == R.id.ic_read_opt_download) {
      ReaderHelper.reportSettingCategory("批量购买");
      // The pay-page popup is enabled only when both scene instances exist and the book is not
      // VIP-only.
      if (ErrorPageHelper.isInstanceCreated()
          && PayPageSceneManager.hasInstance() && !ReaderManager.getInstance().vipOnlyBook) {
        PayPageSceneManager.getInstance().setPopupEnabled(true);
      }

      // For a VIP-only book and a non-VIP user, the charge dialog replaces caching and the menu
      // stays open.
      if (ReaderManager.getInstance().vipOnlyBook) {
        boolean isVip = ReaderManager.getInstance().isVipUser();
        if (!isVip) {
          DialogUtil.showChargeDialog((Activity) this.context, R.string.download_become_vip_title, "3");
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
          NBSActionInstrumentation.onClickEventExit();
          return;
        }
      }

      if (this.listener != null) {
        ((ReaderNewActivity) this.listener).cacheChapters();
      }
      hideMenu();
    } else if (i == R.id.ic_read_setting) {
      if (this.listener != null) {
        ((ReaderNewActivity) this.listener).addSettingView();
      }
      hideMenu();
      ReaderHelper.reportSettingCategory("设置");
    } else if (i == R.id.reader_oper_back) {
      activity.onBackPressed();
      hideMenu();
    } else if (i == R.id.ic_mode_image) {
      // The label is chosen before toggleTheme runs, so it names the mode being switched to.
      String title = ReaderHelper.isCustomerNightTheme() ? "切换到日间模式" : "切换到夜间模式";
      ReaderHelper.reportSettingCategory(title);
      themeHelper.getClass();
      // The activity's theme is toggled first, and the holder then re-reads the updated background
      // mode so the menu colours match the page.
      menuViews.activity.pageBinder.toggleTheme();
      menuViews.applyTheme(ReaderSettingsController.getBackgroundMode());
    } else if (i == R.id.reader_ab_book_detail) {
      if (this.listener != null) {
        ((ReaderNewActivity) this.listener).openBookInfo();
      }
      hideMenu();
      ReaderHelper.reportSettingCategory("书籍详情页按钮");
      BaseDecorator detail = BookApiClient.getInstance().bookInfo;
      // Exposure data is cached under the current book id only when book info has already been
      // loaded.
      if (detail != null) {
        BookExposureCache.putToMemory(ReaderManager.getInstance().getBookId(),
            detail.getSensorsExposure());
      }
    } else if (i == R.id.reader_ab_more) {
      ReaderHelper.reportSettingCategory("折叠栏");
      if (this.listener != null) {
        Context localContext = this.context;
        ImageView anchor = menuViews.secondToolbarIcon;
        // This shifts the popup left by 120dp minus the icon width; at density 3 with a 144px-wide
        // icon, xOff = -(360 - 144) = -216px and yOff = 60px.
        int xOff = -(SystemUtils.AppUtils.dpToPx(localContext, 120.0F) - this.menuViews.secondToolbarIcon.getWidth());
        int yOff = SystemUtils.AppUtils.dpToPx(this.context, 20.0F);
        ReaderNewActivity activity = (ReaderNewActivity) listener;
        // The popup is skipped while the activity is finishing or destroyed, since it would be
        // attached to a window that is going away.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
          ReaderPopupMenuDialog dialog = new ReaderPopupMenuDialog(activity, anchor);
          dialog.showDropDown(xOff, yOff);
          dialog.refreshColors();
        }
      }
    } else if (i == R.id.reader_open_back) {
      // Unlike the other branches, this one checks the context type rather than the listener, so
      // back works even before setListener.
      if (this.context instanceof ReaderNewActivity) {
        ((ReaderNewActivity) this.context).onBackPressed();
      }
      hideMenu();
    } else if (i == R.id.hover_view
        || i == R.id.reader_ab_book_topic) {
      ReaderHelper.reportSettingCategory("社区入口浮标");
      if (this.listener != null) {
        ((ReaderNewActivity) this.listener).openBookCircle();
      }
      hideMenu();
    } else if (i == R.id.reader_ab_tts) {
      ReaderHelper.reportSettingCategory("朗读");
      // When the callback reports the current chapter's page as loaded, a charge dialog is shown
      // and read-aloud does not start; the menu stays open.
      if (Utils.getReaderCallback().isReaderPageLoaded(activity.chapterIndex, true)) {
        boolean isVip = ReaderManager.getInstance()
            .isVipChapter(activity.chapterIndex);
        if (!isVip) {
          DialogUtil.showChargeDialog((Activity) this.context, R.string.speaking_become_vip_title, "1");
        } else {
          DialogUtil.showChargeDialog((Activity) this.context, R.string.speaking_become_vip_title, "1");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      // A page that failed to load cannot be read aloud; the toast is shown and the menu closes.
      if (activity.readStatus == Status.FAIL) {
        ToastUtil.showToast(context, "此页面不可朗读", Toast.LENGTH_SHORT);
        hideMenu();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      String[] pageAnimationNames = ReaderSettingsController.pageAnimationNames;
      // Scroll mode 2 blocks read-aloud with a toast, and the menu is left open.
      if (ReaderHelper.getPageScrollMode() == 2) {
        ToastUtil.showToast(this.context, "上下滑动时，此功能不可用", Toast.LENGTH_SHORT);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      // The menu closes only when read-aloud is actually started through the listener.
      if (this.listener != null) {
        ((ReaderNewActivity) this.listener).startReadAloud();
        hideMenu();
      }
    } else if (i == R.id.reader_ab_service) {
      AppHelper.getShortVersionName();
      Context window = this.context;
      String Tag = "意见反馈";
      // Opens a web page titled with Tag at the configured FAQ URL, then closes the menu.
      window.startActivity(WebIntentFactory.createWebIntent(window, Tag, ReaderConfig.faqUrl));
      hideMenu();
      ReaderHelper.reportSettingCategory("客户入口");

    } else if (i == R.id.reader_ll_change) {
      // A random book is assumed not to be on the shelf, so the toggle label is reset before
      // loading it.
      if (this.listener != null) {
        addText.setText("添加到书架");
        ((ReaderNewActivity) this.listener).loadRandomBook();
      }
    } else if (i == R.id.reader_ll_add) {
      if (this.listener != null) {
        // The label text is the toggle's state: when it reads 添加到书架 the click adds the book and
        // flips the label to 已添加, otherwise it removes the record and flips it back.
        if (addText.getText().equals("添加到书架")) {
          ((ReaderNewActivity) this.listener).addToShelf();
          addText.setText("已添加");
          ReaderEventLogger.reportSwitch(true);
        } else {
          ((ReaderNewActivity) this.listener).removeBookRecord();
          addText.setText("添加到书架");
          ReaderEventLogger.reportSwitch(false);
        }
      }
    } else if (i == R.id.tv_menu_add_book) {
      // With a full read record the toast is shown and the button stays visible, so the user can
      // retry after freeing space.
      if (AppHelper.isReadRecordFull()) {
        ToastUtil.showToast(this.context,
            this.context.getString(R.string.book_add_overflow), Toast.LENGTH_SHORT);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      if (this.listener != null) {
        AppHelper.recordEvent("348", null, ReaderManager.getInstance().getBookId());
        ((ReaderNewActivity) this.listener).addToShelf();
      }
      // The button is hidden even when no listener is set and nothing was added.
      v.setVisibility(GONE);
    } else if (i == R.id.btn_audio_play) {
      // The menu is closed before the audio book opens.
      hideMenu();
      if (this.listener != null) {
        ((ReaderNewActivity) this.listener).openAudioBook();
      }
    }
    // This common exit closes the tracking pair opened at the start of onClick for every branch
    // that did not return early.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Balances the registration in initView so the bus stops delivering events to a detached view.
    BusHolder.getBus().unregister(this);
  }

  @Subscribe
  public void shareFinishEvent(ReaderState message) {
    hideMenu();
  }

  public MenuLayoutReaderView(Context paramContext) {
    super(paramContext);
    initView(paramContext);
  }

  public MenuLayoutReaderView(Context paramContext, AttributeSet attrs) {
    super(paramContext, attrs);
    initView(paramContext);
  }

  public MenuLayoutReaderView(Context paramContext, AttributeSet attrs, int defStyleAttr) {
    super(paramContext, attrs, defStyleAttr);
    initView(paramContext);
  }
}
