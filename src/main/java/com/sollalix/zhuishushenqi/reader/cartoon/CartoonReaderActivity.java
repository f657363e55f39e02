/*
 * Runs the comic reader screen for one book. onCreate reads the book from the launch intent, and
 * onStart rebuilds the menu, restores the saved position, creates the reader view and settings,
 * and asks CartoonChapterManager for the comic's chapter list. When PageLoadCallback reports
 * success, loadChapters turns the cached image list of the saved chapter into a ChapterBean and
 * starts ComicsReaderManager on it. Page and chapter callbacks from the reader come back through
 * ComicsReaderListener into openChapter and jumpToChapter. Those use checkChapterState to fetch
 * images, show a cached chapter, buy it automatically or open the batch-purchase screen. onPause
 * saves and uploads the position, and onStop reports reading time and releases both reader
 * singletons, which is why every onStart builds everything again.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhuishushenqi.base.HttpCacheHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.CloudReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.TocReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.model.db.dbmodel.CloudReadRecord;
import com.android.zhuishushenqi.model.db.dbmodel.TocReadRecord;
import com.android.zhuishushenqi.model.event.BookSyncEvent;
import com.android.zhuishushenqi.module.login.LoginConstants;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.promoter.PromoterUtils;
import com.google.gson.Gson;
import com.zenririo.comicsreader.bean.ChapterBean;
import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.listener.IComicsReaderListener;
import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.zenririo.comicsreader.reader.setting.Habit;
import com.zenririo.comicsreader.reader.setting.PagerMode;
import com.zenririo.comicsreader.reader.setting.PagerType;
import com.zenririo.comicsreader.reader.setting.ReaderMode;
import com.zenririo.comicsreader.reader.setting.Setting;
import com.zenririo.comicsreader.reader.setting.Status;
import com.zenririo.comicsreader.reader.view.ComicsReaderView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.cartoondownload.storage.CartoonPathConfig;
import com.sollalix.zhuishushenqi.event.AddBookToShelfEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.PaidChaptersEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.RemoteBookShelf;
import com.sollalix.zhuishushenqi.model.UpReadRecord;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.model.cartoon.ImageChapter;
import com.sollalix.zhuishushenqi.reader.settings.BookApiClient;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.ReaderSlideEndPageActivity;
import com.sollalix.zhuishushenqi.ui.dialog.SVProgressHUD;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookClickReporter;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.GlobalStrings;
import com.sollalix.zhuishushenqi.util.PhoneBindManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import com.mineno.encrypt.sdk.ZsApiClient;
import com.mineno.encrypt.sdk.result.DecryptResult;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;
import com.squareup.otto.Subscribe;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import analytics.BookExposureCache;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import com.android.zhuishushenqi.model.db.dbhelper.ReadHistoryInfoHelper;

@NBSInstrumented
public class CartoonReaderActivity extends Activity {
	/**
	 * Chapter most recently handed to the reader. onPause and addBookToShelf read its
	 * chapterIndex, so until a chapter has been shown those calls end in their catch blocks.
	 */
	public ChapterBean chapter;
	/**
	 * Zero-based index of the chapter being read; set by showChapter and by the reader's page and
	 * chapter callbacks.
	 */
	public int chapterIndex = 0;
	/**
	 * Zero-based page within the current chapter; it is shown to the user as pagerIndex + 1 and
	 * saved as the page index of the read record.
	 */
	public int pagerIndex = 0;
	/**
	 * 云端阅读记录弹框的控件
	 */
	private Button cancelButton;
	private Button jumpButton;
	private TextView chapterTitleView;
	/**
	 * Book details passed to the ReaderHelper reports and to BookExposureCache; it starts as null.
	 */
	public BookInfoDecorator bookInfo = null;
	private TouchHandler tapListener;
	/**
	 * Reading time in seconds not yet reported. accumulateReadTime adds at most 30 per call, and
	 * the total is flushed at 300 seconds or in onStop.
	 */
	private int readSeconds = 0;
	/**
	 * Time of the last accumulation. onCreate and onResume reset it, so time spent away from the
	 * screen is not counted.
	 */
	private long lastTimeMillis;
	RelativeLayout rootView;
	ComicsReaderManager readerManager;
	private Setting setting;
	private ComicsReaderView readerView;
	int totalPages;
	boolean started;
	MenuLayout menuLayout;
	CartoonBottomView bottomView;
	String bookTitle;
	boolean monthly;
	private String bookId;
	/**
	 * Layout type from the intent. applySetting treats 3 as paged reading and 4 as a forced
	 * portrait list, and showChapter picks the guide picture for 4.
	 */
	private int sizeType;
	private String tocId;
	/**
	 * Chapter index to open once the chapter list is loaded, taken from the saved TOC record, or
	 * 0, or the promoter position.
	 */
	int bookOrder;
	/**
	 * Despite its name, this is the page index inside bookOrder, which showChapter receives as the
	 * page to start on.
	 */
	private int charIndex;
	/**
	 * Chapter list from CartoonChapterManager, indexed from 0; the chapter key map uses the same
	 * chapter at index + 1.
	 */
	ChapterLink[] chapters;
	/**
	 * Encoded links of chapters whose images are downloaded; checkChapterState compares a
	 * chapter's encoded link against each entry.
	 */
	private ArrayList<String> downloadedUrls;
	/**
	 * Last chapter checked by checkChapterState or sent to the batch-purchase screen. Purchase and
	 * login callbacks reopen this chapter.
	 */
	int currentChapter;
	/**
	 * When true, a finished purchase or login reloads the whole chapter list through loadChapters
	 * rather than reopening currentChapter; both paths reset it to false.
	 */
	boolean needRefresh = false;
	private int readMode;
	private TocReadRecord tocRecord;
	private CloudReadRecord cloudRecord;
	boolean allowFree;
	/**
	 * Direction of the last chapter change reported by the reader; fetchChapter hands it to
	 * ShowChapterRunnable when appending.
	 */
	private ChapterMode chapterMode;
	/**
	 * When there is no saved TOC record, a launch marked as coming from the splash flow starts at
	 * PromoterUtils.promoterPosition instead of chapter 0.
	 */
	private boolean fromSplash;
	CartoonReLoad reloadView;
	/**
	 * Ids of chapters already handed to the reader or queued for preloading, so that page
	 * callbacks do not request the same neighbour twice.
	 */
	List<String> loadedChapterIds = new ArrayList<>();
	/***
	 * 引导页图
	 */
	ImageView guidanceImage;

	/**
	 * Returns true if the id was already recorded; otherwise records it and returns false. The
	 * first call for an id lets the caller go on, and later calls stop it until the list is
	 * cleared.
	 */
	public boolean markChapterLoaded(String chapterId) {
		if (loadedChapterIds.contains(chapterId)) {
			return true;
		}
		loadedChapterIds.add(chapterId);
		return false;
	}

	/**
	 * Needs rootView and menuLayout from initMenu. The reader view belongs to the manager
	 * singleton, so the bottom bar is built and both views are added only while it has no parent.
	 * onStart and onNewIntent clear rootView first, which detaches it, so on those paths they are
	 * built again.
	 */
	public void initReader() {
		CartoonChapterManager.getInstance().setFullscreen(this, false);
		readerManager = ComicsReaderManager.getInstance(this);
		readerView = readerManager.getComicsReaderView();
		if (readerView.getParent() == null) {
			bottomView = new CartoonBottomView(this);
			RelativeLayout.LayoutParams bottomLp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			bottomLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomView.setLayoutParams(bottomLp);
			RelativeLayout.LayoutParams reloadLp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			reloadView = new CartoonReLoad(this);
			reloadView.setLayoutParams(reloadLp);
			rootView.addView(readerView);
			rootView.addView(bottomView);
		}
		menuLayout.setSetting(setting);
		menuLayout.setRootView(rootView);
		// Single taps from the reader are forwarded to this handler by
		// ComicsReaderListener.onSingleTapUp.
		tapListener = new ReaderTouchHandler(this, readerManager, menuLayout);

	}

	@Subscribe
	public void addBooktoShelf(AddBookToShelfEvent e) {
		try {
			CartoonChapterManager manager = CartoonChapterManager.getInstance();
			if (!manager.isOnShelf()) {
				addBookToShelf();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}

	/**
	 * 应用设置
	 */
	public void applySetting() {
		// The stored page-turn type 0 means nothing has been chosen yet: the branch below derives
		// one from sizeType and stores it. 1 gives left-hand pages, 2 right-hand pages, and any
		// other value the portrait list. sizeType 4 always wins. For example, stored 1 with
		// sizeType 3 gives left-hand pages, while stored 1 with sizeType 4 overwrites the stored
		// value with 3 and uses the list.
		int flipFlag = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "integer_cartoon_turn_page_type",
				0);
		if (flipFlag != 0) {
			if (this.sizeType == 4) {
				ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "integer_cartoon_turn_page_type", 3);
				setting = new Setting.Builder().setHabit(Habit.RIGHT_HABIT)
						.setReaderMode(ReaderMode.MODE_PORTRAIT_LIST).build();
			} else {
				if (1 == flipFlag) {
					setting = new Setting.Builder().setHabit(Habit.LEFT_HABIT).setReaderMode(ReaderMode.MODE_VIEWPAGER)
							.build();
				} else if (2 == flipFlag) {
					setting = new Setting.Builder().setHabit(Habit.RIGHT_HABIT).setReaderMode(ReaderMode.MODE_VIEWPAGER)
							.build();
				} else {
					setting = new Setting.Builder().setHabit(Habit.RIGHT_HABIT)
							.setReaderMode(ReaderMode.MODE_PORTRAIT_LIST).build();
				}
			}
		} else {
			switch (this.sizeType) {
			case 3:/*翻页阅读**/
				ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "integer_cartoon_turn_page_type", 1);
				setting = new Setting.Builder().setHabit(Habit.RIGHT_HABIT).setReaderMode(ReaderMode.MODE_VIEWPAGER)
						.build();
				break;
			case 4:/*纵屏条目阅读**/
				ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "integer_cartoon_turn_page_type", 3);
				setting = new Setting.Builder().setHabit(Habit.RIGHT_HABIT)
						.setReaderMode(ReaderMode.MODE_PORTRAIT_LIST)
						.build();
				break;
			default:/*纵屏条目阅读**/
				ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "integer_cartoon_turn_page_type", 3);
				setting = new Setting.Builder().setHabit(Habit.RIGHT_HABIT)
						.setReaderMode(ReaderMode.MODE_PORTRAIT_LIST).build();
				break;
			}
		}

		// Stored brightness, 125 if none was saved, is applied to this window through the chapter
		// manager.
		int width = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "brightness", 125);
		CartoonChapterManager.getInstance().setScreenBrightness(this, width);

		int appFlag = AppConstants.flag;
		// Start of this reading session; finish measures the elapsed time from it and resets it to
		// 0.
		ToastUtil.putLong(this, "cartoon_reader_time", new Date().getTime());
	}

	/**
	 * Must run before initReader, which attaches views to rootView and hands the setting to
	 * menuLayout. The menu gets the monthly flag only when both the account state and the book are
	 * monthly.
	 */
	public void initMenu() {
		rootView = (RelativeLayout) findViewById(R.id.rootView);
		menuLayout = new MenuLayout(this);
		menuLayout.setCartoonOnItemClickListener(new CartoonReaderMenuCallback());
		menuLayout.setTocOnItemClickListener(new CartoonReaderTocCallback());

		menuLayout.setParam(bookId, tocId, bookTitle, AppHelper.loadMonthlyAccountState(this) && monthly);
	}

	/**
	 * Each step sits in its own try block, so a failing step cannot stop super.finish from
	 * running.
	 */
	@Override
	public void finish() {

		try {
			// With shelf sorting on, the book's read time is set to now and a BookSyncEvent is
			// posted, so the shelf can reorder.
			if (AppHelper.isShelfSortEnabled(this) && this.bookId != null) {
				BookReadRecord record = BookReadRecordHelper.getInstance().get(this.bookId);
				if (record != null) {
					record.readTime = new Date();
					BookReadRecordHelper.getInstance().update(record);
					BusHolder.getBus().post(new BookSyncEvent());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Pairs with the register call in onCreate; after this, the @Subscribe methods no
			// longer receive events.
			BusHolder.getBus().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int appFlag = AppConstants.flag;
		long startTime = ToastUtil.getLong(this, "cartoon_reader_time", 0);
		long endTime = new Date().getTime();
		// Minutes are computed only for a valid start stamp: a start of 0 (unset) or a clock that
		// moved backwards skips the block.
		if (startTime > 0 && endTime > startTime) {
			long minutes = (endTime - startTime) / 1000 / 60;

		}
		// Cleared so the next session starts without a stale stamp.
		ToastUtil.putLong(this, "cartoon_reader_time", 0);
		super.finish();
	}

	public void setPager(int position) {
		readerManager.setCurrentPager(position);
	}

	/**
	 * 加载章节目录
	 */
	public void loadChapters() {
		// Runs on the UI thread; when called from it, the runnable runs at once, so the recursive
		// calls below run straight away. It refreshes the chapter list, stops if there is none,
		// may offer the cloud position, and shows bookOrder at page charIndex when its images are
		// cached. Otherwise it falls back to chapter 0: for example, bookOrder 12 with 10 chapters
		// resets to 0 and reloads. Once bookOrder is 0, the reload view is shown, which ends the
		// recursion. Exceptions are swallowed.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					loadedChapterIds.clear();
					refreshChapterData();
					if (chapters == null) {
						return;
					}
					syncCloudRecord(CartoonReaderActivity.this);
					ChapterBean bean = buildChapterBean(CartoonReaderActivity.this, bookOrder);
					if (bean != null) {
						showChapter(bean, charIndex);
					} else {
						if (bookOrder < chapters.length) {
							ChapterLink link = chapters[bookOrder];
							String pk = CartoonChapterManager.getInstance().getChapterKeyMap().get(bookOrder + 1);
							// The key map is looked up at bookOrder + 1. A VIP chapter with no key
							// cannot be decrypted, so reading restarts from the first chapter.
							if (pk == null && link.isVip() && bookOrder != 0) { // 跳到第一章
								bookOrder = 0;
								charIndex = 0;
								loadChapters();
							} else {
								showLoading(false);
								refreshView(CartoonReaderActivity.this);
							}
						} else if (bookOrder != 0) {
							bookOrder = 0;
							charIndex = 0;
							loadChapters();
						} else {
							showLoading(false);
							refreshView(CartoonReaderActivity.this);
						}
					}
				} catch (Exception e) {

				}

			}
		});

	}

	/**
	 * Hands a built chapter to the reader at the given page and preloads the next chapter's
	 * images.
	 */
	public void showChapter(ChapterBean chapterBean, int charIndex) {
		// After this clear, the list holds only this chapter's id once markChapterLoaded records
		// it, so a later preload of the same id is refused.
		this.loadedChapterIds.clear();
		chapter = chapterBean;
		if (markChapterLoaded(chapterBean.chapterId)) {
			return;
		}
		totalPages = chapter.totalPager;
		pagerIndex = charIndex;
		chapterIndex = chapterBean.chapterIndex;
		updatePageInfo();
		int id = this.sizeType;
		// The guide picture is shown only the first time; the stored "FirstGuidance" flag defaults
		// to true and is set to false right after the picture is added.
		boolean showGuide = ToastUtil.getBoolean(this, "FirstGuidance", true);
		if (showGuide) {
			guidanceImage = new ImageView(this);
			guidanceImage.setLayoutParams(new WindowManager.LayoutParams(-1, -1));
			guidanceImage.setScaleType(ImageView.ScaleType.FIT_XY);
			if (id == 4) {
				guidanceImage.setImageResource(R.drawable.icon_yindao_image_hengping);
			} else {
				guidanceImage.setImageResource(R.drawable.icon_yindao_image_shunping);
			}
			guidanceImage.setOnClickListener(new GuidanceClickListener(this));
			this.menuLayout.toggleMenu();
			this.rootView.addView(guidanceImage);
			ToastUtil.putBoolean(this, "FirstGuidance", false);
		}
		// Preloading the next chapter also overwrites currentChapter with that index, through
		// checkChapterState.
		loadChapterSilently(chapterBean.chapterIndex + 1);
		// Image loading ends in asynchronous callbacks that can arrive after the screen is closed,
		// so the reader starts only while the activity is neither destroyed nor finishing.
		if (!isDestroyed()) {
			if (!isFinishing()) {
				readerManager.startReader(setting, chapterBean, new ComicsReaderListener(), charIndex);
			}
		}

	}

	@Override
	public void onBackPressed() {
		// A book that is not on the shelf gets the add-to-shelf dialog instead of a plain back
		// press; the dialog's buttons finish the screen. Progress is saved in both cases.
		if (!CartoonChapterManager.getInstance().isOnShelf()) {
			showAddShelfDialog();
		} else {
			super.onBackPressed();
		}
		saveReadProgress();
	}

	@Subscribe
	public void onBuyEvent(PaidChaptersEvent event) {
		try {
			List<BatchPayResponse.ChaptersBean> chapters = event.getChapters();
			CartoonChapterManager manager = CartoonChapterManager.getInstance();
			CartoonChapterManager.getInstance().cacheBatchKeys(chapters);
			manager.getChapterKeys();
			if (needRefresh) {
				try {
					runOnUiThread(new PayUiRefreshRunnable(CartoonReaderActivity.this));
				} catch (Exception e) {
				}
				this.loadChapters();
			} else {
				fetchChapter(currentChapter, 0, false);
			}
			needRefresh = false;
		} catch (Exception e) {
			ToastUtil.showToast(this, "购买异常");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The screen is built in onStart, not here: onCreate only reads the intent, records the
		// first reading start time once, reports the click and registers for events.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cartoon_activity_layout);
		if (AppHelper.getAccount() != null && AppHelper.getAccount().getToken() != null) {
			AppHelper.getAccount().getToken();
		}
		HttpCacheHelper.getInstance();
		Intent intent = getIntent();
		loadIntentBook();
		// "reader_packet_start_time" is written only while it is still 0, so the first reading
		// session's time is kept.
		if (ToastUtil.getLong(this, "reader_packet_start_time", 0) == 0) {
			ToastUtil.putLong(this, "reader_packet_start_time", System.currentTimeMillis());
		}
		new BookClickReporter(this, bookId).reportTodayClick();
		int appFlag = AppConstants.flag;
		// Registers for the @Subscribe handlers; unregistered in finish.
		BusHolder.getBus().register(this);
		// The sticky battery broadcast feeds batteryText for the bottom bar; the receiver is
		// unregistered in onDestroy.
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		readSeconds = 0;
		lastTimeMillis = System.currentTimeMillis();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onDestroy() {
		try {
			// Wrapped in a try because unregisterReceiver throws if the receiver is not
			// registered.
			unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Subscribe
	public void onLoginEvent(LoginEvent e) {
		final Account account = e.getAccount();
		if (account != null) {

			CartoonChapterManager manager = CartoonChapterManager.getInstance();

			manager.setStateListener(new ChapterKeysCallback());
			manager.refreshChapterKeys(false, true);
			if (account.getToken() != null) {
				String token = account.getToken();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Tears the views down and rebuilds them in a finally block, so the book is loaded again
		// even if removing the views throws, for example when they are still null.
		super.onNewIntent(intent);
		try {
			rootView.removeAllViews();
			readerView.removeAllViews();
			menuLayout.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			loadIntentBook();
			initMenu();
			loadTocRecord();
			initReader();
			applySetting();
			loadBookData();
		}
	}

	@Override
	public void onPause() {
		// Saves the position locally, then uploads it in the background as a JSON array holding
		// one record. The token is read after the local save, so without an account the record is
		// still stored before the catch.
		super.onPause();
		try {
			Gson gson = new Gson();
			RemoteBookShelf shelf = new RemoteBookShelf();
			RemoteBookShelf.ReadRecord readRecord = shelf.new ReadRecord();
			saveReadRecord(bookId, tocId, chapter.chapterIndex, pagerIndex, bookTitle, readRecord);
			ChapterReadRecordTask task = new ChapterReadRecordTask();
			// 上传阅读记录
			String json = "[" + NBSGsonInstrumentation.toJson(gson, readRecord) + "]";
			String[] args = { AppHelper.getAccount().getToken(), json };
			task.start(args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		// When needRefresh is set and AppHelper.enabled is on, the global flag is cleared.
		if (this.needRefresh && AppHelper.enabled) {
			AppHelper.enabled = false;
			this.needRefresh = true;
		}
		// Reports event "33" with the book id each time the screen comes back.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("param1", bookId);
		AppHelper.recordEventWithParams("33", AppHelper.buildEventId(), null, params);
		lastTimeMillis = System.currentTimeMillis();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		// onStop released the reader and the chapter manager, so everything is rebuilt here.
		// loadTocRecord must run before loadBookData, which passes bookOrder to the manager's
		// init.
		started = true;
		ReaderHelper.reportFirstRead(bookInfo);
		if (rootView != null) {
			rootView.removeAllViews();
		}
		if (readerView != null) {
			readerView.removeAllViews();
		}
		if (menuLayout != null) {
			menuLayout.removeAllViews();
		}
		initMenu();
		loadTocRecord();
		initReader();
		applySetting();
		loadBookData();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
		// Releases the reader, flushes reading time, and reports time (when positive) and the
		// current chapter. It then releases the chapter manager instance, so onStart must
		// initialise it again.
		readerManager.release();
		accumulateReadTime();
		if (readSeconds > 0) {
			ReaderHelper.reportCartoonReadTime(bookInfo, currentChapter, readSeconds);
		}
		this.readSeconds = 0;
		ReaderHelper.reportCartoonChapterOpen(bookInfo, chapterIndex);
		CartoonChapterManager.getInstance().releaseInstance();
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

	/**
	 * Fills the bottom bar with the chapter title, an "HH:mm" clock, the battery text and a
	 * one-based page label, and moves the menu's seek bar. For example, pagerIndex 4 of 20 gives
	 * "5/20", and the last argument is 1, the digit count of "5". An index outside chapters is
	 * swallowed.
	 */
	final void updatePageInfo() {
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
			String time = simpleDateFormat.format(new Date());
			ChapterLink chapterLink = chapters[chapterIndex];
			final String chapterCurPager = "" + (pagerIndex + 1) + "/" + totalPages;
			bottomView.setViewData(chapterLink.getTitle(), chapterCurPager, time, batteryText,
					("" + (pagerIndex + 1)).length());
			menuLayout.setSeekBarChangeChapter(pagerIndex, totalPages, chapterIndex);
		} catch (Exception e) {

		}

	}

	/**
	 * Shown until the first battery broadcast arrives.
	 */
	private String batteryText = "70%";

	final void refreshChapterData() {
		// Both lists are re-read from the manager rather than kept, so a chapter loaded or
		// downloaded meanwhile is seen by the next check.
		chapters = CartoonChapterManager.getInstance().getChapters();
		downloadedUrls = CartoonChapterManager.getInstance().getDownloadedPaths();

	}

	/**
	 * Restores the last chapter and page of this TOC. Without a record, the page is 0 and the
	 * chapter is 0, or the promoter position for splash launches.
	 */
	private void loadTocRecord() {
		try {
			this.tocRecord = TocReadRecordHelper.getInstance().get(this.tocId);
			if (this.tocRecord != null) {
				bookOrder = tocRecord.getChapterIndex();
				charIndex = tocRecord.getCharIndex();
			} else {
				if (fromSplash) {
					bookOrder = PromoterUtils.promoterPosition;
				} else {
					bookOrder = 0;
				}
				charIndex = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadIntentBook() {

		if (getIntent() == null) {
			return;
		}
		try {
			// A missing extra makes info null; the resulting exception is caught, and the fields
			// keep their earlier values.
			final ReaderIntentBookInfo info = (ReaderIntentBookInfo) getIntent()
					.getSerializableExtra("ReaderIntentBookInfo");
			bookId = info.getBookId();
			bookTitle = info.getBookTitle();
			tocId = info.getTocId();
			monthly = info.bookIsMonthly;
			sizeType = info.sizeType;
			readMode = info.mode;
			GlobalStrings.first = info.bookId;
			fromSplash = info.mOtherIntentParam.isFromSplashUser();
			allowFree = info.isAllowFree();
			// The book details are requested only for a non-empty id; the result arrives in
			// BookInfoCallback.
			if (!TextUtils.isEmpty(bookId)) {
				final String bookId = this.bookId;
				BookApiClient.getInstance().loadBookInfo(bookId, new BookInfoCallback(this, bookId));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void loadBookData() {
		// The listener is set before init and fetchComicInfo, so PageLoadCallback is in place when
		// the load result is reported.
		showLoading(true);
		CartoonChapterManager.getInstance().setPageLoadListener(new PageLoadCallback());
		CartoonChapterManager.getInstance().init(this, bookId, tocId, monthly, readMode, 0, bookOrder, bookTitle);
		CartoonChapterManager.getInstance().fetchComicInfo();
	}

	static void refreshView(CartoonReaderActivity activity) {
		activity.runOnUiThread(new ReloadViewRunnable(activity));
	}

	/**
	 * Both branches post to the UI thread, so background callbacks can call this. Dismissing does
	 * nothing unless the progress view is showing.
	 */
	final void showLoading(boolean show) {
		if (show) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SVProgressHUD.show(CartoonReaderActivity.this, "加载中...");
				}
			});

		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (SVProgressHUD.isShowing(CartoonReaderActivity.this)) {
						SVProgressHUD.dismiss(CartoonReaderActivity.this);
					}
				}
			});

		}
	}

	final void openBatchActivity(int chapter) {
		showLoading(false);
		// Without a signed-in account and token, the login screen opens instead.
		if (AppHelper.getAccount() == null || AppHelper.getAccount().getToken() == null) {
			Intent intent = ZssqLoginActivity.createIntent(CartoonReaderActivity.this);
			intent.putExtra("KEY_SOURCE", LoginConstants.Source.HOME);
			startActivity(intent);
			return;
		}
		ChapterLink link = chapters[chapter];
		// Stored so that the PaidChaptersEvent after a purchase fetches this chapter again; the
		// batch screen gets the zero-based index and the chapter count.
		currentChapter = chapter;
		String mBookId = bookId;
		String mTocId = tocId;
		String chapterName = link.getTitle();
		int chapterSum = chapters.length;
		Intent intent = new Intent(CartoonReaderActivity.this, CartoonBatchUIActivity.class);
		intent.putExtra("chapterName", chapterName);
		intent.putExtra("currentChapterNumber", chapter);
		intent.putExtra("bookId", mBookId);
		intent.putExtra("tocID", mTocId);
		intent.putExtra("totalChapterNumber", chapterSum);
		intent.putExtra("WhereFrom", "1");
		startActivity(intent);
	}

	private void loadChapterSilently(final int chapter) {
		// Preloads without showing anything. States 1 and 3 start an image load that refreshes the
		// lists on success, and every other state, including 0 for an index out of range, only
		// refreshes them. The check also overwrites currentChapter.
		int state = checkChapterState(chapter);

		if (state == 1 || state == 3) {
			CartoonChapterManager.getInstance().loadChapterImages(chapter, new ResultCallback() {
				@Override
				public void onSuccess(Object result) {
					CartoonReaderActivity.this.refreshChapterData();
				}

				@Override
				public void onError(Object error) {
				}

			});
		} else {
			refreshChapterData();
		}
	}

	/**
	 * Loads a chapter's image list, then on the UI thread either appends it in the reader's
	 * current direction (append) or opens it at charIndex. On failure it hides the spinner and
	 * toasts, telling a missing network apart from other errors.
	 */
	private void fetchChapter(final int chapter, final int charIndex, final boolean append) {

		CartoonChapterManager.getInstance().loadChapterImages(chapter, new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				try {
					CartoonReaderActivity.this.refreshChapterData();
					if (append) {
						runOnUiThread(new ShowChapterRunnable(CartoonReaderActivity.this, chapter, chapterMode));
					} else {
						runOnUiThread(new ChapterLoadRunnable(CartoonReaderActivity.this, chapter, charIndex));
					}
				} catch (Exception e) {

				}

			}

			@Override
			public void onError(Object error) {
				showLoading(false);
				if (!ToastUtil.isNetworkAvailable(CartoonReaderActivity.this)) {
					ToastUtil.showToast(CartoonReaderActivity.this, "您当前没有网络，请联网后操作");
				} else {
					ToastUtil.showToast(CartoonReaderActivity.this, "作品读取异常，请重试操作！");
				}
			}
		});
	}

	private void payAndLoadChapter(final int chapter, final int charIndex, final boolean append) {
		// After the purchase succeeds, jumpToChapter classifies the chapter again, which now finds
		// its key. The third argument is append as the text "true" or "false".
		CartoonChapterManager.getInstance().purchaseChapter(AppUtils.appendSumString(chapter, 1, new StringBuilder(), ""),
				AppHelper.getAccount().getToken(), "" + append, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						jumpToChapter(CartoonReaderActivity.this, chapter, charIndex);
					}

					@Override
					public void onError(Object error) {
						showLoading(false);
					}
				});
	}

	private void purchaseThenLoadNext(final int chapter, final ChapterMode mode, final boolean append) {
		// Used for appended neighbours that need buying; nothing happens unless auto-buy is
		// allowed for the chapter's price. After buying chapter 7, loadChapter(8) reopens 7 if
		// chapter 8 is cached, or loads chapter 8's images when it is in state 1 or 3.
		ChapterLink link = chapters[chapter];
		boolean availableAutoPurchase = CartoonChapterManager.getInstance().canAutoBuy(chapter, link.getCurrency());
		if (availableAutoPurchase) {
			CartoonChapterManager.getInstance().purchaseChapter(AppUtils.appendSumString(chapter, 1, new StringBuilder(), ""),
					AppHelper.getAccount().getToken(), "" + availableAutoPurchase, new ResultCallback() {
						@Override
						public void onSuccess(Object result) {
							loadChapter(CartoonReaderActivity.this, chapter + 1, mode, append);
						}

						@Override
						public void onError(Object error) {
						}
					});
		}
	}

	private void purchaseChapter(int chapter, boolean availableAutoPurchase, ChapterMode mode, boolean append) {
		// On success, openChapter classifies the chapter again, which now finds its key. On
		// failure it hides the spinner and toasts, telling a missing network apart from other
		// failures.
		CartoonChapterManager.getInstance().purchaseChapter(AppUtils.appendSumString(chapter, 1, new StringBuilder(), ""),
				AppHelper.getAccount().getToken(), "" + availableAutoPurchase,
				new ResultCallback() {

					@Override
					public void onSuccess(Object o) {
						openChapter(chapter, mode, append);
					}

					@Override
					public void onError(Object error) {
						showLoading(false);
						if (!ToastUtil.isNetworkAvailable(CartoonReaderActivity.this)) {
							ToastUtil.showToast(CartoonReaderActivity.this, "您当前没有网络，请联网后操作");
						} else {
							ToastUtil.showToast(CartoonReaderActivity.this, "购买失败，请检查网络和余额！");
						}
					}

				});
	}

	private void saveReadRecord(final String bookId, final String tocId, final int order, final int charIndex, final String title,
			RemoteBookShelf.ReadRecord readRecord) {
		// Fills the record to upload and writes the same position into the local TOC record and
		// the cloud record, updating each if it exists and creating it otherwise. order is the
		// chapter index and charIndex the page index.
		readRecord.setBook(bookId);
		readRecord.setTocName("zhuishuvip");
		readRecord.setTocId(tocId);
		readRecord.setOrder(order);
		readRecord.setWordIndex(charIndex);
		readRecord.setTitle(title);

		this.tocRecord = TocReadRecordHelper.getInstance().get(tocId);
		if (this.tocRecord != null) {
			this.tocRecord.setTocId(tocId);
			this.tocRecord.setChapterTitle(title);
			this.tocRecord.setChapterIndex(order);
			this.tocRecord.setCharIndex(charIndex);
			this.tocRecord.setBookId(bookId);
			TocReadRecordHelper.getInstance().update(this.tocRecord);
		} else {
			TocReadRecordHelper.getInstance().create(bookId, tocId, "zhuishuvip", title, order, charIndex);
		}

		this.cloudRecord = CloudReadRecordHelper.getInstance().get(bookId);
		if (this.cloudRecord != null) {
			this.cloudRecord.setTocId(tocId);
			this.cloudRecord.setReadTitle(title);
			this.cloudRecord.setBookOrder(order);
			this.cloudRecord.setWordIndex(charIndex);
			this.cloudRecord.setBookId(bookId);
			CloudReadRecordHelper.getInstance().update(this.cloudRecord);
		} else {
			CloudReadRecordHelper.getInstance().create(bookId, tocId, "zhuishuvip", title, order, charIndex, "");
		}
	}

	final void openChapter(final int chapter, final ChapterMode mode, final boolean append) {
		try {
			// Dispatch on checkChapterState: 0 does nothing; 1 fetches images and appends; 2 shows
			// the cached chapter. 3 buys then loads when appending, and otherwise buys
			// automatically or opens the batch screen. 4 buys with auto-buy set, and 5 asks the
			// manager for a purchase. States 1 and 2 also preload the following chapter.
			int state = checkChapterState(chapter);

			switch (state) {
			case 0:
				break;
			case 1:
				fetchChapter(chapter, 0, true);
				loadChapterSilently(chapter + 1);
				break;
			case 3:
				if (append) {
					purchaseThenLoadNext(chapter, mode, append);
				} else {
					ChapterLink link = chapters[chapter];
					final boolean availableAutoPurchase = CartoonChapterManager.getInstance().canAutoBuy(chapter, link.getCurrency());
					if (!availableAutoPurchase) {
						showLoading(false);
						openBatchActivity(chapter);
					} else {
						purchaseChapter(chapter, availableAutoPurchase, mode, append);
					}
				}
				break;
			case 2:
				runOnUiThread(new ShowChapterRunnable(CartoonReaderActivity.this, chapter, mode));
				loadChapterSilently(chapter + 1);
				break;
			case 4:
				purchaseChapter(chapter, true, mode, append);
				break;
			case 5:
				// The manager takes chapter numbers starting at 1, so chapter index 0 is sent as
				// "1".
				CartoonChapterManager.getInstance().requestChapterPurchase(chapter + 1 + "", AppHelper.getAccount()
						.getToken(), new ChapterPayCallback(CartoonReaderActivity.this, chapter, mode, append));
				break;

			default:
				break;
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Like openChapter, but lands on the given page instead of appending. A purchase leads back
	 * here through payAndLoadChapter, and a failed state 5 request is handled by
	 * ChapterLoadFailCallback. Exceptions are swallowed.
	 */
	static void jumpToChapter(CartoonReaderActivity activity, final int chapter, final int pagerIndex) {
		try {
			int state = activity.checkChapterState(chapter);

			switch (state) {
			case 0:
				break;
			case 1:
				activity.fetchChapter(chapter, pagerIndex, false);
				activity.loadChapterSilently(chapter + 1);
				break;
			case 3:
				ChapterLink link = activity.chapters[chapter];
				final boolean availableAutoPurchase = CartoonChapterManager.getInstance().canAutoBuy(chapter, link.getCurrency());

				if (!availableAutoPurchase) {
					activity.showLoading(false);
					activity.openBatchActivity(chapter);
				} else {
					activity.payAndLoadChapter(chapter, pagerIndex, availableAutoPurchase);
				}
				break;
			case 2:
				activity.runOnUiThread(new ChapterLoadRunnable(activity, chapter, pagerIndex));
				activity.loadChapterSilently(chapter + 1);
				break;
			case 4:
				activity.payAndLoadChapter(chapter, pagerIndex, true);
				break;
			case 5:
				CartoonChapterManager.getInstance().requestChapterPurchase(chapter + 1 + "", AppHelper.getAccount()
						.getToken(), new ChapterLoadFailCallback(activity, chapter, pagerIndex));
				break;

			default:
				break;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 预加载章节图片，已缓存时直接打开前一章
	 */
	static void loadChapter(CartoonReaderActivity activity, int chapter, ChapterMode mode, boolean append) {
		// Only states 1, 2 and 3 act. State 2 means this chapter is already cached, so the chapter
		// before it (the one just bought) is opened. States 1 and 3 load this chapter's images and
		// let ChapterRetryCallback continue.
		int state = activity.checkChapterState(chapter);
		if (state != 1) {
			if (state == 2) {
				activity.refreshChapterData();
				activity.openChapter(chapter - 1, mode, append);
				return;
			}
			if (state != 3) {
				return;
			}
		}
		CartoonChapterManager.getInstance().loadChapterImages(chapter,
				new ChapterRetryCallback(activity, chapter, mode, append));
	}

	static void onPageChanged(CartoonReaderActivity activity, int chapterIndex, int pagerIndex) {
		// Only a change of page counts. A new chapter reports a chapter open; otherwise reading
		// time is flushed once it reaches 300 seconds. With at most 30 seconds added per change,
		// that takes at least 10 page changes.
		if (pagerIndex != activity.pagerIndex) {
			activity.accumulateReadTime();
			if (activity.chapterIndex != chapterIndex) {
				ReaderHelper.reportCartoonChapterOpen(activity.bookInfo, chapterIndex);
			} else {
				int seconds = activity.readSeconds;
				// 累计阅读满300秒上报一次
				if (seconds >= 300) {
					ReaderHelper.reportCartoonReadTime(activity.bookInfo, chapterIndex, seconds);
					activity.readSeconds = 0;
				}
			}
		}
	}

	/**
	 * Adds the seconds since the last call, capped at 30 so a page left open is not counted in
	 * full. For example, a 45-second gap adds 30 and a 12-second gap adds 12.
	 */
	private void accumulateReadTime() {
		long now = System.currentTimeMillis();
		int seconds = (int) Math.abs(now - lastTimeMillis) / 1000;
		int total = readSeconds;
		// 单次最多计30秒
		readSeconds = Math.min(30, seconds) + total;
		lastTimeMillis = now;
	}

	final void showAddShelfDialog() {
		final uk.me.lewisdeane.ldialogs.DialogBuilder dialog = new uk.me.lewisdeane.ldialogs.DialogBuilder(this);

		dialog.title = "追书提示";
		dialog.message = "是否将本书加入我的书架";
		// Both buttons report event "39" with the book id and "1" for add or "0" for decline, then
		// finish the screen.
		dialog.setPositiveButton(R.string.add_book, new DialogInterface.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {
				HashMap<String, String> attrs = new HashMap<String, String>();
				attrs.put("param1", bookId);
				attrs.put("param2", "1");
				AppHelper.recordEventWithParams("39", AppHelper.buildEventId(), null, attrs);
				dialog.dismiss();
				int appFlag = AppConstants.flag;
				addBookToShelf();
				CartoonReaderActivity.this.finish();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});
		dialog.setNegativeButton(R.string.add_book_cancel, new DialogInterface.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {
				HashMap<String, String> attrs = new HashMap<String, String>();
				attrs.put("param1", bookId);
				attrs.put("param2", "0");
				AppHelper.recordEventWithParams("39", AppHelper.buildEventId(), null, attrs);
				dialog.dismiss();
				// Declining also deletes the saved TOC position of this book, so a later visit
				// starts from the default chapter.
				TocReadRecordHelper.getInstance().deleteByBookId(bookId);
				CartoonReaderActivity.this.finish();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});
		dialog.create().show();
	}

	public void addBookToShelf() {
		// Stops with a toast when the read-record list is full. Otherwise it saves the current
		// chapter and page to the manager before adding the book, and a missing chapter ends in
		// the catch.
		if (AppHelper.isReadRecordFull()) {
			ToastUtil.showToast(CartoonReaderActivity.this, getString(R.string.book_add_overflow));
			return;
		}

		try {
			CartoonChapterManager.getInstance().saveReadRecord(chapter.chapterIndex, pagerIndex);
			BookSyncRecordHelper.onBookAdded(this, bookId);
			String bookName = String.format(getString(R.string.add_book_event), bookTitle);
			ToastUtil.showToast(this, bookName);
			BookExposureCache.saveWithOperationPage(bookInfo, "阅读器");

		} catch (Exception e1) {

			e1.printStackTrace();
		}
	}

	private void showCloudReadDialog() {
		try {
			// The dialog shows the cloud record's chapter title. Jump opens the cloud record's
			// book order and word index as chapter and page through jumpToChapter. The click
			// listeners are attached only when the sheet was not already showing.
			View view = View.inflate(this, R.layout.cartoon_cloud_read_dialog, null);
			chapterTitleView = (TextView) view.findViewById(R.id.cloud_chapter_title_tv);
			cancelButton = (Button) view.findViewById(R.id.cloud_cancel_btn);
			jumpButton = (Button) view.findViewById(R.id.cloud_jump_btn);
			if (chapterTitleView != null) {
				cloudRecord = CloudReadRecordHelper.getInstance().get(bookId);
				if (cloudRecord != null && cloudRecord.getReadTitle() != null) {
					chapterTitleView.setText(cloudRecord.getReadTitle());
				}
			}
			final com.cocosw.bottomsheet.BottomSheet.Builder builder = new com.cocosw.bottomsheet.BottomSheet.Builder(CartoonReaderActivity.this);

			builder.view(view);

			final com.cocosw.bottomsheet.BottomSheet dialog = builder.build();
			if (!dialog.isShowing()) {
				dialog.show();
				jumpButton.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						dialog.dismiss();
						int defaultOrder = CartoonReaderActivity.this.cloudRecord.getBookOrder();
						int defaultCharIndex = CartoonReaderActivity.this.cloudRecord.getWordIndex();
						jumpToChapter(CartoonReaderActivity.this, defaultOrder, defaultCharIndex);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						NBSActionInstrumentation.onClickEventExit();
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						dialog.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						NBSActionInstrumentation.onClickEventExit();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 云端记录与本地进度不一致时弹框提示跳转
	 */
	static void syncCloudRecord(CartoonReaderActivity activity) {
		try {
			// The dialog is offered only for a complete cloud record: non-negative order and
			// index, an update time, a TOC name and a TOC id. It must also differ from the local
			// position; for example, local chapter 3 page 0 against cloud chapter 5 page 2 shows
			// it.
			CloudReadRecord record = CloudReadRecordHelper.getInstance().get(activity.bookId);
			activity.cloudRecord = record;
			if (record != null && record.getBookOrder() >= 0 && activity.cloudRecord.getWordIndex() >= 0
					&& activity.cloudRecord.getUpDateTime() != null && activity.cloudRecord.getTocName() != null
					&& activity.cloudRecord.getTocId() != null) {
				try {
					if (activity.bookOrder != activity.cloudRecord.getBookOrder()
							|| activity.charIndex != activity.cloudRecord.getWordIndex()) {
						activity.showCloudReadDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void saveReadProgress() {
		String contentTitle = "";
		// The title is looked up only when a chapter is loaded and chapterIndex is inside the
		// list; otherwise an empty title is saved.
		if (chapter != null && !cn.jzvd.Utils.isEmpty(chapters) && chapterIndex < chapters.length && chapterIndex >= 0)
			contentTitle = chapters[chapterIndex].getTitle();
		String recordTime = DateHelper.formatDateMinute(new Date(System.currentTimeMillis()));
		// The page is passed as -1. The last argument is 3600000 plus this thread's CPU time in
		// milliseconds.
		ReadHistoryInfoHelper.getInstance().update(bookId, tocId, chapterIndex, -1, recordTime, contentTitle,
				(int) (3600000 + SystemClock.currentThreadTimeMillis()));
	}

	/**
	 * 根据章节图片生成阅读器数据，已下载的图片使用本地文件
	 */
	static ChapterBean buildChapterBean(CartoonReaderActivity activity, int chapter) {
		// Returns null whenever the chapter cannot be shown from cache, and loadChapters then
		// falls back. The image list is taken from the cache under the chapter's encoded link.
		String chapterLink = "";
		try {
			ArrayList<PagerBean> pagers = new ArrayList<>();
			ChapterLink link = activity.chapters[chapter];
			chapterLink = AppHelper.urlEncode(link.getLink());
			CartoonImages cartoonImages = CartoonChapterManager.getInstance().getCachedImages(chapterLink);
			if (cartoonImages == null) {
				CartoonChapterManager.getInstance().removeImage(chapterLink);
				return null;
			}
			ImageChapter imageChapter = cartoonImages.getChapter();
			String images = imageChapter.getImages();
			Map<Integer, String> keyMap = CartoonChapterManager.getInstance().getChapterKeyMap();
			int keyIndex = chapter + 1;
			String key = keyMap.get(keyIndex);
			// Chapters with a key have an encrypted image list. Only the result code 10002 keeps
			// the decrypted data; any other code discards the list.
			if (key != null) {
				DecryptResult result = ZsApiClient.decryptChapter(link.getOrder(), images, key);
				if (result.getCode() == 10002) {
					images = result.getData();
				} else {
					images = null;
				}
			}
			String chapterKey = "" + chapter;
			List<String> downloadedChapters = CartoonChapterManager.getInstance().getChapterFileNames();
			List<String> downloadedImages;
			if (downloadedChapters != null && downloadedChapters.contains(chapterKey)) {
				downloadedImages = CartoonChapterManager.getInstance().listCachedFiles(chapterKey);
			} else {
				downloadedImages = null;
			}
			// A list that cannot be read is dropped together with its key, and the key map is
			// saved. checkChapterState then no longer finds a key for this chapter.
			if (images == null) {
				CartoonChapterManager.getInstance().removeImage(chapterLink);
				CartoonChapterManager.getInstance().getChapterKeyMap().remove(Integer.valueOf(keyIndex));
				CartoonChapterManager.getInstance().saveChapterKeys();
				return null;
			}
			String[] urls = images.split(",");
			int page = 0;
			for (String url : urls) {
				page++;
				if (downloadedImages == null) {
					pagers.add(new PagerBean(0, 0, url, "" + page));
					continue;
				}
				String fileName = "";
				try {
					fileName = CartoonChapterManager.getInstance().getFileName(url);
				} catch (Exception e) {
				}
				if (downloadedImages.contains(fileName)) {
					String separator = File.separator;
					String dir = AppConstants.appRoot + CartoonPathConfig.cartoonDirectory + activity.bookId + separator
							+ chapter + separator;
					pagers.add(new PagerBean(0, 0, "file://" + dir + fileName, "" + page));
				} else {
					pagers.add(new PagerBean(0, 0, url, "" + page));
				}
			}
			return new ChapterBean(imageChapter.getId(), "", chapter, 0, pagers.size(), pagers);
		} catch (Exception e) {
			// Any failure clears the same cache and key as an unreadable list, so the next attempt
			// starts from a fresh load.
			CartoonChapterManager.getInstance().removeImage(chapterLink);
			CartoonChapterManager.getInstance().getChapterKeyMap().remove(Integer.valueOf(chapter + 1));
			CartoonChapterManager.getInstance().saveChapterKeys();
			return null;
		}
	}

	private int checkChapterState(int chapter) {
		// Returns 0 for an index out of range (and hides the spinner). 1 means readable but not
		// cached, and 2 readable and downloaded or in imageCache. For a VIP chapter with no key at
		// index + 1: 3 for a plain account, 4 for a monthly account, 5 for a new user. For
		// example, VIP chapter 4 on a plain account with key 5 present and images cached returns
		// 2. currentChapter is set even for the 0 case.
		this.currentChapter = chapter;
		boolean availableAutoPurchase = false;
		ChapterLink[] mChapterArray = this.chapters;
		int count = mChapterArray.length;
		if (chapter < 0) {
			showLoading(false);
			return 0;
		}
		if (chapter >= count) {
			showLoading(false);
			return 0;
		}
		ChapterLink link = chapters[chapter];
		String chapterLink = AppHelper.urlEncode(link.getLink());
		refreshChapterData();
		// A chapter counts as cached if its encoded link is among the downloaded links or is a key
		// of the manager's imageCache.
		if (!cn.jzvd.Utils.isEmpty(downloadedUrls)) {

			for (int i = 0; i < downloadedUrls.size(); i++) {
				String url = downloadedUrls.get(i);
				if (chapterLink.equals(url)) {
					availableAutoPurchase = true;
					break;
				}
			}
		}
		if (!availableAutoPurchase) {
			availableAutoPurchase = CartoonChapterManager.getInstance().imageCache.containsKey(chapterLink);
		}
		boolean cached = availableAutoPurchase;

		// A plain account (neither monthly nor new) needs a key for every VIP chapter, and a
		// missing key map counts as no key.
		if (link.isVip() && !CartoonChapterManager.getInstance().isMonthlyAccount()
				&& !AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
			if (CartoonChapterManager.getInstance().getChapterKeyMap() == null
					|| CartoonChapterManager.getInstance().getChapterKeyMap().get(chapter + 1) == null) {
				return 3;
			}
			if (cached) {
				return 2;
			}
			return 1;
		}
		// Monthly accounts read non-VIP chapters freely; a VIP chapter without a key gives 4,
		// which callers buy with auto-buy set.
		if (CartoonChapterManager.getInstance().isMonthlyAccount()) {
			if (CartoonChapterManager.getInstance().getChapterKeyMap() != null) {
				if (CartoonChapterManager.getInstance().getChapterKeyMap().get(chapter + 1) != null) {
					if (cached) {
						return 2;
					}
					return 1;
				} else if (link.isVip()) {
					return 4;
				} else {
					if (cached) {
						return 2;
					}
					return 1;
				}
			} else if (link.isVip()) {
				return 4;
			} else {
				if (cached) {
					return 2;
				}
				return 1;
			}
		}
		// New users read non-VIP chapters freely; a VIP chapter without a key gives 5, which
		// callers send to requestChapterPurchase.
		if (AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
			if (CartoonChapterManager.getInstance().getChapterKeyMap() != null) {
				if (CartoonChapterManager.getInstance().getChapterKeyMap().get(chapter + 1) != null) {
					if (cached) {
						return 2;
					}
					return 1;
				} else if (link.isVip()) {
					return 5;
				} else {
					if (cached) {
						return 2;
					}
					return 1;
				}
			} else if (link.isVip()) {
				return 5;
			} else {
				if (cached) {
					return 2;
				}
				return 1;
			}
		}
		if (cached) {
			return 2;
		}
		return 1;
	}

	/**
	 * Receives the reader's callbacks, keeps the activity's page and chapter state in step, and
	 * starts preloading neighbouring chapters near chapter edges.
	 */
	class ComicsReaderListener implements IComicsReaderListener {

		/**
		 * 翻页回调
		 *
		 * @param mode
		 *            翻页方式
		 * @param title
		 *            当前章节标题
		 * @param contentTitle
		 *            当前内容标题
		 * @param chapterIndex
		 *            当前章节索引
		 * @param contentUrl
		 *            内容url
		 * @param contentIndex
		 *            当前页
		 * @param totalPaper
		 *            总页数
		 */
		@Override
		public void onPagerChanged(PagerMode mode, String title, String contentTitle,
				final int chapterIndex, String contentUrl, int contentIndex,
				int totalPaper) {
			//数据收集
			CartoonReaderActivity.onPageChanged(CartoonReaderActivity.this, chapterIndex, contentIndex);
			//设置显示的上下章节信息
			CartoonReaderActivity.this.pagerIndex = contentIndex;
			// onPageChanged has already run while the old pagerIndex was still stored; it needs
			// the old value to detect a page change.
			CartoonReaderActivity.this.totalPages = totalPaper;
			CartoonReaderActivity.this.chapterIndex = chapterIndex;
			// For example, page index 17 of 20 leaves 3, which starts preloading the next chapter
			// when paging forward.
			int remainpagers = totalPaper - contentIndex;
			CartoonReaderActivity.this.updatePageInfo();
			//设置不同翻页方式翻页逻辑
			if (mode == PagerMode.NEXT_PAGER) {//向下翻页
				// There is nothing to preload after the last chapter.
				if (CartoonReaderActivity.this.chapters.length
						<= chapterIndex + 1) {
					return;
				}
				//剩下3页，准备加载下一章
				if (remainpagers == 3) {
					if (CartoonReaderActivity.this.readerManager == null) {
						return;
					}
					ChapterLink link = CartoonReaderActivity.this.chapters[chapterIndex + 1];
					// markChapterLoaded lets each neighbour be requested once until the list is
					// cleared again.
					if (CartoonReaderActivity.this
							.markChapterLoaded(link.getId())) {
						return;
					}

					CartoonReaderActivity.this.openChapter(chapterIndex + 1,
							ChapterMode.NEXT_CHAPTER, true);
				}
			} else if (mode == PagerMode.PREV_PAGER) {//向上翻页
				// When paging back to page index 3, the previous chapter is preloaded; chapter 0
				// has none.
				if (contentIndex - 3 == 0) {
					if (chapterIndex - 1 < 0) {
						return;
					}
					if (CartoonReaderActivity.this.readerManager == null) {
						return;
					}
					ChapterLink chapterLink = CartoonReaderActivity.this.chapters[chapterIndex - 1];
					if (CartoonReaderActivity.this.markChapterLoaded(chapterLink.getId())) {
						return;
					}
					CartoonReaderActivity.this.openChapter(chapterIndex - 1,
							ChapterMode.PREV_CHAPTER, true);
				}
			}
		}

		//删除缓存图片
		@Override
		public void onPagerLoadingStatus(Status state, String contentTitle, String url, int quality) {
			// For status ordinal 2, the cached image list of the current chapter is dropped, so it
			// is loaded again next time.
			if (state != null && state.getStatus().ordinal() == 2) {
				try {
					int appFlag = AppConstants.flag;
					ChapterLink chapterLink = chapters[chapterIndex];
					String chapterId = AppHelper.urlEncode(chapterLink.getLink());
					CartoonChapterManager.getInstance().removeImage(chapterId);
				} catch (Exception e) {

				}
			}

		}

		/**
		 * 加载章节回调
		 *
		 * @param mode
		 *            下一章或上一章
		 * @param title
		 *            章节名称
		 * @param chapterIndex
		 *            章节索引
		 */
		@Override
		public void onChapterChanged(ChapterMode mode, String title, final int chapterIndex) {

			// Reached when the reader runs past a chapter edge. Past the last chapter, the end
			// page opens unless PhoneBindManager reports requests as too frequent. Otherwise the
			// neighbour is opened without appending and the spinner shows. Before the first
			// chapter, a toast says so.
			CartoonReaderActivity.this.chapterMode = mode;
			CartoonReaderActivity.this.chapterIndex = chapterIndex;
			CartoonReaderActivity.this.updatePageInfo();
			if (mode == ChapterMode.NEXT_CHAPTER) {
				if (CartoonReaderActivity.this.chapters.length <= chapterIndex + 1) {//已经是最后一章
					CartoonReaderActivity.this.showLoading(false);
					if (PhoneBindManager.isRequestTooFrequent()) {
						return;
					}
					String bookId = CartoonReaderActivity.this.bookId;
					IntentBuilder builder = new IntentBuilder();
					builder.setTarget(CartoonReaderActivity.this,
							ReaderSlideEndPageActivity.class);
					builder.putString("book_id", bookId);
					builder.putSerializable("cartoon_flag", Boolean.TRUE);
					CartoonReaderActivity.this.startActivity(builder.build());
				
				} else {
					CartoonReaderActivity.this.showLoading(true);
					CartoonReaderActivity.this.openChapter(chapterIndex + 1,
							mode, false);
				}
			} else if (mode == ChapterMode.PREV_CHAPTER) {
				if (chapterIndex - 1 < 0) {//第一章
					CartoonReaderActivity.this.showLoading(false);
					ToastUtil.showToast(CartoonReaderActivity.this, "这是第一章", Toast.LENGTH_SHORT);
				} else {
					CartoonReaderActivity.this.showLoading(true);
					CartoonReaderActivity.this.openChapter(chapterIndex - 1,
							mode, false);
				}
			}
		}

		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			// Taps are forwarded to the touch handler, and the method returns false either way.
			if (tapListener != null) {
				((ReaderTouchHandler) tapListener).onTouchEvent(event);
				return false;
			}
			return false;
		}

		@Override
		public void onBindingView(PagerType pagerType, Object view,
				String chapterId, int imagePagerIndex,
				int chapterIndex) {

		}

		@Override
		public void onQualityChanged(String chapterId, String pagerId,
				int paramInt) {

		}

		@Override
		public Object onCreateExtraView(PagerType pagerType, ViewGroup parent) {
			return null;
		}
	}

	/**
	 * 上传阅读记录
	 */
	private class ChapterReadRecordTask extends ApiAsyncTask {

		@Override
		public Object doInBackground(Object[] params) {
			// params holds the token first and the JSON array second; an IOException gives a null
			// result.
			try {
				String[] strings = (String[]) params;
				String token = strings[0];
				String json = strings[1];
				return ApiServiceHolder.getInstance().getApiService().uploadReadRecord(token, json);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// A null result is ignored. The book's record update time is stored only when the
			// server reports success with a time.
			UpReadRecord upReadRecord = (UpReadRecord) result;
			if (upReadRecord != null) {
				if (upReadRecord.isOk() && upReadRecord.getRecordUpdated() != null) {
					AppHelper.updateBookRecordUpdated(bookId, upReadRecord.getRecordUpdated());
				}
			}
		}
	}

	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Percentage from level and scale; for example, level 45 with scale 100 gives "45%".
			// The division is done in float, so a scale of 0 does not throw.
			int level = intent.getIntExtra("level", 0);
			int scale = intent.getIntExtra("scale", 0);
			float batteryPct = level / (float) scale;
			int value = (int) (batteryPct * 100);
			CartoonReaderActivity.this.batteryText = AppUtils.concatIntString(value, "%");
		}
	};

	/** The menu's page-turn choice: 1 left-hand pages, 2 right-hand pages, other values the portrait list. */
	class CartoonReaderMenuCallback implements MenuLayout.CartoonMenuListener {

		CartoonReaderActivity getActivity() {
			return CartoonReaderActivity.this;
		}

		/**
		 * Positions 1 and 2 switch a portrait list to paged mode and set left or right habit; any
		 * other position selects the list and keeps the habit. For example, 2 while in the list
		 * gives right-hand pages. The choice is stored as the page-turn type that applySetting
		 * reads.
		 */
		void setTurnPageType(int position) {
			try {
				if (setting != null) {
					if (1 == position) {
						if (ReaderMode.MODE_PORTRAIT_LIST.equals(setting.getReaderMode())) {
							setting.setReaderMode(ReaderMode.MODE_VIEWPAGER);
						}
						setting.setHabit(Habit.LEFT_HABIT);

					} else if (2 == position) {
						if (ReaderMode.MODE_PORTRAIT_LIST.equals(setting.getReaderMode())) {
							setting.setReaderMode(ReaderMode.MODE_VIEWPAGER);
						}
						setting.setHabit(Habit.RIGHT_HABIT);
					} else {
						setting.setReaderMode(ReaderMode.MODE_PORTRAIT_LIST);
					}
					ToastUtil.putInt(AppInfoHolder.getInstance().getContext(),
							"integer_cartoon_turn_page_type", position);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/** The menu's table of contents opens chapters in this activity. */
	class CartoonReaderTocCallback implements MenuLayout.TocItemClickListener {

		CartoonReaderActivity getActivity() {
			return CartoonReaderActivity.this;
		}
	}

	/** After sign-in the chapter keys were fetched again. */
	class ChapterKeysCallback implements CartoonChapterManager.ChapterStateListener {

		/**
		 * Fetching the keys again after sign-in failed.
		 */
		void onError() {
			ToastUtil.showToast(CartoonReaderActivity.this, "登陆失败,请重新登陆");
		}

		/**
		 * Same follow-up as onBuyEvent: reload the whole list when needRefresh is set, otherwise
		 * reopen currentChapter at page 0, then clear needRefresh.
		 */
		void onSuccess() {
			try {
				CartoonChapterManager.getInstance().getChapterKeys();
				if (needRefresh) {
					try {
						runOnUiThread(new PayUiRefreshRunnable(CartoonReaderActivity.this));
					} catch (Exception e) {
						e.printStackTrace();
					}
					loadChapters();
				} else {
					jumpToChapter(CartoonReaderActivity.this, currentChapter, 0);
				}
				needRefresh = false;
			} catch (Exception e) {
				ToastUtil.showToast(CartoonReaderActivity.this, "登陆失败,请重新登陆");
			}
		}
	}

	/** The comic's table of contents and keys were loaded (or not). */
	class PageLoadCallback implements CartoonChapterManager.PageLoadListener {
		final CartoonReaderActivity activity = CartoonReaderActivity.this;

		/**
		 * Loading the chapter list failed. The reload view is shown, and the no-network toast
		 * appears only when the device is offline.
		 */
		void onError() {
			showLoading(false);
			refreshView(CartoonReaderActivity.this);
			if (!ToastUtil.isNetworkAvailable(CartoonReaderActivity.this)) {
				ToastUtil.showToast(CartoonReaderActivity.this, "您当前没有网络，请联网后操作");
			}
		}

		/**
		 * The chapter list and keys are ready, so the saved chapter can be built and shown.
		 */
		void onSuccess() {
			showLoading(false);
			loadChapters();
		}
	}
}
