/*
 * Reader screen that opens a network book or a local text file in the text engine, keeps the
 * reading position and reports reading activity. On create, initViews builds the engine and the
 * loading view, initIntentData and loadReadProgress fill in the book and the position, and
 * updateSettings starts ReaderManager's load, whose listener opens the first chapter, the local
 * file or an error page. Paging reaches onNextChapter or onPreviousChapter, which go through
 * loadChapter and openChapterByStatus to fetch, buy or redeem a chapter, then decrypt it and hand
 * it to the engine; failures reach the engine as a placeholder chapter carrying a message code
 * from postChapterMessage. chapterIndex, requestChapterIndex, currentChapter, forceReload and
 * loading are the shared state of that path. Lifecycle callbacks and Otto subscriptions save
 * progress, sync records, buy or download chapter batches, and reset the shared singletons in
 * finish.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.activity;


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.reading.ReadFreeChapterConfig;
import com.android.zhuishushenqi.module.booksshelf.recommend.RecommendDisplayHelper;
import com.android.zhuishushenqi.readertracking.GoldReadingTracker;
import com.android.zhuishushenqi.promoter.PromoterUtils;
import com.android.zhuishushenqi.model.db.dbhelper.BookFileHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookNetReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookTopicEnterRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.CloudReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.TocReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.model.db.dbmodel.CloudReadRecord;
import com.android.zhuishushenqi.model.db.dbmodel.TocReadRecord;
import com.android.zhuishushenqi.model.event.BookSyncEvent;
import com.android.zhuishushenqi.model.event.ChangeBackgroundColorEvent;
import com.android.zhuishushenqi.model.event.OpenNoticeSettingEvent;
import com.android.zhuishushenqi.module.analysis.appevent.read.ReadEventManager;
import com.android.zhuishushenqi.module.audio.model.AudioBookInfo;
import com.android.zhuishushenqi.module.audio.model.AudioInitParam;
import com.android.zhuishushenqi.module.buy.readerbuy.ReaderBuyActivity;
import com.android.zhuishushenqi.module.login.LoginConstants;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.module.reader.gold.CoinManager;
import com.android.zhuishushenqi.module.scenepopup.scene.c.ReaderPopManager;
import com.android.zhuishushenqi.module.scenepopup.scene.specialarea.SpecialAreaScenePopup;
import com.android.zhuishushenqi.module.scenepopup.scene.specialarea.SpecialAreaSenceCondition;
import com.android.zhuishushenqi.module.scenepopup.scene.specialarea.view.SpecialAreaSencePosition;
import com.android.zhuishushenqi.module.task.redpacket.logic.ConvertHelper;
import com.android.zhuishushenqi.module.task.redpacket.logic.RedPacketReaderTaskHelper;
import com.android.zhuishushenqi.module.unreachedbook.BookOpenHelper;
import com.android.zhuishushenqi.module.unreachedbook.ProtocolDialog;
import app.analytics.charge.ChargeReporter;
import analytics.ExposureTracker;
import analytics.AnalyticsRecordManager;
import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.LogUtil;
import app.prefs.AppPrefs;
import app.util.AppUtils;
import com.squareup.otto.Subscribe;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ReaderCache;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.community.activity.ChannelListBookCircleActivity;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.event.AdBuyChapterEvent;
import com.sollalix.zhuishushenqi.event.AdShowEvent;
import com.sollalix.zhuishushenqi.event.AddBookToShelfEvent;
import com.sollalix.zhuishushenqi.event.AutoBuyEvent;
import com.sollalix.zhuishushenqi.event.BatchChaptersEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.CountEvent;
import com.sollalix.zhuishushenqi.event.DefaultEvent;
import com.sollalix.zhuishushenqi.event.GoldRewardModeGuideDialogEvent;
import com.sollalix.zhuishushenqi.event.GoldRewardPopupEvent;
import com.sollalix.zhuishushenqi.event.GoldRewardStatusEvent;
import com.sollalix.zhuishushenqi.event.HideAdEvent;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.ReadAdConfigEvent;
import com.sollalix.zhuishushenqi.event.ReadTimeEvent;
import com.sollalix.zhuishushenqi.event.RewardModeChangeEvent;
import com.sollalix.zhuishushenqi.event.SyncReadChapterEvent;
import com.sollalix.zhuishushenqi.event.ThrowingEvent;
import com.sollalix.zhuishushenqi.event.TitleEvent;
import com.sollalix.zhuishushenqi.event.ToggleEvent;
import com.sollalix.zhuishushenqi.event.ValueEvent;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.Chapter;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.TxtFileObject;
import com.sollalix.zhuishushenqi.model.UserAttribute;
import com.sollalix.zhuishushenqi.permission.PermissionUtils;
import com.sollalix.zhuishushenqi.push.PushBadgeHelper;
import com.sollalix.zhuishushenqi.reader.ReaderLauncher;
import com.sollalix.zhuishushenqi.reader.ChapterEndRecommendBookHelper;
import com.sollalix.zhuishushenqi.reader.dl.ChapterDownloader;
import com.sollalix.zhuishushenqi.reader.cache.ChapterBatchLimiter;
import com.sollalix.zhuishushenqi.reader.intent.BookInfoHolder;
import com.sollalix.zhuishushenqi.reader.intent.ReaderEvent;
import com.sollalix.zhuishushenqi.reader.settings.BookApiClient;
import com.sollalix.zhuishushenqi.reader.settings.EndChapterHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReadRecordManager;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.reader.settings.ReaderTouchHandler;
import com.sollalix.zhuishushenqi.reader.callback.FinishListener;
import com.sollalix.zhuishushenqi.reader.chargeentry.ErrorPageHelper;
import com.sollalix.zhuishushenqi.reader.stats.ReaderEventLogger;
import com.sollalix.zhuishushenqi.reader.tts.control.TtsController;
import com.sollalix.zhuishushenqi.reader.tts.control.TtsManager;
import com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.reader.support.yuewen.YuewenHelper;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.dialog.NewChapterCommentDialog;
import com.sollalix.zhuishushenqi.reader.txtreader.dialog.NewFontSettingDialog;
import com.sollalix.zhuishushenqi.reader.txtreader.dialog.ReaderTocDialog;
import com.sollalix.zhuishushenqi.reader.txtreader.model.BookChapter;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ChapterModel;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderSession;
import com.sollalix.zhuishushenqi.reader.txtreader.widget.AutoReaderView;
import com.sollalix.zhuishushenqi.reader.txtreader.widget.ReaderLoadingView;
import com.sollalix.zhuishushenqi.reader.txtreader.widget.SettingView;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.ui.MessageDialog;
import com.sollalix.zhuishushenqi.ui.bookapi.BookInfoApiService;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.dialog.SVProgressHUD;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.ui.readmarket.ReadMarketManager;
import com.sollalix.zhuishushenqi.ui.readmarket.ReadMarketViewHelper;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.util.JsonUtils;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.TextCleaner;
import com.sollalix.zhuishushenqi.util.ScreenshotObserver;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.VipCenterLauncher;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.sollalix.zhuishushenqi.util.thread.MainThreadHandler;
import com.peltario.txtreader.lib.Exception.ReaderException;
import com.peltario.txtreader.lib.model.ReaderTheme;
import com.peltario.txtreader.lib.model.Book;
import com.peltario.txtreader.lib.model.ChapterNavigator;
import com.peltario.txtreader.lib.model.TxtChapter;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.parser.BaseChapterLoader;
import com.peltario.txtreader.lib.parser.PreloadStatus;
import com.peltario.txtreader.lib.reader.OpenMode;
import com.peltario.txtreader.lib.reader.PageListener;
import com.peltario.txtreader.lib.reader.ReaderCallback;
import com.peltario.txtreader.lib.reader.Status;
import com.peltario.txtreader.lib.settings.PageStyle;
import com.peltario.txtreader.lib.view.AbstractReaderView;
import com.peltario.txtreader.lib.view.TxtReaderView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import app.util.NetworkUtils;

/**
 * Serves as the engine's callback and page listener (set in initViews) and as the error-page
 * callback; as LifecycleOwner it reports a LifecycleRegistry that onCreate moves to ON_CREATE and
 * onPause to ON_PAUSE.
 */
@NBSInstrumented
public class ReaderNewActivity extends BaseActivity implements ReaderCallback,
        ErrorPageHelper.ReaderCallback, PageListener, LifecycleOwner {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Last page handed to startVideoPlay; it stays null until the first page is shown, so
     * bindChapterView binds no end-chapter view before then and createTocDialog does not recompute
     * a local book's chapter.
     */
    public TxtPage currentPage;
    public NativeAdContainer adContainer;
    public ReaderSettingsController pageBinder;
    public TextView backgroundView;
    /**
     * Set by cacheChapters before it opens a buy screen or the cache dialog; while it is true,
     * onBatchesBuyEvent skips reloading the current chapter after a batch purchase and then clears
     * it. buyCurrentChapter also clears it.
     */
    public boolean pendingChapterBuy;
    /**
     * Fraction of a local book already read, taken from its file record; createBookMark turns it
     * into a percentage, e.g. 0.42 becomes 42.0.
     */
    public float readProgress;
    boolean started = false;
    /**
     * Passed to the comment dialog; loadChapter and onPageShown mark it as no longer on the
     * current page.
     */
    public ChapterModel chapterModel = new ChapterModel();
    public RelativeLayout rootLayout;
    public SystemBarTintManager statusBar;
    /** Set by a host that hides the "more settings" entry of the online settings panel. */
    public boolean hideMoreSetting;
    public ReaderTouchHandler readerMenu;
    public TxtReaderView readerView;
    public com.peltario.txtreader.lib.reader.ReaderManager readerController;
    public ReaderIntentBookInfo intentBookInfo = null;
    /**
     * Zero-based chapter being read. startVideoPlay updates it from each shown page (network
     * books) or from the engine book (local books), and most requests, records and reports read
     * it.
     */
    public int chapterIndex;
    /**
     * Chapter last asked for by loadChapter, or the one that last failed; a purchase or fetch
     * result counts only while currentChapter still has this index, and every retry reloads it.
     */
    public int requestChapterIndex;
    public boolean isLocalBook;
    /**
     * Direction of the last load: true for forward paging and table-of-contents jumps, false for
     * backward paging; loadChapterContent picks its forward or backward branch from it.
     */
    public boolean forceReload;
    /**
     * Engine book for the chapter in flight; loadChapter replaces it, and onChapterStatusChanged
     * adopts the engine's book on success or on a failure with a code.
     */
    public BookChapter currentChapter;
    /**
     * These three fields and chapterIndex form the position passed into bookmarks, shelf adds and
     * read records; for network books pagePosition comes from the stored record's char index and
     * stringOffset from its element index.
     */
    public int paragraphPosition;
    public int pagePosition;
    public int stringOffset;
    /**
     * Pages shown since onCreate; onStop reports the count with the chapter exit.
     */
    public int readPageCount;
    public int readDurationSec;
    public Status readStatus;
    private WeakReference<ReaderTocDialog> tocDialogRef;
    /**
     * Chapters queued for automatic purchase by preloadChapters and drained one at a time by
     * popPendingChapter; openChapterByStatus clears it, so a user-driven load stops the chain.
     */
    private Stack<Integer> pendingChapters;
    private ReaderLoadingView loadingView;
    /**
     * Chapter the buy screen was last opened for; onBatchFreeEvent downloads starting from it.
     */
    private int buyChapterNumber = 0;
    public RedPacketReaderTaskHelper redPacketHelper;
    /**
     * True while a chapter load is in flight; onNextChapter and onPreviousChapter ignore paging
     * while it is set, so every load path must clear it on success, failure or exception.
     */
    private boolean loading = false;
    /**
     * Chapter indexes already handed to the page view ahead of time; prepareNextChapter skips an
     * index found here and reloadChapters empties it. It is a concurrent map because the preload
     * tasks write it from TaskExecutor threads.
     */
    private Map<Integer, TxtChapter> preloadedChapters = new ConcurrentHashMap<>();
    public BookInfoDecorator bookInfoDecorator;
    /**
     * Whether readTimer was started in onResume and not yet stopped in onPause, so each of the two
     * runs once per cycle.
     */
    private boolean timerRunning = false;
    private ScreenshotObserver readTimer;
    public LifecycleRegistry lifecycleRegistry;
    /**
     * Starts true. showCloudRecordDialog clears it on its first run so the cloud prompt appears at
     * most once, onCreate clears it when the coin guide is shown, and a reward-mode event sets it;
     * onLoadSuccess only starts automatic caching while it is true.
     */
    private boolean goldRewardMode = true;
    private ReaderTheme readerStyle;
    /**
     * Chapter index preloadChapters last queued purchases for; -2 differs from every index,
     * including the -1 used for a missing page, so the first call always passes the guard.
     */
    private int lastLoadedIndex = -2;
    /**
     * The chapter whose neighbour was last preloaded; onPageShown treats its pages as current.
     */
    private int preloadChapterIndex;
    /**
     * Set when notice settings were opened from the reader; onRestart refreshes the notice badge
     * once and clears it.
     */
    private boolean noticeSettingPending;

    // Dispatches on the chapter's purchase/load status code from ReaderManager.
    private void openChapterByStatus(int chapterIndex, HttpCallback... callbacks) {
        // A caller that passes a callback (reloadChapters) gets the outcome through it instead of
        // the default open path; only callbacks[0] is ever called.
        boolean hasCallback = callbacks.length > 0;
        // A user-driven load cancels any automatic purchase chain that preloadChapters queued.
        if (pendingChapters != null) {
            pendingChapters.clear();
        }
        switch (ReaderManager.getInstance().getChapterStatus(chapterIndex)) {
            // Status 1 fetches the chapter; with callbacks the result goes to them, otherwise
            // loadChapterContent opens it once it arrives.
            case 1:
                loadingView.startLoading();
                if (hasCallback) {
                    requestPurchaseChapters(callbacks);
                    return;
                }
                requestPurchaseChapters();
                break;
            // Status 2 needs no request: with callbacks the chapter is opened from stored data,
            // otherwise it is decrypted and opened in the direction given by forceReload.
            case 2:
                if (hasCallback) {
                    openCurrentChapter();
                    return;
                }
                loadChapterContent(currentChapter, forceReload);
                break;
            // Status 3 only chooses a prompt, through checkChapterAccess, without any request.
            case 3:
                checkChapterAccess();
                break;
            // Status 4 buys the single chapter and then fetches it.
            case 4:
                loadingView.startLoading();
                if (hasCallback) {
                    requestPurchase(chapterIndex, false, callbacks);
                    return;
                }
                requestPurchase(chapterIndex, false);
                break;
            // Statuses 5, 6 and 7 redeem the chapter, passing the status on as the redeem flag.
            case 5:
                loadChapterWithFlag(hasCallback, chapterIndex, 5, callbacks);
                break;
            case 6:
                loadChapterWithFlag(hasCallback, chapterIndex, 6, callbacks);
                break;
            case 7:
                loadChapterWithFlag(hasCallback, chapterIndex, 7, callbacks);
                break;
            // Status 8 takes no action here.
            case 8:
                break;
            // Status 9 shows the page for message code 1.
            case 9:
                postChapterMessage(1);
                break;
            // Any other status shows code 0 when callbacks were passed; otherwise the load simply
            // ends and the spinner stops.
            default:
                if (hasCallback) {
                    postChapterMessage(0);
                    return;
                }
                loading = false;
                loadingView.stopLoading();
                break;
        }
    }

    /**
     * Chooses the prompt for a chapter that cannot be read yet: a logged-in user on a free book
     * goes to the reader callback's save hook, a monthly book without an active VIP gets code 3,
     * any other logged-in user code 2, and a guest code 1.
     */
    private void checkChapterAccess() {
        if (AppHelper.isLoggedIn()) {
            if (intentBookInfo.isAllowFree()) {
                cn.jzvd.Utils.getReaderCallback().onReaderSave(this);
                return;
            }
            if (intentBookInfo.isBookIsMonthly() && !ReaderManager.getInstance().isVipActive()) {
                postChapterMessage(3);
                return;
            }
            postChapterMessage(2);
            return;
        }
        postChapterMessage(1);
    }

    /**
     * Shared by statuses 5, 6 and 7: shows the spinner and redeems one chapter with the status as
     * its flag, not silently, so a failure shows an error page.
     */
    private void loadChapterWithFlag(boolean hasCallback, int chapterIndex, int buyFlag, HttpCallback... callbacks) {
        loadingView.startLoading();
        if (hasCallback) {
            requestBuyChapter(chapterIndex, ReaderManager.getInstance().getChapterName(chapterIndex),
                    buyFlag, false, callbacks);
        } else {
            requestBuyChapter(chapterIndex, ReaderManager.getInstance().getChapterName(chapterIndex),
                    buyFlag, false);
        }
    }

    /**
     * Builds the engine bookmark from the given offsets. A local book gets a percentage bookmark
     * only the first time its file is opened: a boolean stored under the file path records that it
     * was used, and later opens rely on the offsets. E.g. readProgress 0.375 gives progress 37.5
     * on the first open only.
     */
    private Book.BookMark createBookMark(long stringOffset, long paragraphPosition, int pagePosition) {
        Book.BookMark bookMark = new Book.BookMark();
        bookMark.stringOffset = stringOffset;
        bookMark.pagePosition = pagePosition;
        bookMark.paragraphPosition = paragraphPosition;
        String filePath = this.intentBookInfo.filePath;
        if (!ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), filePath, false) && this.isLocalBook) {
            bookMark.isPercentage = true;
            bookMark.progress = (this.readProgress * 100.0F);
            ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), this.intentBookInfo.filePath, true);
        }
        return bookMark;
    }

    /**
     * Asks how many chapters to cache and starts the download. The items map by position: 0 is 50
     * chapters from the current one, 1 is the rest of the book from the current one, 2 is the
     * whole book from chapter 0; e.g. 120 chapters while reading index 30, item 1 gives a count of
     * 90.
     */
    private void showCacheChapterDialog() {
        final String[] items = {getString(R.string.chapter_dl_count_50),
                getString(R.string.chapter_dl_count_after),
                getString(R.string.all)};
        // The dialog is built on the main thread and skipped when the activity is finishing or
        // destroyed.
        CommonUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) return;
                uk.me.lewisdeane.ldialogs.DialogBuilder dialog = new uk.me.lewisdeane.ldialogs.DialogBuilder(ReaderNewActivity.this);
                dialog.title = ReaderManager.getInstance().isVip() ? "你已开通VIP，免费下载本书" : "缓存多少章?";
                dialog.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog1, int which) {
                        int start = chapterIndex;
                        int count;
                        if (which == 0) {
                            count = 50;
                        } else if (which == 1) {
                            count = ReaderManager.getInstance().getTotalChapterCount()
                                    - start;
                        } else if (which == 2) {
                            count = ReaderManager.getInstance().getTotalChapterCount();
                            start = 0;
                        } else {
                            count = 0;
                        }
                        // Caching a book that is not on the shelf first adds it at the current
                        // position.
                        if (BookReadRecordHelper.getInstance().getOnShelf(intentBookInfo.bookId) == null) {
                            ReadRecordManager.getInstance()
                                    .addToShelf(ReaderNewActivity.this, intentBookInfo.bookId,
                                            intentBookInfo.bookTitle, chapterIndex,
                                            pagePosition, stringOffset, paragraphPosition);
                        }
                        // In mode 9 a logged-in user's range is also paid for before the download:
                        // a VIP submits a VIP purchase, a monthly key redeems with flag 6, and a
                        // non-monthly book that may keep using the monthly key redeems with flag
                        // 5; more than one of these can run.
                        if (AppHelper.isLoggedIn() && intentBookInfo.mode == 9) {
                            if (ReaderManager.getInstance().isVip()) {
                                ReaderManager.getInstance().submitVipBuy(
                                        String.valueOf(ReaderManager.getInstance()
                                                .getChapterAmount(start)), String.valueOf(count));
                            }
                            if (ReaderManager.getInstance().hasMonthlyKey()) {
                                ReaderManager.getInstance()
                                        .redeemChapters(AppHelper.getAccount().getToken(), start,
                                                String.valueOf(count), 6);
                            }
                            if (!ReaderNewActivity.this.intentBookInfo.isBookIsMonthly()
                                    && ReaderNewActivity.this.intentBookInfo.continueUseMonthlyKey) {
                                ReaderManager.getInstance()
                                        .redeemChapters(AppHelper.getAccount().getToken(), start,
                                                String.valueOf(count), 5);
                            }
                        }
                        downloadChapters(start, count);
                        SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                    }
                });
                dialog.create().show();
            }
        });
    }

    /**
     * Opens the purchase screen for one chapter with the book's pricing flags. buyChapterNumber
     * keeps the chapter so a later AutoBuyEvent downloads from it. WhereFrom and needPay both come
     * from the chapter status: status 2 gives "1" and false, any other status "2" and true.
     */
    private void startBuyActivity(String chapterName, int chapterIndex, int chapterOrder, String source) {
        buyChapterNumber = chapterIndex;
        Intent intent = new Intent(ReaderNewActivity.this, ReaderBuyActivity.class);
        intent.putExtra("chapterName", chapterName);
        intent.putExtra("currentChapterNumber", chapterIndex);
        intent.putExtra("currentChapterOrder", chapterOrder);
        intent.putExtra("bookId", intentBookInfo.bookId);
        intent.putExtra("isBookIsMonthly", intentBookInfo.isBookIsMonthly());
        intent.putExtra("isAllowFree", intentBookInfo.isAllowFree());
        intent.putExtra("bookTitle", intentBookInfo.bookTitle);
        intent.putExtra("tocID", intentBookInfo.tocId);
        intent.putExtra("BOOK_ALL_RESOURCE", intentBookInfo.bookAllResource);
        intent.putExtra("USER_ALL_RESOURCE", intentBookInfo.userAllResource);
        intent.putExtra("CAN_USE_FREE_BUY", intentBookInfo.canThreeDayFreeRead);
        intent.putExtra("BATCH_BOOK_BUY_TYPE", intentBookInfo.buyType);
        intent.putExtra("charge_category2", source);
        intent.putExtra("totalChapterNumber", ReaderManager.getInstance().getTotalChapterCount());
        intent.putExtra("WhereFrom", 2 == ReaderManager.getInstance().getChapterStatus(buyChapterNumber) ? "1" : "2");
        intent.putExtra("needPay", 2 != ReaderManager.getInstance().getChapterStatus(buyChapterNumber));
        intent.putExtra("isSerial", intentBookInfo.isSerial);
        intent.putExtra("bookInfoDecorator", bookInfoDecorator);
        ReaderOtherIntentParam otherIntentParam = intentBookInfo.mOtherIntentParam;
        if (otherIntentParam != null) {
            intent.putExtra("question_user", otherIntentParam.isQuestionUser());
            intent.putExtra("not_question_or_answer_user",
                    intentBookInfo.mOtherIntentParam.isNoQuestionOrAnswerUser());
        }
        // Two entrance-shown charge events are sent, one for the coin entry with the given source
        // and one for the VIP entry.
        String bookSource = "阅读器";
        ChargeReporter.reportChargeWithBook("ChargeEntranceShow",
                bookSource, source, "书币", this.chapterIndex, intentBookInfo.bookId,
                intentBookInfo.bookTitle);
        ChargeReporter.reportChargeWithBook("ChargeEntranceShow",
                bookSource, "底部弹层", "vip", this.chapterIndex, intentBookInfo.bookId,
                intentBookInfo.bookTitle);
        startActivity(intent);

        // In landscape the landscape buy flag is raised and all message dialogs are closed; a
        // failure here is only printed, the buy screen having already been started.
        try {
            if (ReaderHelper.isNewReaderOrientation()) {
                ReaderHelper.setLandscapeBuyFlag(true);
                MessageDialog.dismissAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the style on first use and picks the night or day colour resources; the int argument
     * becomes themeId. getReaderStyle passes the reward percent and onValidAdChangedEvent the
     * event count.
     */
    private void applyReaderTheme(int chapterCount) {
        if (this.readerStyle == null) {
            this.readerStyle = new ReaderTheme();
        }
        if (ReaderHelper.isCustomerNightTheme()) {
            this.readerStyle.textColorRes = R.color.ad_progress_color_dark;
            this.readerStyle.backgroundColorRes = R.color.ad_progressbar_background_color_dark;
        } else {
            this.readerStyle.textColorRes = R.color.ad_progress_color;
            this.readerStyle.backgroundColorRes = R.color.ad_progressbar_background_color;
        }
        this.readerStyle.themeId = chapterCount;
    }

    /**
     * Publishes the book title, applies the advert-buy flag and writes mode and toc id into the
     * book's read record when one exists. initIntentData and onChangeModeSource call it before the
     * position is loaded.
     */
    private void updateReadRecord() {
        // The shared mixed-toc id is made specific to the book by appending the book id, so this
        // branch applies only while the id is still the bare constant.
        if ("MIX_TOC_ID".equals(intentBookInfo.tocId)) {
            intentBookInfo.tocId = AppUtils.newBuilder("MIX_TOC_ID").append(intentBookInfo.bookId).toString();
        }
        ReaderHelper.currentBookTitle = intentBookInfo.bookTitle;
        // Landscape clears the advert-buy flag; a free book sets it again just below, so for free
        // books the flag ends true.
        if (ReaderHelper.isNewReaderOrientation()) {
            ReaderHelper.setAdvertBuyChapter(intentBookInfo.bookId, false);
            this.refreshPageView();
            this.releaseAfterRead();
        }
        if (intentBookInfo.isAllowFree()) {
            ReaderHelper.setAdvertBuyChapter(intentBookInfo.bookId, true);
        }
        BookReadRecord record = BookReadRecordHelper.getInstance().get(intentBookInfo.bookId);
        if (record != null) {
            record.setReadMode(intentBookInfo.mode);
            record.setToc_id(intentBookInfo.tocId);
            BookReadRecordHelper.getInstance().update(record);
        }
    }

    /**
     * Refreshes the reading-market activities and loads the chapter-end recommendations, the
     * latter skipped in teenager mode or while a message dialog or popup is showing.
     */
    private void reportReadStart() {
        ReadMarketManager.getInstance().dismissCurrent();
        ReadMarketManager.getInstance().fetchActivities();
        if (!TeenagerModeManager.isTeenagerModeOn() && !MessageDialog.isDialogShowing() && !MessageDialog.isPopupShowing()) {
            ChapterEndRecommendBookHelper.getInstance().loadRecommendBooks(chapterIndex, intentBookInfo.bookId);
        }
    }

    /**
     * Fills chapterIndex and the bookmark offsets. Mode 15 always starts at chapter 0. A local
     * book takes its file's saved progress, and a missing file record leaves the fields as they
     * were. Entry from the book-detail continue button starts at index 1; otherwise the toc read
     * record is used. With no record, reading starts at 0, or at the promoter position for splash
     * users.
     */
    private void loadReadProgress() {
        if (intentBookInfo.mode != 15) {
            if (isLocalBook) {
                BookFile bookFile = TxtFileObject.getProgress(this.intentBookInfo.filePath);
                if (bookFile != null) {
                    this.chapterIndex = bookFile.getProgressChapterIndex();
                    this.pagePosition = bookFile.getPagePosition();
                    this.stringOffset = bookFile.getStringOffset();
                    this.paragraphPosition = bookFile.getParagraphPosition();
                    this.readProgress = bookFile.getProgress();
                }
                return;
            }
            ReaderOtherIntentParam otherIntentParam = intentBookInfo.mOtherIntentParam;
            if (otherIntentParam != null && otherIntentParam.isFromBookDetailContinueRead()) {
                chapterIndex = 1;
                pagePosition = 0;
                stringOffset = 0;
                paragraphPosition = 0;
                return;
            }
            // 查询书籍对应的上次阅读位置以继续阅读
            TocReadRecord record = TocReadRecordHelper.getInstance().get(intentBookInfo.tocId);
            if (record != null) {
                this.chapterIndex = record.getChapterIndex();
                this.pagePosition = record.getCharIndex();
                this.stringOffset = record.getElementIndex();
                this.paragraphPosition = record.getParagraphIndex();
                return;
            }
        }
        this.chapterIndex = 0;
        this.pagePosition = 0;
        this.stringOffset = 0;
        this.paragraphPosition = 0;
        this.readProgress = 0.0F;
        ReaderOtherIntentParam otherIntentParam = intentBookInfo.mOtherIntentParam;
        if (otherIntentParam != null && otherIntentParam.isFromSplashUser()) {
            this.chapterIndex = PromoterUtils.promoterPosition;
        }
    }

    /**
     * Builds the table of contents. Caching is offered when the user holds a monthly key or the
     * book is free; otherwise only to VIP users.
     */
    private ReaderTocDialog createTocDialog() {
        boolean cacheEnabled = !ReaderManager.getInstance().hasMonthlyKey() && !intentBookInfo.isAllowFree()
                ? ReaderManager.getInstance().isVip() : true;
        ReaderTocDialog dialog = new ReaderTocDialog(cacheEnabled);
        // For a local book the highlighted chapter is recomputed from the engine's parsed
        // catalogue; indexOf gives -1 when the current page's chapter is not in it.
        if (isLocalBook && currentPage != null) {
            BaseChapterLoader parser = readerController.parser;
            List<TxtChapter> chapters = null;
            if (parser != null) {
                AbstractReaderView pageLoader = parser.pageView;
                if (pageLoader != null) {
                    ChapterNavigator catalog = pageLoader.chapterList;
                    if (catalog != null) {
                        chapters = catalog.chapterList();
                    }
                }
            }
            if (chapters != null) {
                chapterIndex = chapters.indexOf(currentPage.chapter);
            }
        }
        dialog.setTocParams(isLocalBook, intentBookInfo.bookTitle, chapterIndex);
        dialog.setItemClickListener(new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialogInterface, int i) {
                // A local jump goes straight to the parsed chapter in the engine with NORMAL open
                // mode; a network jump goes through loadChapter as a forward load.
                if (isLocalBook) {
                    TxtChapter chapter = ReaderManager.getInstance().getChapterForToc(i);
                    if (chapter != null) {
                        com.peltario.txtreader.lib.reader.ReaderManager controller = readerController;
                        controller.book.chapter = chapter;
                        chapter.openMode = OpenMode.NORMAL;
                        controller.parser.jumpToChapter(chapter);
                    }
                } else {
                    ReaderNewActivity.this.loadChapter(i, currentChapter, true);
                }
                dialogInterface.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
            }
        });
        return dialog;
    }

    /**
     * Fills book with the stored content of chapterIndex and hands it to the engine. isForce picks
     * the direction: forward loads end in ChapterPreloadTask or openNextChapter, backward ones in
     * ChapterLoadTask or openPrevChapter. Empty content sets code -3 and failed decryption -7,
     * leaving content empty; a missing link or chapter sets -3 and goes straight to
     * openNextChapter or openPrevChapter.
     */
    private void loadChapterContent(BookChapter book, boolean isForce) {
        String nullStr = "";
        String emptyLinkMessage = "chapterLink为空";
        if (isForce) {
            ChapterLink chapterLink = ReaderManager.getInstance().getChapterLink(this.chapterIndex);
            Chapter chapterData = ReaderManager.getInstance().getChapterData(this.chapterIndex);
            book.chapter.name = ReaderManager.getInstance().getChapterName(this.chapterIndex);
            book.chapter.chapterIndex = this.chapterIndex;
            book.chapter.drawChapterName = true;
            if (chapterData != null && chapterLink != null) {
                String val = chapterData.getContent();
                if (TextUtils.isEmpty(val)) {
                    CommonHelper.logDecryptFailure(chapterIndex, chapterData, "nextPager=StringUtils.isEmpty(content)");
                    book.setMsgCode(-3);
                } else if (!ReaderManager.getInstance().isPlainTextMode()) {
                    String chapterKey = ReaderManager.getInstance().getChapterKey(chapterLink.getOrder());
                    val = ReaderManager.getInstance().decryptContent(chapterLink, val, chapterKey);
                    // code 10002 means the content was decrypted successfully
                    if (val == null || (null != ReaderManager.getInstance().decryptor
                            && ReaderManager.getInstance().decryptor.getCode() != 10002)) {
                        // A forward failure is also appended to a log file named after the
                        // chapter; a write error is ignored so the chapter still reaches the
                        // engine with code -7.
                        int index = chapterIndex;
                        try {
                            FileCacheUtils.appendLogFile("新txt解密失败" + ReaderManager.getInstance().getChapterName(index)
                                            + ".txt",
                                    "Key===***===index=" + index + "nextPager=STATUS_KEY_ERROR===="
                                            + chapterData.getContent());
                        } catch (Exception ignored) {
                        }
                        book.setMsgCode(-7);
                    }
                }
                book.chapter.content = !TextUtils.isEmpty(val)
                        ? TextCleaner.cleanChapterText(val) : nullStr;
                CommonUtils.runOnMainThread(new ChapterPreloadTask(this, book));
            } else {
                CommonHelper.logDecryptFailure(chapterIndex, chapterData,
                        "nextPager=" + (chapterLink != null ? "chapterFromLocal为空" : emptyLinkMessage));
                book.setMsgCode(-3);
                readerController.openNextChapter(book);
            }
            return;
        }
        // Backward branch: the same steps as above without the log file.
        ChapterLink chapterLink = ReaderManager.getInstance().getChapterLink(this.chapterIndex);
        Chapter chapterData = ReaderManager.getInstance().getChapterData(this.chapterIndex);
        book.chapter.name = ReaderManager.getInstance().getChapterName(this.chapterIndex);
        book.chapter.chapterIndex = this.chapterIndex;
        book.chapter.drawChapterName = true;
        if (chapterData != null && chapterLink != null) {
            String val = chapterData.getContent();
            if (TextUtils.isEmpty(val)) {
                CommonHelper.logDecryptFailure(chapterIndex, chapterData, "prePager=StringUtils.isEmpty(content)");
                book.setMsgCode(-3);
            } else if (!ReaderManager.getInstance().isPlainTextMode()) {
                String chapterKey = ReaderManager.getInstance().getChapterKey(chapterLink.getOrder());
                val = ReaderManager.getInstance().decryptContent(chapterLink, val, chapterKey);
                // code 10002 means the content was decrypted successfully
                if (val == null || (null != ReaderManager.getInstance().decryptor
                        && ReaderManager.getInstance().decryptor.getCode() != 10002)) {
                    book.setMsgCode(-7);
                }
            }
            book.chapter.content = !TextUtils.isEmpty(val)
                    ? TextCleaner.cleanChapterText(val) : nullStr;
            MainThreadHandler.post(new ChapterLoadTask(this, book));
        } else {
            book.setMsgCode(-3);
            CommonHelper.logDecryptFailure(chapterIndex, chapterData,
                    "prePager=" + (chapterLink != null ? "chapterFromLocal为空" : emptyLinkMessage));
            readerController.openPrevChapter(book);
        }
    }

    /**
     * Fetches requestChapterIndex and clears loading on either outcome. With callbacks the first
     * one gets the result; without them a failure shows code -6 with the HTTP code and message,
     * and a success reopens the chapter in the forceReload direction only if it is still the one
     * asked for.
     */
    private void requestPurchaseChapters(final HttpCallback... callbacks) {
        ReaderManager.getInstance().requestChapter(this.requestChapterIndex, new HttpCallback() {
            @Override
            public void onFailure(HttpError error) {
                loadingView.stopLoading();
                loading = false;
                if (hasCallbacks(ReaderNewActivity.this, callbacks)) {
                    callbacks[0].onFailure(error);
                    return;
                }
                if (error != null) {
                    postChapterMessage(-6,
                            error.getCode() + "  :  " + error.getMessage());
                    return;
                }
                postChapterMessage(-6, "章节获取isOk=false");
            }

            @Override
            public void onSuccess(Object response) {
                loading = false;
                loadingView.stopLoading();
                if (hasCallbacks(ReaderNewActivity.this, callbacks)) {
                    callbacks[0].onSuccess(response);
                    return;
                }
                if (isCurrentChapterValid()) {
                    BookChapter chapter = currentChapter;
                    if (chapter != null) {
                        loadChapterContent(chapter, forceReload);
                    }
                }
            }
        });
    }

    static void updateNetReadRecord(ReaderNewActivity readerNewActivity) {
        if (readerNewActivity.intentBookInfo != null) {
            String chapterText = ReaderManager.getInstance().getChapterText(readerNewActivity.chapterIndex);
            BookNetReadRecordHelper.getInstance().queryByBookId(readerNewActivity.intentBookInfo.getTocId());
            TextUtils.isEmpty(chapterText);
        }
    }

    /**
     * Reads the book description from the intent extras; a missing one finishes the activity.
     * Local files are recognised by the TXT_LOCAL_FLAG marker, get a decorator holding only the
     * file name and return before any network step. Network books update their read record, notify
     * the reader callback and fetch book info asynchronously into BookInfoLoadCallback. An
     * exception here is caught by onCreate, which finishes.
     */
    private void initIntentData() {
        ReaderIntentBookInfo info = (ReaderIntentBookInfo) getIntent().getExtras()
                .getSerializable("ReaderIntentBookInfo");
        intentBookInfo = info;
        if (info != null) {
            if (!TextUtils.isEmpty(intentBookInfo.txtLocalFlag)
                    && "TXT_LOCAL_FLAG".equals(intentBookInfo.txtLocalFlag)) {
                this.isLocalBook = true;
                ReaderHelper.currentBookTitle = intentBookInfo.fileName;
                GoldReadingTracker.getInstance().openBook(intentBookInfo.bookId, true);
                bookInfoDecorator = new BookInfoDecorator(new SensorsBookExposureBean()
                        .fillBookInfoSourceBean("本地书"))
                        .fillBookData(null, intentBookInfo.fileName, null, null, null);
                BookApiClient.getInstance().bookInfo = bookInfoDecorator;
                return;
            }
            updateReadRecord();
            cn.jzvd.Utils.getReaderCallback().onReaderCreate(this);
            // 获取书籍信息
            String bookId = intentBookInfo.bookId;
            if (!TextUtils.isEmpty(bookId)) {
                BookApiClient.getInstance().loadBookInfo(bookId, new BookInfoLoadCallback(this));
            }
            return;
        }
        finish();
    }

    /**
     * True when at least one callback was passed.
     */
    static boolean hasCallbacks(ReaderNewActivity readerNewActivity, HttpCallback[] callbackArr) {
        return callbackArr != null && callbackArr.length > 0;
    }

    /**
     * Wraps a stored chapter for the engine and opens it at the saved position. Decryption runs
     * only when isNet is true (openCurrentChapter); openFirstChapter passes false, so its content
     * is only cleaned. On success the UI refresh, engine open, cloud-record prompt and display
     * notice run in that order on the main thread. Without content the book carries code -3 with a
     * bookmark at the start and is opened on the calling thread.
     */
    private void openChapter(Chapter chapter, String fileName, boolean isNet) {
        final BookChapter book = new BookChapter();
        TxtChapter chapterData = new TxtChapter();
        book.chapter = chapterData;
        book.bookId = intentBookInfo.bookId;
        book.chapter.name = fileName;
        book.bookName = intentBookInfo.bookTitle;
        book.author = intentBookInfo.author;
        book.chapter.chapterIndex = this.chapterIndex;
        book.chapter.drawChapterName = true;
        if (chapter != null && !TextUtils.isEmpty(chapter.getContent())) {
            if (ReaderManager.getInstance().isPlainTextMode()) {
                book.chapter.content = !TextUtils.isEmpty(chapter.getContent()) ? chapter.getContent() : null;
            } else {
                String val = chapter.getContent();
                if (isNet) {
                    ChapterLink link = ReaderManager.getInstance().getChapterLink(this.chapterIndex);
                    String chapterKey = ReaderManager.getInstance().getChapterKey(link.getOrder());
                    val = ReaderManager.getInstance().decryptContent(link, val, chapterKey);
                    if (val == null || (null != ReaderManager.getInstance().decryptor
                            && ReaderManager.getInstance().decryptor.getCode() != 10002)) {
                        book.setMsgCode(-7);
                        CommonUtils.trackBusinessError("阅读器解密失败", book.bookId, "" + (this.chapterIndex + 1));
                    }
                }
                book.chapter.content = !TextUtils.isEmpty(val)
                        ? TextCleaner.cleanChapterText(val) : null;
            }
            book.bookMark = createBookMark(stringOffset, paragraphPosition, pagePosition);
            CommonUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    refreshChapterUi(book.chapter);
                    readerController.openBook(book);
                    showCloudRecordDialog(ReaderNewActivity.this);
                    ReaderManager.getInstance().onChapterDisplayed();
                }
            });
            return;
        }
        CommonHelper.logDecryptFailure(chapterIndex, chapter, "openReaderBookSuccess");
        book.setMsgCode(-3);
        book.bookMark = createBookMark(0L, 0L, 0);
        readerController.openBook(book);
    }

    /**
     * Called after a successful load when ReaderManager has a current chapter: with content it
     * opens without decryption, otherwise checkChapterAccess decides which prompt to show.
     */
    static void openFirstChapter(ReaderNewActivity readerNewActivity) {
        Chapter chapter = ReaderManager.getInstance().getCurrentChapter();
        if (chapter == null || chapter.isContentEmpty()) {
            readerNewActivity.checkChapterAccess();
        } else {
            readerNewActivity.openChapter(chapter, chapter.getTitle(), false);
        }
    }

    /**
     * Opens chapterIndex from stored data with decryption; it is the success path of
     * reloadChapters.
     */
    private void openCurrentChapter() {
        Chapter chapter = ReaderManager.getInstance().getChapterData(chapterIndex);
        String fileName = ReaderManager.getInstance().getChapterName(chapterIndex);
        openChapter(chapter, fileName, true);
    }

    // Offers to jump to the cloud reading position once per reader session.
    static void showCloudRecordDialog(ReaderNewActivity readerNewActivity) {
        // goldRewardMode serves as the once-only guard: it is cleared before anything else, so
        // later calls do nothing even when no sheet was shown.
        if (readerNewActivity.goldRewardMode) {
            boolean showCloudRecord = false;
            readerNewActivity.goldRewardMode = false;
            String bookId = readerNewActivity.intentBookInfo.bookId;
            int chapterIndex = readerNewActivity.chapterIndex;
            int pagePosition = readerNewActivity.pagePosition;
            CloudReadRecord cloudRecord = CloudReadRecordHelper.getInstance().get(bookId);
            // The prompt needs a complete cloud record whose position differs from the local one:
            // local chapter 12, page 3 against cloud 12/3 shows nothing, while cloud 15/0 shows
            // the sheet.
            if (cloudRecord != null && cloudRecord.getBookOrder() >= 0 && cloudRecord.getWordIndex() >= 0
                    && cloudRecord.getUpDateTime() != null && cloudRecord.getTocName() != null
                    && cloudRecord.getTocId() != null) {
                LogUtil.debug("saveReadRecord showCloudView", cloudRecord.toString());
                if (chapterIndex != cloudRecord.getBookOrder() || pagePosition != cloudRecord.getWordIndex()) {
                    showCloudRecord = true;
                }
            }
            if (showCloudRecord) {
                View inflate = View.inflate(readerNewActivity, R.layout.cartoon_cloud_read_dialog, null);
                TextView textView = (TextView) inflate.findViewById(R.id.cloud_chapter_title_tv);
                Button button = (Button) inflate.findViewById(R.id.cloud_cancel_btn);
                Button button2 = (Button) inflate.findViewById(R.id.cloud_jump_btn);
                // The record is read again for its title; a blank title suppresses the sheet.
                CloudReadRecord record = CloudReadRecordHelper.getInstance()
                        .get(readerNewActivity.intentBookInfo.bookId);
                if (record != null && !TextUtils.isEmpty(record.getReadTitle())) {
                    textView.setText(record.getReadTitle());
                    com.cocosw.bottomsheet.BottomSheet.Builder builder = new com.cocosw.bottomsheet.BottomSheet.Builder(readerNewActivity);
                    builder.view(inflate);
                    builder.transparent();
                    com.cocosw.bottomsheet.BottomSheet sheet = builder.build();
                    if (!sheet.isShowing()) {
                        button2.setOnClickListener(
                                new CloudRecordClickListener(readerNewActivity, sheet, record));
                        button.setOnClickListener(new DismissOnClickListener(readerNewActivity, sheet));
                        // The sheet is not shown once the activity is finishing, since this runs
                        // from a main-thread task that openChapter posted.
                        if (!readerNewActivity.isFinishing()) {
                            sheet.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the top of the purchase queue and acts on its status. Statuses 1 and 3 are only marked
     * bought and the next entry is taken at once; 4 is bought and 5, 6, 7 are redeemed silently,
     * and their callbacks call back here, so the queue drains one request at a time. Status 9
     * shows the code 1 page and stops the chain, as does any other status.
     */
    private void popPendingChapter() {
        if (pendingChapters != null && !pendingChapters.isEmpty()) {
            int chapterIndex = pendingChapters.pop().intValue();
            int status = ReaderManager.getInstance().getChapterStatus(chapterIndex);
            switch (status) {
                case 1:
                case 3:
                    ReaderManager.getInstance().markChapterBought(chapterIndex);
                    popPendingChapter();
                    break;
                case 9:
                    postChapterMessage(1);
                    break;
                case 4:
                    requestPurchase(chapterIndex, true);
                    break;
                case 5:
                    requestBuyChapter(chapterIndex, "", 5, true);
                    break;
                case 6:
                    requestBuyChapter(chapterIndex, "", 6, true);
                    break;
                case 7:
                    requestBuyChapter(chapterIndex, "", 7, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Buys one chapter for the logged-in user. A failure pops the next queued chapter, then goes
     * to callbacks[0] or, when not silent, to code -10 with the HTTP code and message. A success
     * counts only while the requested chapter is unchanged: it pops the next queued chapter, then
     * fetches the chapter (not silent) or marks it bought (silent). A guest gets the code 1 page
     * with the chapter name unless silent.
     */
    private void requestPurchase(final int chapterIndex, final boolean isSilent, final HttpCallback... callbacks) {
        if (AppHelper.isLoggedIn()) {
            ReaderManager.getInstance()
                    .buyChapter(this, AppHelper.getAccount().getToken(), chapterIndex, 1, new HttpCallback() {
                        @Override
                        public void onFailure(HttpError error) {
                            popPendingChapter();
                            if (hasCallbacks(ReaderNewActivity.this, callbacks)) {
                                callbacks[0].onFailure(error);
                                return;
                            }
                            if (!isSilent) {
                                postChapterMessage(-10,
                                        error.getCode() + "  :  " + error.getMessage());
                            }
                        }

                        @Override
                        public void onSuccess(Object response) {
                            if (isCurrentChapterValid()) {
                                popPendingChapter();
                                if (hasCallbacks(ReaderNewActivity.this, callbacks)) {
                                    requestPurchaseChapters(callbacks);
                                    return;
                                }
                                if (!isSilent) {
                                    requestPurchaseChapters();
                                } else {
                                    ReaderManager.getInstance().markChapterBought(chapterIndex);
                                }
                            }
                        }
                    });
        } else if (!isSilent && isCurrentChapterValid()) {
            Book chapter = currentChapter;
            if (chapter != null) {
                postChapterMessage(1, chapter.chapter.name);
            }
        }
    }

    /**
     * Redeems one chapter with the given flag in the same way requestPurchase buys it, except that
     * a success is not checked against the requested chapter and a guest gets the code 1 page with
     * chapterName whenever the call is not silent.
     */
    private void requestBuyChapter(final int chapterIndex, String chapterName, int isMonthlyBuyFlag,
                                   final boolean isSilent, final HttpCallback... callbacks) {
        if (AppHelper.isLoggedIn()) {
            ReaderManager.getInstance()
                    .redeemChapters(AppHelper.getAccount().getToken(), chapterIndex, "1",
                            isMonthlyBuyFlag, new HttpCallback() {
                                @Override
                                public void onFailure(HttpError error) {
                                    popPendingChapter();
                                    if (hasCallbacks(ReaderNewActivity.this, callbacks)) {
                                        callbacks[0].onFailure(error);
                                        return;
                                    }
                                    if (!isSilent) {
                                        postChapterMessage(-10,
                                                error.getCode() + "  :  " + error.getMessage());
                                    }
                                }

                                @Override
                                public void onSuccess(Object response) {
                                    popPendingChapter();
                                    if (hasCallbacks(ReaderNewActivity.this, callbacks)) {
                                        requestPurchaseChapters(callbacks);
                                        return;
                                    }
                                    if (!isSilent) {
                                        requestPurchaseChapters();
                                    } else {
                                        ReaderManager.getInstance().markChapterBought(chapterIndex);
                                    }
                                }
                            });
        } else if (!isSilent) {
            postChapterMessage(1, chapterName);
        }
    }

    /**
     * Asks for a random book, stores its info and an exposure decorator tagged as a random pick,
     * then launches a new reader for it with intent param type 4 and records event H71.
     */
    public void loadRandomBook() {
        ReaderManager.getInstance().requestRandomBook(new HttpCallback<BookInfo>() {
            @Override
            public void onFailure(HttpError error) {
                ToastUtil.showToast(ReaderNewActivity.this, error.getMessage());
            }

            @Override
            public void onSuccess(BookInfo response) {
                BookInfo bookInfo = response;
                ReaderManager.getInstance().saveBookInfo(bookInfo);
                ReaderOtherIntentParam readerOtherIntentParam = ReaderOtherIntentParam.newInstance(4);
                SensorsBookExposureBean bean = new SensorsBookExposureBean().fillBookInfoSourceBean("随机看书");
                ReaderNewActivity.this.bookInfoDecorator = new BookInfoDecorator(bean)
                        .fillBookData(bookInfo.getId(), bookInfo.getTitle(), bookInfo.isAllowMonthly(),
                                bookInfo.isAllowFree(), !bookInfo.isSerial());
                BookApiClient.getInstance().bookInfo = ReaderNewActivity.this.bookInfoDecorator;
                new ReaderLauncher(ReaderNewActivity.this, readerOtherIntentParam)
                        .launch(bookInfo);
                AppUtils.reportEvent("H71", null, AppUtils.newMap("param1", bookInfo.getId()));
            }
        });
    }

    /**
     * Writes a local book's position into its file record and posts a book sync. onPause runs it
     * on a TaskExecutor thread, onBackPressed on the main thread.
     */
    public void saveBookFileProgress() {
        TxtPage page = readerView != null ? readerView.getCurrentPage() : null;
        if (page != null && page.chapter != null && page.getAbsoluteOffset() >= 0) {
            // the page shown: its chapter, and its place in the file as the engine's bookmark reads it
            this.chapterIndex = page.chapter.chapterIndex;
            this.stringOffset = (int) page.getAbsoluteOffset();
            this.pagePosition = page.index;
        }
        BookFile bookFile = new BookFile(new File(this.intentBookInfo.filePath));
        bookFile.progressChapterIndex = this.chapterIndex;
        // progressCharOffset receives the page index, the same value as pagePosition.
        bookFile.progressCharOffset = this.pagePosition;
        bookFile.stringOffset = this.stringOffset;
        bookFile.pagePosition = this.pagePosition;
        bookFile.paragraphPosition = this.paragraphPosition;
        // a local book's contents are the chapters the engine parsed from the file
        if (ReaderManager.getInstance().getChapterCount() > 0) {
            // progress is stringOffset over paragraphPosition, e.g. 500 over 2000 gives 0.25; a
            // paragraphPosition of 0 gives 0 instead of dividing by zero.
            bookFile.progress = this.paragraphPosition > 0
                    ? (float) this.stringOffset / this.paragraphPosition : 0.0F;
            TxtFileObject.updateProgress(bookFile);
        }
        // The sync is posted even when no chapters were parsed and the file record was not
        // written.
        AppUtils.postBookSync(BusHolder.getBus());
    }

    public void openVideoPlayer(TxtPage page) {
        cn.jzvd.Utils.getReaderCallback().onReaderPageClick(this, page);
    }

    /**
     * The fields must be set before openChapterByStatus. requestPurchaseChapters reads
     * requestChapterIndex, and loadChapterContent reads currentChapter, forceReload and
     * chapterIndex. loading stays true until onChapterStatusChanged or a request callback clears it.
     */
    public void loadChapter(int chapterIndex, BookChapter book, boolean isForce) {
        try {
            chapterModel.setCurrentPage(false);
            loading = true;
            requestChapterIndex = chapterIndex;
            this.currentChapter = book;
            forceReload = isForce;
            this.chapterIndex = chapterIndex;
            // The engine book is renamed and renumbered before the dispatch, so a later reopen or
            // error page shows the requested chapter.
            book.chapter.chapterIndex = chapterIndex;
            book.chapter.name = ReaderManager.getInstance().getChapterName(this.chapterIndex);
            openChapterByStatus(this.chapterIndex);
        } catch (Exception e) {
            // On any exception the load is abandoned and loading cleared; otherwise onNextChapter
            // and onPreviousChapter would keep ignoring paging.
            e.printStackTrace();
            loading = false;
            loadingView.stopLoading();
        }
    }

    /**
     * Asks whether to keep the book before leaving; every path that gets past the null check ends
     * in finish. flag 0 uses the local-book wording. A user from the splash page gets the book
     * added without being asked.
     */
    public void showAddShelfDialog(int flag) {
        if (intentBookInfo == null) {
            finish();
            return;
        }
        ReaderOtherIntentParam otherIntentParam = intentBookInfo.mOtherIntentParam;
        if (otherIntentParam != null && otherIntentParam.isFromSplashUser()) {
            addToShelf();
            finish();
            return;
        }

        try {
            String message = flag == 0 ? "是否将本书加入我的管理" : "是否将本书加入我的书架";
            String leftBtnText =
                    flag == 0 ? getResources().getString(R.string.add_book_local)
                            : getResources().getString(R.string.add_book);
            String rightBtnText =
                    getResources().getString(R.string.add_book_cancel);

            // Confirm records event 39 with param2 "1", adds the book at the current position and
            // finishes.
            MessageDialog.ConfirmListener confirmListener = new MessageDialog.ConfirmListener() {
                @Override
                public void onPositiveClick() {
                    String eventId = AppHelper.buildEventId();
                    ReaderManager manager = ReaderManager.getInstance();
                    int sourceType = 2;
                    AppHelper.recordEventWithParams("39", eventId, null,
                            manager.getBehaviorParam("param2", "1"));
                    addToShelf();
                    finish();
                    ReaderIntentBookInfo bookInfo = intentBookInfo;
                    if (null != bookInfo) {
                        ReaderOtherIntentParam otherIntentParam = bookInfo.mOtherIntentParam;
                        if (otherIntentParam != null) {
                            if (otherIntentParam.isQuestionUser()
                                    || bookInfo.mOtherIntentParam.isNoQuestionOrAnswerUser()) {
                                AppInfoHolder.getInstance().getContext();
                            }
                            // The book-info source maps to a type: review 0, book list 1, normal
                            // post keeps 2, H5 book list 3, anything else -1.
                            String bookInfoSource = bookInfo.mOtherIntentParam.getBookInfoSource();
                            if (bookInfoSource != null) {
                                switch (bookInfoSource) {
                                    case "from_review":
                                        sourceType = 0;
                                        break;
                                    case "from_book_list":
                                        sourceType = 1;
                                        break;
                                    case "from_normal_post":
                                        break;
                                    case "from_book_list_h5":
                                        sourceType = 3;
                                        break;
                                    default:
                                        sourceType = -1;
                                        break;
                                }
                                switch (sourceType) {
                                    case 0: {
                                        AppInfoHolder.getInstance().getContext();
                                        break;
                                    }
                                    case 1: {
                                        AppInfoHolder.getInstance().getContext();
                                        break;
                                    }
                                    case 2: {
                                        AppInfoHolder.getInstance().getContext();
                                        break;
                                    }
                                    case 3: {
                                        AppInfoHolder.getInstance().getContext();
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
            };

            // Cancel records event 39 with param2 "0" and deletes the book's toc read records
            // before finishing.
            MessageDialog.CancelListener cancelListener = new MessageDialog.CancelListener() {
                @Override
                public void onCancel() {
                    AppHelper.recordEventWithParams("39", AppHelper.buildEventId(), null,
                            ReaderManager.getInstance().getBehaviorParam("param2", "0"));
                    TocReadRecordHelper.getInstance()
                            .deleteByBookId(intentBookInfo.bookId);
                    finish();
                }
            };

            MessageDialog dialog = new MessageDialog(
                    ReaderNewActivity.this, "追书提示", message,
                    leftBtnText, rightBtnText, confirmListener,
                    cancelListener);
            dialog.createDialog().show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * While ReaderManager reports the reader busy, dialogs are reset, the end-chapter and
     * error-page helpers are rebound to this activity, the reader is loaded again through
     * updateSettings and the reader callback is paused. A TOC dialog still referenced is dismissed
     * in either case.
     */
    public void releaseReader() {
        if (ReaderManager.isReaderBusy()) {
            MessageDialog.resetDialogs();
            EndChapterHelper.getInstance().setActivity(this);
            ErrorPageHelper.getInstance().setReaderView(this, readerView);
            updateSettings();
            cn.jzvd.Utils.getReaderCallback().onReaderPause(this);
        }
        if (tocDialogRef != null && tocDialogRef.get() != null) {
            tocDialogRef.get().dismiss();
        }
    }

    /**
     * Replaces any comment dialog under the same tag so one is shown at a time, passes the chapter
     * title, index, book id and the intent book, and records event 33001 with the chapter counted
     * from 1, e.g. index 4 gives "5". Any exception is swallowed.
     */
    public void showCommentDialog() {
        try {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("NewChapterCommentDialog");
            if (prev != null) {
                ft.remove(prev);
            }
            DialogFragment dialog = new NewChapterCommentDialog();
            Bundle bundle = new Bundle();
            bundle.putString("txt_chapter_title",
                    ReaderManager.getInstance().getChapterName(chapterIndex));
            bundle.putSerializable("txt_chapter_bottom_model", chapterModel);
            bundle.putInt("txt_chapter_index", chapterIndex);
            bundle.putString("txt_chapter_bookId", intentBookInfo.bookId);
            bundle.putSerializable("ReaderIntentBookInfo", intentBookInfo);
            dialog.setArguments(bundle);
            dialog.show(ft, "NewChapterCommentDialog");

            String bookId = intentBookInfo.bookId;
            int chapterIndex = this.chapterIndex;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("param1", bookId);
            params.put("param2", String.valueOf(chapterIndex + 1));
            AppInfoHolder.getInstance().getContext();
            AppHelper.recordEventWithParams("33001", AppHelper.buildEventId(), null, params);
        } catch (Exception e) {
        }
    }

    /**
     * Returns two drawables, background then line, in night or day style; the background has a
     * landscape variant.
     */
    public int[] getCoverResIds() {
        String[] animationNames = ReaderSettingsController.pageAnimationNames;
        if (ReaderHelper.isCustomerNightTheme()) {
            return new int[]{ReaderHelper.isNewReaderOrientation() ? R.drawable.cover_bg_night_land
                    : R.drawable.cover_bg_night, R.drawable.cover_line_night};
        }
        return new int[]{ReaderHelper.isNewReaderOrientation() ? R.drawable.cover_bg_day_land
                : R.drawable.cover_bg_day, R.drawable.cover_line_day};
    }

    public void checkVipCache() {
        if (!ReaderManager.getInstance().isVipActive()) {
            if (intentBookInfo != null && !intentBookInfo.isNetSearchReader()
                    && intentBookInfo.isAllowFree()
                    && ReaderHelper.isAdvertBuyChapter(intentBookInfo.bookId)) {
                ChapterLink link =
                        ReaderManager.getInstance().getChapterLink(chapterIndex);
                if (link != null && !link.isVip()) {
                }
            }
        }
    }

    /**
     * Describes the whole local file as one engine book named after the title, marked local with
     * its path and starting at the restored bookmark; the engine splits the chapters itself and
     * onChapterStatusChanged numbers them.
     */
    public BookChapter createLocalChapter() {
        BookChapter bookData = new BookChapter();
        TxtChapter chapterData = new TxtChapter();
        bookData.chapter = chapterData;
        bookData.bookName = intentBookInfo.bookTitle;
        bookData.chapter.chapterIndex = chapterIndex;
        bookData.chapter.name = bookData.bookName;
        bookData.filePath = intentBookInfo.filePath;
        bookData.isLocal = true;
        bookData.bookMark = createBookMark(stringOffset, paragraphPosition, pagePosition);
        return bookData;
    }

    /**
     * Posts to the UI thread; a null chapter does nothing, otherwise the page style is refreshed
     * and auto-scroll is turned off.
     */
    public void refreshChapterUi(final TxtChapter chapter) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (chapter == null) {
                    return;
                }
                if (chapter.showAd && AppHelper.isLoggedIn()) {
                    UserHelper.getInstance()
                            .isMonthlyVipActive();
                }
                refreshPageView();
                releaseAfterRead();
            }
        });
    }

    /**
     * Builds a chapter for preloading from stored content, or returns null when there is none or
     * decryption fails. The preload methods run it on TaskExecutor threads; prepareNextChapter
     * runs it on its caller's thread.
     */
    public TxtChapter buildChapter(int chapterIndex) {
        // 加载章节
        TxtChapter chapter = new TxtChapter();
        ChapterLink chapterLink = ReaderManager.getInstance().getChapterLink(chapterIndex);
        Chapter chapterData = ReaderManager.getInstance().getChapterData(chapterIndex);
        chapter.name = ReaderManager.getInstance().getChapterName(chapterIndex);
        chapter.chapterIndex = chapterIndex;
        chapter.drawChapterName = true;
        String val = chapterData != null ? chapterData.getContent() : null;
        if (TextUtils.isEmpty(val)) {
            return null;
        }
        if (!ReaderManager.getInstance().isPlainTextMode()) {
            String chapterKey = ReaderManager.getInstance().getChapterKey(chapterLink.getOrder());
            val = ReaderManager.getInstance().decryptContent(chapterLink, val, chapterKey);
            if (val == null || (null != ReaderManager.getInstance().decryptor
                    && ReaderManager.getInstance().decryptor.getCode() != 10002)) {
                // A failed decryption discards every cached trace of this chapter, the key by
                // encoded link, the chapter file and the key by order, and then refreshes the
                // keys, so a later load fetches them anew.
                final String linkKey = AppHelper.urlEncode(chapterLink.getLink());
                // 如果解密失败，清除对应的key和缓存的章节文件
                if (ReaderManager.getInstance().chapterKeyCache.containsKey(linkKey)) {
                    ReaderManager.getInstance().chapterKeyCache.remove(linkKey);
                }
                FileCacheUtils.removeChapterFile(intentBookInfo.bookId, intentBookInfo.tocId, linkKey);
                ReaderManager.getInstance().getCachedChapterKeys().remove(Integer.valueOf(chapterLink.getOrder()));
                ReaderManager.getInstance().refreshChapterKeys();
                return null;
            }
        }
        chapter.content = TextUtils.isEmpty(val)
                ? "" : TextCleaner.cleanChapterText(val);
        return chapter;
    }

    public void preloadVideo(int chapterIndex) {
        cn.jzvd.Utils.getReaderCallback().onReaderPageChanged(this, chapterIndex);
    }

    /**
     * Creates the engine's ReaderManager over the reader view with settings from a new
     * ReaderSettingsController, registers this activity as its callback and listener, and adds the
     * loading view to the root layout. It must run before initIntentData and updateSettings, which
     * use loadingView and readerController.
     */
    public void initViews() {
        statusBar = new SystemBarTintManager(this);
        adContainer = (NativeAdContainer) findViewById(R.id.advert_video);
        backgroundView = (TextView) findViewById(R.id.tv_background);
        rootLayout = (RelativeLayout) findViewById(R.id.activity_txtmain);
        readerView = (TxtReaderView) findViewById(R.id.txtReaderView);
        ReaderSettingsController settingsController = pageBinder = new ReaderSettingsController();
        readerController = new com.peltario.txtreader.lib.reader.ReaderManager(this, settingsController.createReaderSettings(this), readerView);
        readerController.callback = this;
        readerController.listener = this;
        // The loading view is created only when the root is a RelativeLayout, as the cast above
        // has made it.
        ViewGroup root = rootLayout;
        int loadingStyle = ReaderLoadingView.DEFAULT_VALUE;
        ReaderLoadingView view;
        if (root instanceof RelativeLayout) {
            view = new ReaderLoadingView(root.getContext());
            root.addView(view);
        } else {
            view = null;
        }
        loadingView = view;
        view.hideLoading();
        EndChapterHelper.getInstance().setActivity(this);
        ErrorPageHelper.getInstance().setReaderView(this, readerView);
        PromoterUtils.jumpEnabled = false;
    }

    /**
     * Turns auto-scroll off without the back flag; callers run it right after refreshPageView.
     */
    public void releaseAfterRead() {
        reportStayEvent(false);
    }

    public void reportStayEvent(boolean isBack) {
        if (pageBinder != null) {
            pageBinder.setAutoScrollFlag(false, isBack);
        }
    }

    /**
     * Copies the intent book into a ReaderSession and starts ReaderManager's load; the listener
     * below continues the open. It is run again after a mode or source change, a reward-mode
     * change, a busy release and a retry of codes -8, -7 or -4. The spinner starts after the
     * request unless the intent asks to hide it.
     */
    public void updateSettings() {
        ReaderManager manager = ReaderManager.getInstance();
        ReaderSession session = new ReaderSession();
        session.bookId = intentBookInfo.bookId;
        session.tocId = intentBookInfo.tocId;
        session.mode = intentBookInfo.mode;
        session.chapterIndex = chapterIndex;
        session.pagePosition = pagePosition;
        session.bookAllResource = intentBookInfo.bookAllResource;
        session.userAllResource = intentBookInfo.userAllResource;
        session.bookIsMonthly = intentBookInfo.bookIsMonthly;
        session.allowFree = intentBookInfo.allowFree;
        session.canThreeDayFreeRead = intentBookInfo.canThreeDayFreeRead;
        session.isLocalBook = isLocalBook;
        session.readerView = readerView;
        session.continueUseMonthlyKey = intentBookInfo.continueUseMonthlyKey;
        session.bookChapterCount = intentBookInfo.bookChapterCount;
        session.isUpdate = intentBookInfo.isUpdate;
        session.bookTitle = intentBookInfo.bookTitle;
        session.filePath = intentBookInfo.filePath;
        session.fileName = intentBookInfo.fileName;
        session.otherIntentParam = intentBookInfo.mOtherIntentParam;
        session.allowVoucher = intentBookInfo.allowVoucher;
        session.enSource = intentBookInfo.enSource;
        manager.initReader(this, session, new ReaderManager.ReaderLoadListener() {

            @Override
            public void onLoadError(String error) {
                ReaderManager.getInstance().unlockReader(ReaderNewActivity.this);
                postChapterMessage(-6,
                        !NetworkUtils.isNetworkAvailable(ReaderNewActivity.this) ? "网络未链接" : error);
            }

            @Override
            public void onChaptersLoadFailed(final String error) {
                if (intentBookInfo.mode == 15) {
                    updateNetReadRecord(ReaderNewActivity.this);
                    CommonUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshPageView();
                            releaseAfterRead();
                        }
                    });
                    return;
                }
                ReaderManager.getInstance().unlockReader(ReaderNewActivity.this);
                postChapterMessage(NetworkUtils.isNetworkAvailable(ReaderNewActivity.this)
                        ? -4 : -8, error);
            }

            @Override
            public void onLoadSuccess() {
                // A local book opens its whole file on the main thread, showing the protocol
                // dialog first unless the session flag is set.
                if (isLocalBook) {
                    CommonUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshPageView();
                            releaseAfterRead();
                            BookOpenHelper.getInstance();
                            ReaderNewActivity activity = ReaderNewActivity.this;
                            String fileName = activity.intentBookInfo.fileName;
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()
                                    && !AppPrefs.getSessionPrefs().getBoolean("switch_unreachable_book_protocol", Boolean.FALSE)) {
                                ProtocolDialog dialog = new ProtocolDialog(activity);
                                dialog.setBookTitle(fileName);
                                dialog.show();
                            }
                            readerController.openBook(createLocalChapter());
                        }
                    });
                    return;
                }
                if (intentBookInfo.mode == 15) {
                    updateNetReadRecord(ReaderNewActivity.this);
                    CommonUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshPageView();
                            releaseAfterRead();
                        }
                    });
                    return;
                }
                CommonUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // For network books the page view is refreshed only when the reader menu
                        // is shown, in teenager mode, in landscape or for guests.
                        if (cn.jzvd.Utils.getReaderCallback().isReaderMenuShown()
                                || TeenagerModeManager.isTeenagerModeOn() || ReaderHelper.isNewReaderOrientation() || !AppHelper.isLoggedIn()) {
                            refreshPageView();
                            releaseAfterRead();
                        }
                        if (intentBookInfo != null && "yuewen".equals(intentBookInfo.enSource)) {
                            YuewenHelper.initYuewen(ReaderNewActivity.this);
                        }
                    }
                });
                // The mode is taken from ReaderManager before the steps below, so the mode 15
                // check further down sees the loaded mode.
                intentBookInfo.mode = ReaderManager.getInstance().getBookMode();
                // With a current chapter the book opens directly; otherwise reloadChapters
                // dispatches on the status of chapterIndex.
                if (ReaderManager.getInstance().hasCurrentChapter()) {
                    openFirstChapter(ReaderNewActivity.this);
                } else {
                    reloadChapters();
                }
                ReaderManager.getInstance().prepareReaderSession();
                if (intentBookInfo.mode != 15) {
                    ReaderManager.getInstance().reportChapterRead(1, 1, chapterIndex, null);
                }
                // Entering from source page 3 while goldRewardMode is set and no coin guide is due
                // starts caching; it waits 500 ms when ReaderManager has a current chapter, which
                // openFirstChapter is opening.
                if (intentBookInfo.fromSourcePage == 3 && goldRewardMode && !CoinManager.shouldShowGuide()) {
                    if (ReaderManager.getInstance().hasCurrentChapter()) {
                        MainThreadHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cacheChapters();
                            }
                        }, 500L);
                    } else {
                        cacheChapters();
                    }
                }
                CommonUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        SpecialAreaScenePopup.showScene(SpecialAreaSencePosition.EnterReader, ReaderNewActivity.this);
                    }
                });
            }
        });
        if (!intentBookInfo.hideLoading) {
            loadingView.startLoading();
        }
        ReaderManager.getInstance().onBookOpened(intentBookInfo);
    }

    /**
     * Same as refreshPageStyle(false).
     */
    public void refreshPageView() {
        refreshPageStyle(false);
    }

    public void refreshPageStyle(boolean canRefreshPage) {
        if (pageBinder != null) {
            pageBinder.setVerticalScrollFlag(false, canRefreshPage);
        }
    }

    /**
     * Only events coming from the reader mark the notice refresh for onRestart.
     */
    @Subscribe
    public void OnOpenNoticeSettingEvent(OpenNoticeSettingEvent event) {
        if (event == null) {
            return;
        }
        if ("reader".equals(event.from)) {
            this.noticeSettingPending = true;
        }
    }

    public void showVideoSurface(ViewGroup videoContainerView, TxtPage page) {
        cn.jzvd.Utils.getReaderCallback().onReaderPageInflate(this, videoContainerView, page);
    }

    /**
     * Decides whether to show the ad dialog for the current page. When the reader callback handles
     * the key first, adShown is reset and nothing else runs.
     */
    public void showAdIfNeeded() {
        if (cn.jzvd.Utils.getReaderCallback().onReaderKeyDown(this)) {
            ReaderManager.adShown = false;
            return;
        }
        // When pagePosition is 0 on a free book, the free-chapter counter goes up by one and is
        // stored in session prefs.
        if (pagePosition == 0) {
            boolean isFreeChapter = intentBookInfo != null && intentBookInfo.isAllowFree();
            LogUtil.debug("CVAdConditionProcessor", "isFreeChapter = "
                    + isFreeChapter + ",readChapterNum == " + ReadFreeChapterConfig.getReadFreeChapter());
            if (isFreeChapter) {
                ReadFreeChapterConfig.readFreeChapter = ReadFreeChapterConfig.getReadFreeChapter() + 1;
                SessionPrefs.getInstance().putInt("read_free_chapter_key",
                        ReadFreeChapterConfig.readFreeChapter);
            }
        }
        UserPropertyHelper propertyHelper = UserPropertyHelper.getInstance();
        UserAttribute userAttribute = null;
        // Each user property counts as true only when it is the string "1".
        try {
            String purchase = propertyHelper.getProperty("userAttribute.isPurchase");
            String charge = propertyHelper.getProperty("userAttribute.isCharge");
            String register = propertyHelper.getProperty("userAttribute.isRegister");
            userAttribute = new UserAttribute();
            if ("1".equals(purchase)) {
                userAttribute.setPurchase(true);
            } else {
                userAttribute.setPurchase(false);
            }
            if ("1".equals(charge)) {
                userAttribute.setCharge(true);
            } else {
                userAttribute.setCharge(false);
            }
            if ("1".equals(register)) {
                userAttribute.setRegister(true);
            } else {
                userAttribute.setRegister(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isCharge = userAttribute.isCharge();
        boolean isRegister = userAttribute.isRegister();
        boolean isPurchase = userAttribute.isPurchase();
        boolean canShowAd;
        // An ad needs chapterIndex above 2, so index 2 never qualifies and index 3 may; mode 9 or
        // 15, no reward-ad switch, scroll mode 2, a showing popup or landscape each rule it out.
        if (this.chapterIndex > 2) {
            ReaderIntentBookInfo intentBookInfo = this.intentBookInfo;
            boolean isBatchReadMode = intentBookInfo != null
                    && intentBookInfo.mode == 9;
            if (!isBatchReadMode
                    && AppHelper.shouldShowRewardAd()) {
                String[] animationNames = ReaderSettingsController.pageAnimationNames;
                if (ReaderHelper.getPageScrollMode() != 2
                        && !MessageDialog.isPopupShowing()
                        && !ReaderHelper.isNewReaderOrientation()
                        && this.intentBookInfo.mode != 15) {
                    canShowAd = true;
                } else {
                    canShowAd = false;
                }
            } else {
                canShowAd = false;
            }
        } else {
            canShowAd = false;
        }
        final boolean flag;
        // The user must be registered and have charged or purchased; the dialog then shows only in
        // debug builds or when the config switch is "1".
        if ((isCharge || isPurchase) && isRegister && canShowAd) {
            flag = true;
        } else {
            flag = false;
        }
        if (flag) {
            if (AppInfoHolder.getInstance().isDebug()
                    || "1".equals(AppConstants.getConfigValue(this, "switch_piracy_source_ad_show"))) {
                ToastUtil.showAdDialog(this);
            }
        }
    }

    /**
     * Ignored for local books. A page from a chapter that is neither chapterIndex nor the chapter
     * last preloaded from marks the chapter model as off the current page; comment counts are
     * bound except in mode 15.
     */
    public void onPageShown(TextView bookState, TxtPage page) {
        if (page == null || isLocalBook) {
            return;
        }
        int chapterIndex = page.chapter.chapterIndex;
        if (chapterIndex != this.chapterIndex && chapterIndex != preloadChapterIndex) {
            chapterModel.setCurrentPage(false);
        }
        if (intentBookInfo != null && intentBookInfo.mode != 15) {
            EndChapterHelper.getInstance().bindCommentCount(bookState, page.chapter.chapterIndex);
        }
    }

    /**
     * In scroll mode 2 the page view itself opens the menu on click, creating the touch handler on
     * first use; the error-page helper then fills the page, with an empty book id and name when
     * book is null.
     */
    public void bindPageView(View pageContent, Book book) {
        if (pageContent == null) {
            return;
        }
        String[] animationNames = ReaderSettingsController.pageAnimationNames;
        if (ReaderHelper.getPageScrollMode() == 2) {
            pageContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (readerMenu == null) {
                        readerMenu = new ReaderTouchHandler(ReaderNewActivity.this, ReaderNewActivity.this);
                    }
                    readerMenu.showMenu();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        ErrorPageHelper.getInstance().setReaderCallback(this);
        ErrorPageHelper.getInstance().showPage(pageContent, book != null ? book.bookId : "",
                this.chapterIndex, book != null ? book.bookName : "", intentBookInfo.enSource);
    }

    /**
     * The end-chapter view is bound only after a page has been shown; for local books the chapter
     * root view is hidden.
     */
    public void bindChapterView(View chapterContent, Book book, int chapterIndex) {
        if (currentPage != null) {
            EndChapterHelper.getInstance().bindEndChapter(chapterContent, book, chapterIndex,
                    currentPage.isFullScreen, readerController.settings, this.chapterIndex);
        }
        if (isLocalBook) {
            View view = chapterContent.findViewById(R.id.chapter_root_view);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the buy screen for requestChapterIndex and clears pendingChapterBuy, so a following
     * batch purchase reloads the chapter. Monthly books also record event 386 with the auto-buy
     * state in param3.
     */
    public void buyCurrentChapter() {
        pendingChapterBuy = false;
        String chapterName = currentChapter != null ? currentChapter.chapter.name : "";
        startBuyActivity(chapterName, requestChapterIndex, ReaderManager.getInstance().getChapterAmount(chapterIndex),
                "click_source_buy");
        if (intentBookInfo != null && intentBookInfo.isBookIsMonthly()) {
            String bookId = intentBookInfo.bookId;
            boolean bookMonthly = intentBookInfo.bookIsMonthly;
            HashMap<String, String> params = AppUtils.newMap("param1", bookId);
            params.put("param2", bookMonthly ? "1" : "0");
            AppHelper.recordEventWithParams("386",
                    AppUtils.putAndGetChannel(params, "param3", !ReaderHelper.isAutoBuyChapter(intentBookInfo.bookId) ? "0" : "1"),
                    null, params);
        }
    }

    /**
     * Shows the table of contents, or a toast when there is none. The dialog is held by a weak
     * reference so releaseReader can dismiss it without keeping it alive; exceptions are
     * swallowed.
     */
    public void showTocDialog() {
        try {
            if (ReaderManager.getInstance().getTocList() == null) {
                ToastUtil.showToast(this, "章节目录为空");
                return;
            }
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("ReaderTocDialog");
            if (prev != null) {
                ft.remove(prev);
            }
            tocDialogRef = new WeakReference<>(createTocDialog());
            tocDialogRef.get().show(ft, "ReaderTocDialog");
        } catch (Exception e) {
        }
    }

    /**
     * Engine callback at the end of a chapter. A shown reader menu gets a toast and is closed. For
     * network books the next chapter loads forward unless a load is running; e.g. with 100
     * chapters, current 98 loads 99, while current 99 reaches the end branch, which outside mode
     * 15 dismisses the dialog, records event 1001 and closes the menu.
     */
    public void onNextChapter(Book book) {
        if (cn.jzvd.Utils.getReaderCallback().isReaderMenuShown()) {
            ReaderHelper.showToast(this, "抱歉朗读中断了，为保证良好的听书体验，请缓存章节后继续~~");
            cn.jzvd.Utils.getReaderCallback().onReaderClosed();
        }
        if (isLocalBook) {
            return;
        }
        BookChapter currentChapter = (BookChapter) book;
        if (currentChapter != null) {
            int nextIndex = currentChapter.chapter.chapterIndex + 1;
            if (nextIndex < ReaderManager.getInstance().getTotalChapterCount()) {
                if (!loading) {
                    loadChapter(nextIndex, currentChapter, true);
                }
                return;
            }
            if (!isLocalBook && intentBookInfo.mode != 15) {
                MessageDialog.dismissDialog();
                AppHelper.recordEventWithParams("1001", AppHelper.buildEventId(), null,
                        new HashMap<String, String>());
                if (cn.jzvd.Utils.getReaderCallback().isReaderMenuShown()) {
                    cn.jzvd.Utils.getReaderCallback().onReaderClosed();
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("param1", intentBookInfo.bookId);
                params.put("param2", intentBookInfo.bookTitle);
                params.put("param3", "" + this.chapterIndex);
            }
        }
    }

    /**
     * Loads the previous network chapter backward unless a load is running; at chapter 0 it shows
     * a toast instead.
     */
    public void onPreviousChapter(Book book) {
        if (isLocalBook) {
            return;
        }
        BookChapter currentChapter = (BookChapter) book;
        if (currentChapter != null) {
            int prevIndex = currentChapter.chapter.chapterIndex - 1;
            if (prevIndex >= 0) {
                if (!loading) {
                    loadChapter(prevIndex, currentChapter, false);
                }
            } else {
                Toast.makeText(this, "没有上一章了", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Adds the book at the current position only when it is not already on the shelf.
     */
    @Subscribe
    public void addBooktoShelf(AddBookToShelfEvent event) {
        if (!ReadRecordManager.getInstance().isOnShelf(intentBookInfo.bookId)) {
            ReadRecordManager.getInstance()
                    .addToShelf(ReaderNewActivity.this, intentBookInfo.bookId, intentBookInfo.bookTitle,
                            chapterIndex, pagePosition, stringOffset, paragraphPosition);
        }
    }

    /**
     * Engine report after a book was opened. Success adopts the book as currentChapter, ends
     * loading, frees the reader lock and reports the chapter open. A failure with a message code
     * does the same clean-up, also points requestChapterIndex at that chapter so retryLoadChapter
     * retries it, and lets the error-page helper render the code. An exception still frees the
     * lock and clears loading.
     */
    public void onChapterStatusChanged(Status status, ReaderException readerException, Book book) {
        readStatus = status;
        try {
            BookChapter currentChapter = (BookChapter) book;
            if (currentChapter != null && currentChapter.chapter != null) {
                preloadVideo(currentChapter.chapter.chapterIndex);
            }
            // The red-packet helper is told the status before the branches below.
            redPacketHelper.onReaderStatusChanged(status);
            if (status == Status.SUCCESS) {
                this.currentChapter = currentChapter;
                if (isLocalBook) {
                    ReaderManager manager = ReaderManager.getInstance();
                    BaseChapterLoader parser = readerController.parser;
                    List<TxtChapter> chapters = null;
                    if (parser != null) {
                        AbstractReaderView pageLoader = parser.pageView;
                        if (pageLoader != null) {
                            ChapterNavigator catalog = pageLoader.chapterList;
                            if (catalog != null) {
                                chapters = catalog.chapterList();
                            }
                        }
                    }
                    // the parser numbers no chapter: each gets its place in the catalog, which the
                    // page views compare to notice a new chapter and keep its bookmark
                    for (int i = 0; chapters != null && i < chapters.size(); i++) {
                        chapters.get(i).chapterIndex = i;
                    }
                    manager.setChapterList(chapters);
                }
                loading = false;
                loadingView.stopLoading();
                ReaderManager.getInstance().unlockReader(this);
                ReaderEventLogger.reportChapterRead(currentChapter.chapter.chapterIndex, intentBookInfo);
                ReaderHelper.reportChapterOpen(bookInfoDecorator, currentChapter.chapter.chapterIndex);
                return;
            }
            if (status == Status.FAIL && currentChapter != null && currentChapter.getMsgCode() != 0) {
                ReaderManager.getInstance().unlockReader(this);
                MessageDialog.dismissDialog();
                loadingView.stopLoading();
                loading = false;
                this.currentChapter = currentChapter;
                this.requestChapterIndex = currentChapter.chapter.chapterIndex;
                ErrorPageHelper.getInstance().handleMsgCode(currentChapter, intentBookInfo);
            }
        } catch (Exception e) {
            ReaderManager.getInstance().unlockReader(this);
            loading = false;
            loadingView.stopLoading();
        }
    }

    /**
     * A page was shown: it becomes the reading position that is saved and restored, is counted and
     * timed for the reading reward, then the page's video (if any) is opened.
     */
    public void startVideoPlay(Book book, String videoSource, TxtPage videoPage) {
        if (videoPage != null) {
            currentPage = videoPage;
            readPageCount++;
            GoldReadingTracker.getInstance().startReading(intentBookInfo.bookId, videoPage, true);
            // Network chapters come from the page; local chapters come from the book's chapter
            // below, which onChapterStatusChanged numbers by catalogue position.
            if (videoPage.chapter != null && !isLocalBook) {
                chapterIndex = videoPage.chapter.chapterIndex;
            }
        }
        if (book != null && book.bookMark != null) {
            stringOffset = (int) book.bookMark.stringOffset;
            pagePosition = book.bookMark.pagePosition;
            if (isLocalBook && book.chapter != null) {
                chapterIndex = book.chapter.chapterIndex;
            }
        }
        cn.jzvd.Utils.getReaderCallback().onReaderBookOpen(this, book, videoSource, videoPage);
    }

    /**
     * A purchase or fetch that finished still belongs to the chapter the reader asked for.
     */
    private boolean isCurrentChapterValid() {
        return !isFinishing() && currentChapter != null && currentChapter.chapter != null
                && currentChapter.chapter.chapterIndex == requestChapterIndex;
    }

    public void onPreloadStatus(PreloadStatus preloadStatus, TxtChapter chapter) {
        if (PreloadStatus.PRELOAD_SUCCESS == preloadStatus && chapter != null) {
            preloadedChapters.containsKey(chapter.chapterIndex);
        }
    }

    /**
     * Every finger lift restarts the timed keep-screen-on before the event is dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (pageBinder != null) {
                pageBinder.keepScreenOnTimed();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds the next chapter on a TaskExecutor thread and adds it to the page view when its
     * status is 2. It first records the current chapter in preloadChapterIndex, so onPageShown
     * still treats that chapter's pages as current, and marks the next index in preloadedChapters
     * so prepareNextChapter does not build it again.
     */
    public void preloadNextChapter(final TxtChapter chapter) {
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                int currentIndex = chapter.chapterIndex;
                int nextIndex = currentIndex + 1;
                preloadChapterIndex = currentIndex;
                if (null != readerController && 2
                        == ReaderManager.getInstance().getChapterStatus(nextIndex)) {
                    TxtChapter nextChapterData = buildChapter(nextIndex);
                    if (null != nextChapterData) {
                        AbstractReaderView pageLoader = readerController.parser.pageView;
                        if (null != pageLoader) {
                            pageLoader.loadChapter(nextChapterData);
                        }
                        preloadedChapters.put(nextIndex, chapter);
                    }
                }
            }
        });
    }

    /**
     * Backward counterpart of preloadNextChapter: skipped at chapter 0, uses preloadChapter, and
     * records nothing in preloadedChapters.
     */
    public void preloadPreviousChapter(final TxtChapter chapter) {
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                int currentIndex = chapter.chapterIndex;
                int prevIndex = currentIndex - 1;
                preloadChapterIndex = currentIndex;
                if (prevIndex > -1 && null != readerController
                        && 2 == ReaderManager.getInstance().getChapterStatus(prevIndex)) {
                    TxtChapter prevChapterData = buildChapter(prevIndex);
                    if (null != prevChapterData) {
                        AbstractReaderView pageLoader = readerController.parser.pageView;
                        if (null != pageLoader) {
                            pageLoader.preloadChapter(prevChapterData);
                        }
                    }
                }
            }
        });
    }

    /**
     * Finishes first, then resets what this reader set up: bus registrations, cached bitmaps, the
     * shared helper singletons, the reader session and the exposure records keyed by this
     * activity's hashCode.
     */
    @Override
    public void finish() {
        super.finish();
        ReadEventManager.getInstance().scheduleFlush();
        // Otto throws when asked to unregister an object it does not hold, hence the try block
        // around each unregister.
        try {
            BusHolder.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            com.bumptech.glide.Glide.get(this).getBitmapPool()
                    .clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MessageDialog.clearDialogs();
        ChapterBatchLimiter.reset();
        EndChapterHelper.getInstance().release();
        ErrorPageHelper.getInstance().reset();
        cn.jzvd.Utils.getReaderCallback().onReaderClosed();
        ReadMarketViewHelper.getInstance().reset();
        GoldReadingTracker.getInstance().release();
        ReaderManager.getInstance().clearReaderSession();
        cn.jzvd.Utils.getReaderCallback().onReaderRefresh();
        ReaderPopManager.release();
        System.gc();
        System.runFinalization();
        ChapterEndRecommendBookHelper.clearInstance();
        // Clears the book info that onStart and initIntentData publish.
        BookApiClient.getInstance().bookInfo = null;
        ExposureTracker.getInstance().clearBookRecords(this.hashCode());// 清理当前阅读器相关曝光记录
        RedPacketReaderTaskHelper helper = this.redPacketHelper;
        if (helper != null) {
            try {
                BusHolder.getBus().unregister(helper);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CoinManager.getInstance().clearViews();
        RecommendDisplayHelper.reset();
    }

    /**
     * Refreshes the colours for the current theme and sets themeId to the current reward percent
     * on every call.
     */
    public ReaderTheme getReaderStyle() {
        applyReaderTheme(GoldReadingTracker.getInstance().getRewardPercent());
        return readerStyle;
    }

    /**
     * Prefers the superclass registry and stores it in lifecycleRegistry; the registry created in
     * onCreate is returned only while the superclass gives null.
     */
    @Override
    public Lifecycle getLifecycle() {
        if (super.getLifecycle() != null) {
            lifecycleRegistry = (LifecycleRegistry) super.getLifecycle();
        }
        return lifecycleRegistry;
    }

    /**
     * In auto-scroll style a touch resumes the animation and lays a full-size AutoReaderView,
     * wired to the engine, over the root; otherwise the touch handler, created on first use, takes
     * the event. The touch is consumed in both cases.
     */
    public boolean handleTouch(MotionEvent event) {
        if (readerController.settings.getPageStyle() == PageStyle.AUTO_SCROLL) {
            readerController.resumeAnimation();
            AutoReaderView autoView = new AutoReaderView(rootLayout.getContext());
            rootLayout.addView(autoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            autoView.setReaderListener(readerController);
            return true;
        } else {
            if (readerMenu == null) {
                readerMenu = new ReaderTouchHandler(this, this);
            }
            readerMenu.handleTouch(event);
            return true;
        }
    }

    /**
     * Retries the failed chapter in its last direction. Codes -8, -7 and -4 first restart the
     * whole load through updateSettings; in plain-text mode the reload is deferred through the
     * helper's init hook.
     */
    public void retryLoadChapter(int msgCode) {
        if (-8 == msgCode || -7 == msgCode || -4 == msgCode) {
            updateSettings();
        }
        if (ReaderManager.getInstance().isPlainTextMode()) {
            YuewenHelper.runAfterYuewenInit(this, new Runnable() {
                @Override
                public void run() {
                    ReaderNewActivity.this.loadChapter(requestChapterIndex, currentChapter, forceReload);
                }
            });
            return;
        }
        loadChapter(requestChapterIndex, currentChapter, forceReload);
    }

    /**
     * Opens the VIP centre for the current chapter and records events 385 and 36; in teenager mode
     * only the teen-mode dialog is shown.
     */
    public void showReaderStatistics() {
        Runnable escortVipTask = new Runnable() {
            @Override
            public void run() {
                VipCenterLauncher launcher = new VipCenterLauncher(ReaderNewActivity.this);
                launcher.openVipCenterForChapter("阅读器", "书籍阅读器中间",
                        ReaderManager.getInstance().getCurrentBookId(),
                        ReaderManager.getInstance().getCurrentTocId(),
                        chapterIndex);
                ReaderIntentBookInfo intentBookInfo = ReaderNewActivity.this.intentBookInfo;
                if (intentBookInfo != null) {
                    String bookId = intentBookInfo.bookId;
                    boolean bookMonthly = intentBookInfo.bookIsMonthly;
                    HashMap<String, String> params = AppUtils.newMap("param1", bookId);
                    params.put("param2", bookMonthly ? "1" : "0");
                    AppHelper.recordEventWithParams("385",
                            AppUtils.putAndGetChannel(params, "param3", !ReaderHelper.isAutoBuyChapter(intentBookInfo.bookId) ? "0" : "1"),
                            null, params);
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("param1", ReaderManager.getInstance().getCurrentBookId());
                AppInfoHolder.getInstance().getContext();
                AppHelper.recordEventWithParams("36", AppHelper.buildEventId(), null, params);
            }
        };
        //是否是青少年模式
        if (!TeenagerModeManager.isTeenagerModeOn()) {
            escortVipTask.run();
            return;
        }
        DialogUtil.showTeenModeDialog(this);
    }

    /**
     * Prepares audio playback parameters from the current page; guests are sent to login first.
     */
    public void openAudioBook() {
        if (!AppHelper.isLoggedIn()) {
            startActivity(ZssqLoginActivity.createIntent(this));
            return;
        }
        if (intentBookInfo == null) {
            return;
        }
        TxtPage page = currentPage;
        Object bookInfoCopy = null;
        String content = null;
        if (page != null && page.chapter != null) {
            content = page.chapter.content;
        }
        String chapterName = page != null ? page.title : null;
        // itemIndex is where the page title starts in the chapter text, -1 when either is empty or
        // the title is absent; e.g. text that begins with the title gives 0.
        int itemIndex = !TextUtils.isEmpty(content) && !TextUtils.isEmpty(chapterName)
                ? content.indexOf(chapterName) : -1;
        ReaderManager manager = ReaderManager.getInstance();
        AudioInitParam initParam = new AudioInitParam(content, chapterIndex, itemIndex);
        BookInfo cachedBookInfo = manager.getCachedBookInfo();
        if (null != cachedBookInfo) {
            try {
                // A JSON round trip gives the audio info its own BookInfo object, separate from
                // ReaderManager's cached one; a failure leaves it null.
                bookInfoCopy = JsonUtils.fromJson(JsonUtils.toJson(cachedBookInfo), BookInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BookInfo bookInfo = (BookInfo) bookInfoCopy;
        final AudioBookInfo audioBookInfo = new AudioBookInfo(bookInfo, manager.getCurrentTocId());
        if (isLocalBook) {
            String fileName = intentBookInfo.fileName;
            if (TextUtils.isEmpty(fileName)) {
                BookFile file = TxtFileObject.getProgress(intentBookInfo.filePath);
                fileName = file == null ? "" : file.getName();
            }
            audioBookInfo.setFilePath(intentBookInfo.filePath);
            audioBookInfo.setLocalBook(true);
            audioBookInfo.setFileName(fileName);
        }
        // A network book with no cached info fetches it and fills audioBookInfo when it arrives;
        // on failure the info stays empty.
        if (bookInfo == null && !isLocalBook) {
            String bookId = intentBookInfo.bookId;
            HttpCallback callback = new HttpCallback() {
                @Override
                public void onFailure(HttpError error) {

                }

                @Override
                public void onSuccess(Object response) {
                    BookInfo bookInfo = (BookInfo) response;
                    if (audioBookInfo != null && bookInfo != null) {
                        audioBookInfo.setBookInfo(bookInfo);
                    }
                }
            };
            BookInfoApiService.getInstance().getBookInfo(bookId, HttpRequestBody.HttpUiThread.MAINTHREAD, callback);
        }
    }

    /**
     * Reads the book aloud from the current page with the chosen voice, the default cloud voice
     * when none was chosen yet; the speaking panel sits in the reader's root layout.
     */
    public void startReadAloud() {
        if (!AppHelper.hasAccount()) {
            startActivity(ZssqLoginActivity.createIntent(this));
            return;
        }
        TtsVoiceModel voice = TtsManager.getInstance().getVoiceModel();
        if (voice == null) {
            // the voice saved when read-aloud was last released
            voice = (TtsVoiceModel) com.sollalix.zhuishushenqi.util.cache.FileCacheUtils.readInternalObject(
                    "local_voice_model_key_" + com.sollalix.zhuishushenqi.reader.tts.state.TtsStateManager.getUserId());
        }
        // With no chosen or saved voice, the first cloud voice is used, so that list must not be
        // empty at this point.
        if (voice == null) {
            voice = TtsManager.getInstance().getCloudVoices().get(0);
        }
        final TtsVoiceModel chosen = voice;
        TtsManager.getInstance().setVoiceModel(chosen);
        // The account's voice state (free or bought voices) is asked first; read-aloud opens with it.
        com.sollalix.zhuishushenqi.reader.tts.state.TtsStateManager.fetchVoiceStateAndNotify(AppHelper.getAccount().getToken(),
                new com.sollalix.zhuishushenqi.reader.tts.TtsCallback() {
                    @Override
                    public void onFinish() {
                        // The voice-state answer can arrive after the reader was closed, so
                        // read-aloud opens only while the activity is not finishing.
                        if (!isFinishing()) {
                            TtsController.getInstance().open(ReaderNewActivity.this, readerView, rootLayout, chosen, true);
                        }
                    }
                });
    }

    /**
     * Opens the book detail page with exposure extras for position 33.
     */
    public void openBookInfo() {
        Intent intent = NewBookInfoActivity.createIntent(this, intentBookInfo.bookId);
        BookExposureManager.getInstance().putExposureExtras(intent, "33",
                "-1", "-1", "-1", "1", "-1");
        startActivity(intent);
    }

    /**
     * Entry point for caching. A chapter that cannot be cached or a full record list (the toast
     * names 300) stops here. In mode 9 a guest goes to login; a logged-in user without VIP or
     * monthly key, on a monthly book or one not allowed to keep the monthly key, goes to the buy
     * screen; others get the cache dialog. Other modes show the dialog directly.
     */
    public void cacheChapters() {
        if (!ReaderManager.getInstance().canCacheChapter(this.chapterIndex)) {
            return;
        }
        boolean canshow = AppHelper.isReadRecordFull();
        // A full shelf (300 books) refuses the cache with a toast.
        if (canshow) {
            ToastUtil.showToast("最多只能添加300本，请删除多余的小说后再进行缓存");
            return;
        }
        if (intentBookInfo.mode == 9) {
            if (AppHelper.isLoggedIn()) {
                if (!ReaderManager.getInstance().isVip() && !ReaderManager.getInstance().hasMonthlyKey()
                        && (intentBookInfo.isBookIsMonthly() || !intentBookInfo.continueUseMonthlyKey)) {
                    // pendingChapterBuy stays false when pagePosition is 1, as postChapterMessage
                    // leaves it when it shows a page, so the following batch purchase reloads that
                    // chapter.
                    if (pagePosition != 1) {
                        pendingChapterBuy = true;
                    }
                    startBuyActivity(ReaderManager.getInstance()
                                    .getChapterName(this.chapterIndex),
                            this.chapterIndex,
                            ReaderManager.getInstance()
                                    .getChapterAmount(this.chapterIndex), "click_source_cache");
                    return;
                }
                pendingChapterBuy = true;
                showCacheChapterDialog();
                return;
            }
            loadingView.stopLoading();
            Intent intent = ZssqLoginActivity.createIntent(this);
            intent.putExtra("KEY_SOURCE", LoginConstants.Source.OTHER);
            startActivity(intent);
            return;
        }
        showCacheChapterDialog();
    }

    /**
     * Replaces any font dialog under the same tag and shows a new one, checking before each step
     * that the activity is still alive.
     */
    public void showFontSettingDialog() {
        if (!isFinishing() && !isDestroyed()) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("NewFontSettingDialog");
            if (null != prev) {
                ft.remove(prev);
            }
            DialogFragment newFragment = new NewFontSettingDialog();
            if (!isDestroyed() && !isFinishing()) {
                newFragment.show(ft, "NewFontSettingDialog");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        RedPacketReaderTaskHelper helper = this.redPacketHelper;
        if (helper != null) {
            Integer code = requestCode;
            if (code != null) {
                code.intValue();
            }
        }
    }

    @Subscribe
    public void onAdBuyChapterEvent(AdBuyChapterEvent event) {
        ReaderManager.getInstance().getCachedChapterKeys();
        throw null;
    }

    /**
     * An open red-packet web fragment takes the back press alone. A showing progress HUD only ends
     * loading. A local book saves its file progress and either offers the shelf dialog (file not
     * yet kept) or finishes. A network book outside mode 15 hands closing to the reader callback;
     * mode 15 finishes. After any of these branches the read progress is saved outside mode 15.
     */
    @Override
    public void onBackPressed() {
        if (redPacketHelper.hideTaskWebFragment()) {
            return;
        }
        if (SVProgressHUD.isShowing(this)) {
            loading = false;
            loadingView.stopLoading();
        } else if (isLocalBook) {
            saveBookFileProgress();
            // 未加入书架的本地书弹出添加对话框
            if (intentBookInfo != null
                    && !BookFileHelper.getInstance().hasBookFile(intentBookInfo.filePath)) {
                showAddShelfDialog(0);
            } else {
                finish();
            }
        } else if (intentBookInfo.mode != 15) {
            cn.jzvd.Utils.getReaderCallback().onReaderDestroy(this);
        } else {
            finish();
        }
        if (intentBookInfo.mode != 15) {
            ReaderManager.getInstance()
                    .saveReadProgress(intentBookInfo, chapterIndex, pagePosition);
        }
    }

    /**
     * Downloads the chapters granted by an auto-buy, starting from the chapter the buy screen was
     * opened for; a positive count is first capped by ChapterBatchLimiter for this book's batch
     * tag, and a count of 0 or less downloads nothing.
     */
    @Subscribe
    public void onBatchFreeEvent(AutoBuyEvent event) {
        int count = event.getCount();
        if (count > 0) {
            String bookTag = ReaderManager.getInstance().getBatchTag();
            count = ChapterBatchLimiter.getInstance().limitBatchNum(count, bookTag);
        }
        if (count > 0) {
            downloadChapters(buyChapterNumber, count);
        }
    }

    /**
     * Only batches for this book are bought. Afterwards monthly books clear the advert-buy flag,
     * the requested chapter is reloaded forward unless pendingChapterBuy is set, and the flag is
     * cleared either way.
     */
    @Subscribe
    public void onBatchesBuyEvent(BatchChaptersEvent event) {
        if (intentBookInfo.bookId.equals(event.getBookId())) {
            ReaderManager.getInstance()
                    .buyBatchChapters(event, new FinishListener() {
                        @Override
                        public void onFinish() {
                            if (null != intentBookInfo) {
                                if (intentBookInfo.isBookIsMonthly()) {
                                    ReaderHelper.setAdvertBuyChapter(intentBookInfo.bookId, false);
                                }
                            }
                            if (!pendingChapterBuy) {
                                forceReload = true;
                                loadChapter(requestChapterIndex, currentChapter, true);
                            }
                            pendingChapterBuy = false;
                        }
                    });
        }
    }

    /**
     * Applies background colour 0 to the background view whatever the event holds.
     */
    @Subscribe
    public void onChangeBackgroundColor(ChangeBackgroundColorEvent event) {
        if (event == null) {
            return;
        }
        ToastUtil.applyBackgroundColor(0, backgroundView);
    }

    /**
     * A new book description replaces the intent one and the reader restarts in the same order as
     * onCreate: read record, position, then updateSettings.
     */
    @Subscribe
    public void onChangeModeSource(BookInfoHolder holder) {
        ReaderIntentBookInfo bookInfo = holder.getBookInfo();
        if (bookInfo != null) {
            this.intentBookInfo = bookInfo;
            updateReadRecord();
            loadReadProgress();
            updateSettings();
        }
    }

    /**
     * Forwards the duration to the reader callback, then lets the red-packet helper decide on its
     * guest popup, even for a null event.
     */
    @Subscribe
    public void onChapterReadDurationEvent(ValueEvent event) {
        if (event != null) {
            cn.jzvd.Utils.getReaderCallback().onReaderEvent(this, event);
        }
        this.redPacketHelper.checkShowNoLoginReadDurationPopup();
    }

    @Subscribe
    public void onCommentSucessEvent(ReaderEvent event) {
        // 发布书评后，重新上报阅读进度
        if (!isLocalBook) {
            ReaderManager.getInstance()
                    .reportChapterRead(1, 1, chapterIndex, null);
        }
    }

    /**
     * The order inside the try matters: initViews creates the loading view and the engine,
     * initIntentData sets intentBookInfo, loadReadProgress needs it, and updateSettings needs all
     * of them. Any exception finishes the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.txt_reader_layout_free);
        redPacketHelper = new RedPacketReaderTaskHelper(this);
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        readTimer = ScreenshotObserver.create(AppInfoHolder.getInstance().getContext().getApplicationContext());
        try {
            initViews();
            initIntentData();
            loadReadProgress();
            if (intentBookInfo != null && "yuewen".equals(intentBookInfo.enSource)) {
                YuewenHelper.initYuewen(this);
            }
            updateSettings();
            MessageDialog.prepareDialogs();
            ReaderManager.getInstance().pendingRequests.clear();
            reportReadStart();
            // Showing the coin guide clears goldRewardMode, which keeps the cloud-record prompt
            // and the automatic caching in onLoadSuccess from running.
            if (!isFinishing() && CoinManager.shouldShowGuide() && !isLocalBook) {
                CoinManager.showGuidePopup(this, true);
                goldRewardMode = false;
            }
        } catch (Exception e) {
            finish();
        }
        readPageCount = 0;
        readDurationSec = 0;
        // Local books record event 33 with the file name, falling back to the stored file record's
        // name, and param5 from the reader source: 2 and 1 pass through, anything else becomes -1.
        if (isLocalBook) {
            String fileName = intentBookInfo.fileName;
            if (TextUtils.isEmpty(fileName)) {
                BookFile file = TxtFileObject.getProgress(intentBookInfo.filePath);
                fileName = file == null ? "" : file.getName();
            }
            ReaderOtherIntentParam otherIntentParam = intentBookInfo.mOtherIntentParam;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("param1", "本地书$_$" + fileName);
            String param5;
            if (null != otherIntentParam) {
                if (2 == otherIntentParam.getReaderSourceFrom()) {
                    param5 = "2";
                } else if (1 == otherIntentParam.getReaderSourceFrom()) {
                    param5 = "1";
                } else {
                    param5 = "-1";
                }
            } else {
                param5 = "-1";
            }
            AppHelper.recordEventWithParams("33", AppUtils.putAndGetChannel(params, "param5", param5), null, params);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * With volume flipping on, the menu hidden and a scroll mode other than 2, volume down calls
     * lockPages and volume up unlockPages, consuming the key. When the check fails, volume down
     * falls through to the same check under volume up and then to the default.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if ((ReaderSettingsController.isVolumeKeyFlipEnabled())
                        && !cn.jzvd.Utils.getReaderCallback().isReaderMenuShown()
                        && ReaderHelper.getPageScrollMode() != 2) {
                    readerView.lockPages();
                    return true;
                }
            case KeyEvent.KEYCODE_VOLUME_UP:
                if ((ReaderSettingsController.isVolumeKeyFlipEnabled())
                        && !cn.jzvd.Utils.getReaderCallback().isReaderMenuShown()
                        && ReaderHelper.getPageScrollMode() != 2) {
                    readerView.unlockPages();
                    return true;
                }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Volume key releases are always consumed; the menu key toggles the reader menu, creating the
     * touch handler on first use.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                return true;
            case KeyEvent.KEYCODE_MENU:
                if (readerMenu == null) {
                    readerMenu = new ReaderTouchHandler(this, this);
                }
                if (readerMenu.isMenuHidden()) {
                    readerMenu.showMenu();
                } else {
                    readerMenu.hideMenu();
                }
                return true;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        cn.jzvd.Utils.getReaderCallback().onReaderPageEvent(this, event);
    }

    /**
     * After a top-up succeeds, the requested chapter is reloaded in its last direction.
     */
    @Subscribe
    public void onOpenMonthSucEvent(DefaultEvent event) {
        if (event != null) {
            try {
                ToastUtil.showToast(this, "充值成功");
                loadChapter(requestChapterIndex, currentChapter, forceReload);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the position on pause. Local progress and the gold tracker pause run on a TaskExecutor
     * thread with errors swallowed; for network books the gold pause is skipped while the reader
     * is busy.
     */
    @Override
    public void onPause() {
        super.onPause();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isLocalBook) {
                        saveBookFileProgress();
                        GoldReadingTracker.getInstance().onReadPagePause(ReaderNewActivity.this.chapterIndex);
                    } else if (!ReaderManager.isReaderBusy()) {
                        GoldReadingTracker.getInstance().onReadPagePause(ReaderNewActivity.this.chapterIndex);
                    }
                } catch (Exception e) {
                }
            }
        });
        if (!isLocalBook) {
            // a local book has no book id: its position is kept with its file (saveBookFileProgress)
            ReadRecordManager.getInstance()
                    .syncReadRecord(intentBookInfo.bookId, intentBookInfo.tocId, chapterIndex, pagePosition,
                            stringOffset, paragraphPosition, ReaderManager.getInstance().getChapterName(chapterIndex));
        }
        String bookId = intentBookInfo.bookId;
        // With shelf sorting on, the read record's time is set to now and a BookSyncEvent is
        // posted.
        try {
            if (AppHelper.isShelfSortEnabled(AppInfoHolder.getInstance().getContext()) && bookId != null) {
                BookReadRecord record = BookReadRecordHelper.getInstance().get(bookId);
                if (record != null) {
                    record.readTime = new Date();
                    BookReadRecordHelper.getInstance().update(record);
                    BusHolder.getBus().post(new BookSyncEvent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("param1", intentBookInfo.bookId);
        params.put("param2", intentBookInfo.bookTitle);
        // Stops the timer started in onResume and clears timerRunning, so the next resume starts
        // it again.
        if (timerRunning) {
            if (readTimer != null) {
                readTimer.stop();
                timerRunning = false;
            }
        }
        if (lifecycleRegistry != null) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
    }

    /**
     * Passes the pay result to the pop manager only when one exists, and stores whether the event
     * is enabled as the reader no-buy flag.
     */
    @Subscribe
    public void onPayFinish(ToggleEvent event) {
        if (event != null && ReaderPopManager.hasInstance()) {
            ReaderPopManager.getInstance().reportPayResult(event);
        }
        if (event != null) {
            SpecialAreaSenceCondition.updateReaderNoBuyFlag(event.isEnabled());
        }
    }

    /**
     * Gives an existing pop manager the scene id of the payment being started.
     */
    @Subscribe
    public void onPayStart(TitleEvent event) {
        if (event != null && ReaderPopManager.hasInstance()) {
            ReaderPopManager.getInstance().setSceneId(event);
        }
    }

    @Subscribe
    public void onReadTimeEvent(ReadTimeEvent event) {
        if (!isFinishing() && !isDestroyed()) {
            if (event != null) {
                throw null;
            }
            ConvertHelper convertHelper = ConvertHelper.getInstance();
            ConvertHelper.getInstance().requestConvertNum(new ConvertNumCallback(this));
        }
    }

    @Subscribe
    public void onReaderGoldRewardModeGuideDialogEvent(GoldRewardModeGuideDialogEvent event) {
        if (event != null) {
            throw null;
        }
    }

    @Subscribe
    public void onReaderGoldRewardPopupEvent(GoldRewardPopupEvent event) {
        if (event != null) {
            throw null;
        }
    }

    @Subscribe
    public void onReaderGoldRewardStatusEvent(GoldRewardStatusEvent event) {
        if (event != null && !isFinishing()) {
            throw null;
        }
    }

    /**
     * Adopts the new reward mode and the event's book id for the gold tracker, restarts the load
     * through updateSettings and shows the event message when there is one.
     */
    @Subscribe
    public void onReaderRewardModeChangeEvent(RewardModeChangeEvent event) {
        if (event == null) {
            return;
        }
        this.goldRewardMode = event.isRewardMode();
        GoldReadingTracker.getInstance()
                .setBookId(event.getBookId());
        updateSettings();
        String message = event.getMessage();
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(this, message);
        }
    }

    /**
     * For request 2000 with arrays of equal length, each permission's first-request flag is
     * cleared in order until READ_PHONE_STATE is met; device info is then uploaded whatever the
     * grant result and the loop stops. E.g. camera, phone state, storage clears the first two
     * flags only.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (2000 == requestCode && null != permissions && null != grantResults
                && permissions.length == grantResults.length) {
            for (int i = 0, len = permissions.length; i < len; i++) {
                String permission = permissions[i];
                PermissionUtils.setFirstRequestFlag(permission, false);
                if ("android.permission.READ_PHONE_STATE".equals(permission)) {
                    int result = grantResults[i];
                    ChannelHelper.uploadDeviceInfo(true, null);
                    return;
                }
            }
        }
    }

    /**
     * Consumes the flag set by OnOpenNoticeSettingEvent, refreshing the notice badge once.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        if (noticeSettingPending) {
            LogUtil.error("notice,", "reader");
            PushBadgeHelper.ensureUpdateNotice();
            noticeSettingPending = false;
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Starts readTimer with a new ScreenshotListener when it is not running, then notifies the
     * reader callback.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (!timerRunning && null != readTimer) {
            readTimer.addListener(new ScreenshotListener(this));
            readTimer.start();
            timerRunning = true;
        }
        cn.jzvd.Utils.getReaderCallback().onReaderResume(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Saves the book description under the same key as the intent extra; a serialisation failure
     * is only printed.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putSerializable("ReaderIntentBookInfo",
                    intentBookInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the first read and publishes the decorator to BookApiClient again, since finish
     * clears it.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        started = true;
        ReaderHelper.reportFirstRead(bookInfoDecorator);
        BookApiClient.getInstance().bookInfo = bookInfoDecorator;
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * In auto-scroll style the engine animation is resumed; the chapter exit is then reported with
     * the page count and read seconds and whether the activity is finishing.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        if (readerController.settings.getPageStyle() == PageStyle.AUTO_SCROLL) {
            readerController.resumeAnimation();
        }
        ReaderHelper.reportChapterExit(bookInfoDecorator, chapterIndex, isFinishing(),
                readPageCount, readDurationSec);
    }

    @Subscribe
    public void onSyncReadChapterEvent(SyncReadChapterEvent event) {
        if (!isFinishing() && !isDestroyed() && event != null) {
            throw null;
        }
    }

    /**
     * Reports the event's read time for the current chapter.
     */
    @Subscribe
    public void onUploadReadTimeEvent(CountEvent event) {
        if (event != null) {
            ReaderHelper.reportChapterReadTime(bookInfoDecorator, chapterIndex, event.getValue());
        }
    }

    /**
     * Sets the style's themeId to the event count, with fresh colours.
     */
    @Subscribe
    public void onValidAdChangedEvent(ThrowingEvent event) {
        if (event != null) {
            applyReaderTheme(event.getCount());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Used when ReaderManager has no current chapter: clears the preload map so neighbours are
     * built again, then dispatches on the status of chapterIndex with a callback that opens the
     * stored chapter on success and shows code -1 on failure. When needsRecordCheck reports the
     * position, a business error is tracked.
     */
    public void reloadChapters() {
        preloadedChapters.clear();
        openChapterByStatus(chapterIndex, new HttpCallback() {
            @Override
            public void onFailure(HttpError error) {
                postChapterMessage(-1);
            }

            @Override
            public void onSuccess(Object response) {
                openCurrentChapter();
            }
        });
        if (ReaderManager.getInstance().needsRecordCheck(chapterIndex)) {
            CommonUtils.trackBusinessError("章节目录小与当前阅读记录", intentBookInfo.bookId, "");
        }
    }

    /**
     * Shows a prompt or error page for msgCode by opening a placeholder book that carries the code
     * and the first error text (or an empty one) with a bookmark at the start. pagePosition is set
     * to 1, which cacheChapters checks. The chapter name comes from the current chapter when there
     * is one, else from the chapter list; the engine opens it on the main thread.
     */
    public void postChapterMessage(int msgCode, String... error) {
        pagePosition = 1;
        final BookChapter currentChapter = new BookChapter();
        currentChapter.chapter = new TxtChapter();
        currentChapter.bookId = intentBookInfo.bookId;
        if (ReaderManager.getInstance().hasCurrentChapter()) {
            Chapter chapter = ReaderManager.getInstance().getCurrentChapter();
            currentChapter.chapter.name = chapter != null ? chapter.getTitle() : "";
        } else {
            currentChapter.chapter.name = ReaderManager.getInstance().getChapterName(chapterIndex);
        }
        currentChapter.bookName = intentBookInfo.bookTitle;
        currentChapter.author = intentBookInfo.author;
        String val = error.length > 0 ? error[0] : "";
        currentChapter.chapter.chapterIndex = chapterIndex;
        currentChapter.setMsgCode(msgCode);
        currentChapter.setMsgError(val);
        currentChapter.bookMark = createBookMark(0L, 0L, 0);
        CommonUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                readerController.openBook(currentChapter);
            }
        });
    }

    /**
     * Notifies the reader callback and, when the book id is known, records event T5; nothing runs
     * once the activity is going away.
     */
    public void showSceneAfterStart() {
        if (isFinishing() || isDestroyed()) return;
        cn.jzvd.Utils.getReaderCallback().onReaderStart(this);
        if (this.intentBookInfo == null || TextUtils.isEmpty(
                this.intentBookInfo.bookId)) {
            return;
        }
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("param1", this.intentBookInfo.bookId);
        AppHelper.recordEventWithParams("T5", AppHelper.buildEventId(), null, param);
    }

    public void addSettingView() {
        if (!isFinishing() && !isDestroyed()) {
            rootLayout.addView(new SettingView(rootLayout.getContext()));
        }
    }

    /**
     * Local books are kept by file path and network books by id, both at the current position.
     */
    public void addToShelf() {
        if (isLocalBook) {
            BookFileHelper.getInstance()
                    .add2Shelf(intentBookInfo.filePath, chapterIndex, pagePosition,
                            stringOffset, paragraphPosition);
        } else {
            ReadRecordManager.getInstance()
                    .addToShelf(this, intentBookInfo.bookId, intentBookInfo.bookTitle, chapterIndex,
                            pagePosition, stringOffset, paragraphPosition);
        }
    }

    /**
     * Opens the book's community with source extras, stores the current topic count for the book
     * and reports the flow event.
     */
    public void openBookCircle() {
        Intent intent = ChannelListBookCircleActivity.createIntent(this, "book", intentBookInfo.bookId);
        intent.putExtra("extra_book_community_source_position_id", "33");
        intent.putExtra("extra_book_community_source_direct_path", "阅读器$_$书籍社区");
        startActivity(intent);
        BookTopicEnterRecordHelper.getInstance().updateCount(intentBookInfo.bookId,
                ReaderManager.getInstance().getTopicCount());
        SystemUtils.AppUtils.reportFlowEvent(intentBookInfo.bookId, "1");
    }

    /**
     * Synchronous form of preloadNextChapter keyed on chapterIndex rather than the page's chapter.
     * It returns early for local books, pages with no count, a next chapter already preloaded, no
     * engine, or a next status other than 2.
     */
    public void prepareNextChapter(TxtPage page) {
        if (isLocalBook || page.count <= 0 || preloadedChapters.containsKey(chapterIndex + 1) || readerController
                == null || 2 != ReaderManager.getInstance().getChapterStatus(chapterIndex + 1)) {
            return;
        }
        TxtChapter nextChapterData = buildChapter(chapterIndex + 1);
        if (null != nextChapterData) {
            AbstractReaderView pageLoader = readerController.parser.pageView;
            if (null != pageLoader) {
                pageLoader.loadChapter(nextChapterData);
            }
            preloadedChapters.put(chapterIndex + 1, nextChapterData);
        }
    }

    /**
     * On the main thread, reopens the engine's book at a bookmark built from the current fields
     * with NORMAL open mode, so the page is laid out again at that position; nothing happens
     * without a book.
     */
    public void saveCurrentBookMark() {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                int chapterIndex = 0;
                if (null != readerView && null != readerView.getCurrentPage()
                        && null != readerView.getCurrentPage().chapter) {
                    chapterIndex = readerView.getCurrentPage().chapter.chapterIndex;
                }
                Book book = readerController.book;
                if (null == book) {
                    return;
                }
                book.bookMark = createBookMark(stringOffset, paragraphPosition, pagePosition);
                book.chapter.openMode = OpenMode.NORMAL;
                readerController.openBook(readerController.book);
            }
        });
    }

    /**
     * Deletes the book's read record, informs the sync helper, shows the removal toast with the
     * title and reports the removal; any exception is swallowed.
     */
    public void removeBookRecord() {
        String bookId = this.intentBookInfo.bookId;
        String bookTitle = this.intentBookInfo.bookTitle;
        try {
            BookReadRecordHelper.getInstance().delete(bookId);
            BookSyncRecordHelper.onBookRemoved(this, bookId);
            ToastUtil.showToast(this, String.format(getString(R.string.remove_book_event), bookTitle),
                    Toast.LENGTH_SHORT);
            AnalyticsRecordManager.reportRemove(bookId, bookTitle, "阅读器");
        } catch (Exception e) {
        }
    }

    /**
     * Stores the catalogue, the free flag and, when not empty, the session token in ReaderCache
     * under the book id, then downloads count chapters from startIndex.
     */
    public void downloadChapters(int startIndex, int count) {
        ChapterDownloader downloader = new ChapterDownloader();
        ReaderCache.getInstance().getChapterLinks().put(intentBookInfo.bookId, ReaderManager.getInstance().getTocList());
        ReaderCache.getInstance().putFlag(intentBookInfo.bookId, intentBookInfo.allowFree);
        final String sessionToken = ReaderManager.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            ReaderCache.getInstance().putValue(intentBookInfo.bookId, sessionToken);
        }
        downloader.download(intentBookInfo.bookId, startIndex, count);
    }

    /**
     * Hides the ad layout when it is visible, emptying its media view first.
     */
    public void clearAdView() {
        if (adContainer != null) {
            FrameLayout adLayout = (FrameLayout) adContainer.findViewById(R.id.adlayout);
            if (null != adLayout && adLayout.getVisibility() == View.VISIBLE) {
                FrameLayout mediaView = (MediaView) adLayout.findViewById(R.id.gdt_media_view);
                if (null != mediaView) {
                    mediaView.removeAllViews();
                }
                adLayout.setVisibility(View.GONE);
            }
        }
    }

    // Queues the surrounding chapters for automatic purchase, limited by the user's balance.
    public void preloadChapters(final TxtPage currentPage) {
        // A null page or chapter gives -1; repeated calls for the same chapter are ignored until
        // the chapter changes.
        final int chapterIndex = currentPage != null && currentPage.chapter != null
                ? currentPage.chapter.chapterIndex : -1;
        if (lastLoadedIndex == chapterIndex) {
            return;
        }
        lastLoadedIndex = chapterIndex;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                TxtPage page = currentPage;
                // Work is done only for a page whose count is 0 or a full-screen page.
                if (page == null || page.chapter == null || (page.count != 0 && !page.isFullScreen)) {
                    return;
                }
                int currentIndex = page.chapter.chapterIndex;
                // The stack is reused across calls and emptied first, so only the latest chapter's
                // queue survives.
                if (pendingChapters == null) {
                    pendingChapters = new Stack<>();
                } else {
                    pendingChapters.clear();
                }
                ReaderManager readerManager = ReaderManager.getInstance();
                int nextIndex = currentIndex + 1;
                int nextNextIndex = currentIndex + 2;
                int prevIndex = currentIndex - 1;
                Context context = AppInfoHolder.getInstance().getContext();
                int pageStatus = 0;
                // The balance is the stored coin balance plus the voucher balance, each 0 when
                // absent.
                int cornBalance = ToastUtil.getInt(context, "user_corn_balance", 0);
                int totalBalance = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "user_voucher_balance", 0)
                        + cornBalance;
                int nextPrice;
                int nextNextPrice;
                int prevPrice;
                // Prices are counted only when the next chapter has status 4; otherwise all three
                // stay 0 and all three neighbours are queued.
                if (4 == readerManager.getChapterStatus(nextIndex)) {
                    nextPrice = readerManager.getChapterCost(nextIndex);
                    nextNextPrice = readerManager.getChapterCost(nextNextIndex);
                    prevPrice = readerManager.getChapterCost(prevIndex);
                } else {
                    prevPrice = 0;
                    nextPrice = 0;
                    nextNextPrice = 0;
                }
                // pageStatus records which sum first exceeds the balance: with balance 100 and
                // prices next 30, next-next 40, previous 50, the sums 30 and 70 fit and 120 does
                // not, so status 3 queues next and next-next.
                if (nextPrice > totalBalance) {
                    pageStatus = 1;
                } else if ((nextPrice + nextNextPrice) > totalBalance) {
                    pageStatus = 2;
                } else if (((nextPrice + nextNextPrice) + prevPrice) > totalBalance) {
                    pageStatus = 3;
                }

                // The stack pops the last push first, so the next chapter is always tried first,
                // then next-next, then previous.
                switch (pageStatus) {
                    case 1:
                    case 2:
                        pendingChapters.push(nextIndex);
                        popPendingChapter();
                        break;
                    case 3:
                        pendingChapters.push(nextNextIndex);
                        pendingChapters.push(nextIndex);
                        popPendingChapter();
                        break;
                    default:
                        pendingChapters.push(prevIndex);
                        pendingChapters.push(nextNextIndex);
                        pendingChapters.push(nextIndex);
                        popPendingChapter();
                        break;
                }
            }
        });
    }

    /**
     * Sends a chapter event with the name of the chapter in flight, or an empty name when there is
     * none.
     */
    public void reportChapterEvent(String behavior, String source) {
        ReaderManager.getInstance()
                .sendChapterEvent(intentBookInfo.bookId, behavior,
                        currentChapter != null ? currentChapter.chapter.name : "", source);
    }

    public void notifyPageShown() {
    }

    public void notifyPageHidden() {
    }

    @Subscribe
    public void onHideAdEvent(HideAdEvent event) {

    }

    @Subscribe
    public void onReadAdConfigRecvEvent(ReadAdConfigEvent event) {

    }

    @Subscribe
    public void onShowThirdAd(AdShowEvent event) {

    }

}
