/*
 * Runs the bottom-tab home screen. A static hasCreated flag keeps one live instance. getTabHost
 * builds the tab controller on first use, and the @Subscribe methods react to bus events by
 * switching pages, toggling tab badges and showing popups. onCreate sets up the status bar, tab
 * host, analytics and delayed startup work, and onNewIntent maps intent extras to a page.
 * onDestroy releases shared state only for the instance that claimed the flag. App updates go from
 * onAppUpdate into showUpdateDialog, and startDownloadSafely queues the APK through
 * enqueueDownload.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.zhuishushenqi.base.HttpCacheHelper;
import com.android.zhuishushenqi.booklist2.ProtocolHelper;
import com.android.zhuishushenqi.booklist2.HomeTabController;
import com.android.zhuishushenqi.starcircle.helper.StarCircleHelper;
import com.android.zhuishushenqi.starcircle.model.EmptyModel;
import com.android.zhuishushenqi.hometab.HomeTabHelper;
import com.android.zhuishushenqi.promoter.PromoterSession;
import com.android.zhuishushenqi.scenepopup.ScenePopupManager;
import com.android.zhuishushenqi.model.event.TabRedDotEvent;
import com.android.zhuishushenqi.model.event.UserSecordGiftEvent;
import com.android.zhuishushenqi.model.event.ZsRemoteToastEvent;
import com.android.zhuishushenqi.module.booksshelf.activities.ActivityProcessor;
import com.android.zhuishushenqi.module.booksshelf.advert.FloatAdManager;
import com.android.zhuishushenqi.module.booksshelf.recommend.RecommendDisplayHelper;
import com.android.zhuishushenqi.module.booksshelf.sign.BookShelfSignHelper;
import com.android.zhuishushenqi.module.homebookcity.model.BookCityTextHolder;
import com.android.zhuishushenqi.module.localbook.LocalBookUtil;
import com.android.zhuishushenqi.module.task.redpacket.logic.InviteHelper;
import com.android.zhuishushenqi.module.unreachedbook.BookOpenHelper;
import com.cocosw.bottomsheet.BottomSheet;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.ReaderCache;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.event.ApkDownloadEvent;
import com.sollalix.zhuishushenqi.event.UpdateCheckEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.ChargeEvent;
import com.sollalix.zhuishushenqi.event.FollowFriendEvent;
import com.sollalix.zhuishushenqi.event.InviteFinishedEvent;
import com.sollalix.zhuishushenqi.event.LocateBookHelpEvent;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.LogoutEvent;
import com.sollalix.zhuishushenqi.event.RedPackageEvent;
import com.sollalix.zhuishushenqi.event.ResultEvent;
import com.sollalix.zhuishushenqi.event.SignInDialogEvent;
import com.sollalix.zhuishushenqi.event.TeenagerCloseEvent;
import com.sollalix.zhuishushenqi.event.TeenagerModeEnterEvent;
import com.sollalix.zhuishushenqi.message.MessageFinishEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.UpdateMessage;
import com.sollalix.zhuishushenqi.push.GeTuiInTentProxyActivity;
import com.sollalix.zhuishushenqi.push.PushFeedback;
import com.sollalix.zhuishushenqi.push.PushSubscribeManager;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.values.IntValue;
import com.sollalix.zhuishushenqi.reddot.values.RedDotUpdateEvent;
import com.sollalix.zhuishushenqi.sdkinit.SdkInitializer;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupManager;
import com.sollalix.zhuishushenqi.ui.coin.ShituManager;
import com.sollalix.zhuishushenqi.ui.coin.task.AccountCoinRequest;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerManager2;
import com.sollalix.zhuishushenqi.ui.popup.PopupManager;
import com.sollalix.zhuishushenqi.ui.redpackage.RedPackageCache;
import com.sollalix.zhuishushenqi.ui.redpackage.RedPackageHelper;
import com.sollalix.zhuishushenqi.ui.redpackage.RedPackagePopup;
import com.sollalix.zhuishushenqi.util.ActivityHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ChargeHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.sollalix.zhuishushenqi.util.thread.MainThreadHandler;
import com.sollalix.zhuishushenqi.widget.CustomToast;
import com.mineno.encrypt.sdk.ZsApiClient;
import com.zhuishushenqi.R;

import cn.jzvd.Utils;
import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.squareup.otto.Subscribe;
import analytics.AnalyticsContext;
import analytics.ExtDataProvider;
import analytics.AnalyticsRecordManager;
import analytics.ExposureTracker;
import app.analytics.user.UserReporter;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;

@NBSInstrumented
public class HomeActivity extends BaseActivity {
	private static final String logTag = HomeActivity.class.getSimpleName();
	/**
	 * Process-wide guard, set by the first instance that gets through onCreate and cleared in that
	 * instance's onDestroy. Any instance created while it is true finishes at once.
	 */
	private static boolean hasCreated = false;
	/**
	 * Filled on first use by getTabHost; onCreate assigns the same object again.
	 */
	private HomeTabHelper tabHost;
	private Toast exitToast;
	/**
	 * Time of the back press that last showed the exit toast. A second press within 2000 ms of it
	 * leaves the screen.
	 */
	private long lastBackPressTime = 0L;
	/**
	 * True from onResume until onStop. Remote toasts are shown only while it is set.
	 */
	private boolean isResumed = false;
	/**
	 * Marks the instance that set hasCreated, so only that instance clears the flag and releases
	 * shared state in onDestroy.
	 */
	private boolean ownsCreatedFlag = false;
	/**
	 * Looked up again on each enqueueDownload call.
	 */
	protected DownloadManager downloadManager = null;

	/**
	 * Soft reference to the latest created instance, so static callers of getActivity don't keep
	 * it alive. It is set before the duplicate check, so even an instance that finishes at once
	 * replaces it.
	 */
	private static SoftReference<FragmentActivity> activityRef;
	/**
	 * Persisted follow-friend click flag. Once it is true, dispatchRedDotEvent shows the tab-2 dot
	 * only for a positive count.
	 */
	public static boolean hasFriendRedDot = false;

	/**
	 * Builds a bottom sheet from the update message with one text row per log line, a version
	 * title, and either the single forced button (when isConstraint is true) or the confirm/ignore
	 * pair. It returns without showing anything when the activity is finishing or the
	 * isActivityRunning check returns true.
	 */
	static void showUpdateDialog(final HomeActivity context, final UpdateMessage message) {
		if (AppHelper.isActivityRunning(context, context.getClass().getSimpleName())) {
			return;
		}
		if (context.isFinishing()) {
			return;
		}

		View customView = View.inflate(context, R.layout.update_message_dialog_layout2, null);

		LinearLayout ll_update = customView.findViewById(R.id.ll_update);
		TextView bt_confirm_update = customView.findViewById(R.id.bt_confirm_update);
		TextView bt_force_update = customView.findViewById(R.id.bt_force_update);
		TextView bt_ignore_update = customView.findViewById(R.id.bt_ignore_update);
		TextView tv_update_version = customView.findViewById(R.id.tv_update_version);
		LinearLayout ll_upDateContent = customView.findViewById(R.id.ll_upDatecontent);

		final String url = message.getApk();

		String log = message.getLog();
		// Split on newlines, so a log of "a\nb" gives two rows. The log must be non-null because
		// split is called on it directly.
		String[] logs = log.split("\n");
		for (int i = 0; i < logs.length; i++) {
			TextView tv_log = new TextView(context);
			tv_log.setText(logs[i]);
			// Takes the layout params from the version title, sets 3 dp top and bottom margins
			// converted to pixels for the screen density, and assigns them to each row.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_update_version.getLayoutParams();
			layoutParams.topMargin = AppHelper.dpToPx(context, 3.0F);
			layoutParams.bottomMargin = AppHelper.dpToPx(context, 3.0F);
			tv_log.setLayoutParams(layoutParams);
			ll_upDateContent.addView(tv_log);
		}

		String versionStr = message.getVersion();
		// 强制更新弹窗
		if (message.isConstraint()) {
			ll_update.setVisibility(View.GONE);
			bt_force_update.setVisibility(View.VISIBLE);
		} else {
			bt_force_update.setVisibility(View.GONE);
			ll_update.setVisibility(View.VISIBLE);
		}
		tv_update_version.setText("发现新版本：" + versionStr);

		BottomSheet.Builder builder = new BottomSheet.Builder(context);
		builder.view(customView);
		builder.transparent();
		final BottomSheet sheet = builder.build();
		// setCancelable(false) stops back presses and outside taps from dismissing the sheet.
		sheet.setCancelable(false);
		sheet.show();

		// Tells the shared display helper that the update popup is visible once the sheet is
		// shown.
		RecommendDisplayHelper.getInstance().setAppUpdatePopShowing(true);

		// The confirm and forced buttons each get a listener holding the activity, the sheet and
		// the APK url; the ignore button gets only the activity and the sheet.
		bt_confirm_update.setOnClickListener(new SheetFalseClickListener(context, sheet, url));
		bt_force_update.setOnClickListener(new SheetTrueClickListener(context, sheet, url));
		bt_ignore_update.setOnClickListener(new SheetDismissClickListener(context, sheet));
		sheet.setOnDismissListener(new ShelfRefreshDismissListener(context));
	}

	/**
	 * Builds an explicit intent that targets this activity.
	 */
	public static Intent createIntent(Context ctx) {
		IntentBuilder builder = new IntentBuilder();
		builder.setTarget(ctx, HomeActivity.class);
		return builder.build();
	}

	/**
	 * Queues the APK using ToastUtil.getFileName(url) as the saved file name. Any exception thrown
	 * during setup is logged and swallowed, so a bad url cannot crash the caller.
	 */
	static void startDownloadSafely(final HomeActivity activity, final String url, boolean forceUpdate) {
		try {
			activity.enqueueDownload(url, ToastUtil.getFileName(url));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Queues a visible download into the public Downloads directory with the APK MIME type, with a
	 * notification on completion. A url whose scheme is not http(s) makes the Request constructor
	 * throw, which startDownloadSafely catches. The url is added to ReaderCache's pending ids even
	 * when enqueue throws, because that add sits after the try block.
	 */
	@TargetApi(11)
	private void enqueueDownload(String url, String fileName) {
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		Uri resource = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(resource);
		request.allowScanningByMediaScanner();
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
		try {
			request.setMimeType("application/vnd.android.package-archive");
			downloadManager.enqueue(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ReaderCache.getInstance().getPendingIds().add(url);
	}

	/**
	 * Returns null when no instance has been created yet or the soft reference has been cleared
	 * under memory pressure.
	 */
	public static FragmentActivity getActivity() {
		return activityRef != null ? activityRef.get() : null;
	}

	@Subscribe
	public void chargeEvent(ChargeEvent event) {
		// Starts payment only for a logged-in account; without one the event does nothing.
		if (AppHelper.getAccount() != null) {
			ChargeHelper helper = new ChargeHelper(HomeActivity.this);
			helper.startPay();
		}
	}

	/**
	 * 分发红点刷新事件
	 */
	@Subscribe
	public void dispatchRedDotEvent(final IntValue intValue) {
		// Posted to the UI thread so the tab views are touched there, whichever thread posted the
		// event. On the "sf2019" channel with a new red-packet user, tab 2's badge shows the
		// cached menu text and nothing else runs. Otherwise a logged-in user gets a plain dot on
		// tab 2 when the follow-friend flag is unset or intValue.value is positive. For example, a
		// set flag with value 0 hides the dot.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if ("sf2019".equals(ChannelHelper.getChannel()) && RedPackageHelper.isNewUser()) {
					// CommonTabLayout.showMsg takes a number only; the text goes into the tab's badge view.
					MsgView badge = getTabHost().tabLayout.getMsgView(2);
					badge.setText(RedPackageCache.getInstance().getModel().data.menuText);
					badge.setVisibility(View.VISIBLE);
					return;
				}
				if (AppHelper.hasAccount() && (!hasFriendRedDot || (intValue.value > 0))) {
					getTabHost().tabLayout.showMsg(2, 0);
				} else {
					getTabHost().tabLayout.hideMsg(2);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the tab host after the base class has handled it.
		getTabHost().onHostActivityResult(this, requestCode, resultCode, data);
	}

	@Subscribe
	public void onApkDownload(ApkDownloadEvent updateManager) {
		// Only shows a "downloading" toast.
		ToastUtil.showToast(this, "正在下载");
	}

	@Subscribe
	public void onAppUpdate(UpdateCheckEvent event) {
		// Ignores null events, events without an update and updates without a message. The dialog
		// is built on the UI thread, and any failure while building it is logged rather than
		// thrown.
		if ((event == null) || (!event.hasUpdate())) {
			return;
		}
		final UpdateMessage message = event.getMessage();
		if ((message == null) || (!event.hasUpdate())) {
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					showUpdateDialog(HomeActivity.this, message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		LogUtil.debug(logTag, "onAttachedToWindow");
	}

	@Subscribe
	public void onAwakenEvent(InviteFinishedEvent event) {
		// Requires both the account flag and a non-null account before it requests the coin
		// balance.
		if (AppHelper.hasAccount() && (AppHelper.getAccount() != null)) {
			ShituManager.getInstance();
			Account account = AppHelper.getAccount();
			new AccountCoinRequest(account).fetchBalance();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			long curTime = System.currentTimeMillis();

			if (curTime - lastBackPressTime > 2000) {
				lastBackPressTime = curTime;
				exitToast = CustomToast.makeText(this, getString(R.string.exit_hint),
						Toast.LENGTH_SHORT);
				exitToast.show();
			} else {
				try {
					super.onBackPressed();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe
	public void onCommunityInFindGuideRemoveEvent(EmptyModel model) {
		// Shows the star-circle guide bubble again, anchored on the tab layout, with 100 ms passed
		// to the helper.
		StarCircleHelper.showGuideBubble(this, getTabHost().tabLayout, 100L);
	}

	@Override
	public void onCreate(Bundle outState) {
		// Tracing starts before the base onCreate. Both return paths, including the early finish
		// of a duplicate instance, call activityCreateEndIns to close it.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(outState);
		activityRef = new SoftReference<>(this);

		getIntent().getStringExtra("key_new_user_tab");

		LogUtil.debug("HomeActivity", "onCreate ");
		initHook();

		// A second instance created while another holds the flag finishes without claiming
		// ownership, so its onDestroy skips the shared cleanup.
		if (hasCreated) {
			LogUtil.debug(logTag, "mHasCreated");
			finish();
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}
		// 首页的入场动画不需要
		overridePendingTransition(0, 0);
		// Claims the flag; ownsCreatedFlag records that this instance is the one that set it.
		hasCreated = true;
		ownsCreatedFlag = true;

		try {
			setContentView(R.layout.activity_home_bottom_tab);
			// Loads the persisted follow-friend click flag into the static field that the badge
			// logic reads.
			hasFriendRedDot = ToastUtil.getBoolean(
					AppInfoHolder.getInstance().getContext(),
					AppConstants.firstClickFollowFriendKey, false);
			// On API 23 and later the layout extends under a transparent status bar. Older
			// versions get a solid status bar colour from resources instead. Any failure in this
			// block is logged and setup continues.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				//设置状态栏颜色
				Window window = getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				View decorView = window.getDecorView();
				decorView.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(0);

				// 设置黑色字体
				StatusBarCompat.setLightStatusBar(getWindow(), true);
			} else {
				//设置状态栏颜色
				StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_red_FF));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		ActivityPopupManager.getInstance().recordActivity(this);

		ScenePopupManager.getInstance().loadScenePopup("exitApp");

		ScenePopupManager.getInstance().loadScenePopup("bookCityFiveNoClick");

		// getTabHost creates and sets up the controller if needed, then the host-create hook runs
		// once with this activity.
		tabHost = getTabHost();
		tabHost.onHostCreate(this);

		// Publishes the cache directory as the app-wide root path.
		AppConstants.appRoot = FileCacheUtils.getCacheDir();

		ReaderSettingsController.detectNotchHeight();

		ActivityProcessor.getInstance().initAppEvent();
		ActivityProcessor.getInstance().initBookShelfEvent();

		// 上报启动耗时和首次安装时间
		UserReporter.getInstance();
		// Launch cost is the time since the stored application-start timestamp. If the key is
		// missing, the default is now, so the cost is about 0. The stored value is then reset to
		// 0, so a later onCreate measures from the epoch, goes past the 15000 ms limit and is left
		// out of the analytics.
		long launchCost = System.currentTimeMillis() - SessionPrefs.getInstance()
				.getLong("long_enter_app_application_time", System.currentTimeMillis());
		try {
			long firstLaunchTime = ToastUtil.getLong(AppInfoHolder.getInstance().getContext(),
					"PREF_FIRST_LAUNCH_TIME", 0L);
			// A missing first-launch time reads as 0, which makes this flag false for any
			// non-negative release time.
			boolean satisfyForceAdvVideo = AppState.releaseTime < firstLaunchTime;
			AnalyticsContext analytics = AnalyticsContext.create();
			analytics.putBoolean("is_satify_force_adv_video", satisfyForceAdvVideo);
			analytics.putString("app_first_install_time",
					DateHelper.formatDateTime(ToastUtil.getLong(AppInfoHolder.getInstance().getContext(),
							"PREF_FIRST_LAUNCH_TIME", 0L)));
			if (launchCost < 15000L) {
				analytics.putLong("app_start_time", launchCost);
			}
			SessionPrefs.getInstance().putLong("long_enter_app_application_time", 0L);
		} catch (Exception e) {
			e.printStackTrace();
		}

		BusHolder.getBus().post(new TeenagerCloseEvent());

		// Sends push feedback for the launching intent; onNewIntent does the same for later
		// intents.
		PushFeedback.sendFeedback(getIntent());

		// After 1 s, opens the inside link carried in the "extra" string, if there is one, then
		// records the push report data.
		MainThreadHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				String extra = getIntent().getStringExtra("extra");
				if (!TextUtils.isEmpty(extra)) {
					GeTuiInTentProxyActivity.openInsideLink(HomeActivity.this, extra);
				}

				initReportData(hasFriendRedDot);
			}
		}, 1000L);
		ApiServiceHolder.getInstance().getApiService()
				.request(new ComplianceCallback(this));

		LocalBookUtil.scanBooksOnHome(this);


		// After 5 s, starts a new background thread that creates the HTTP cache helper, keeping
		// that work off the main thread. Errors are logged.
		MainThreadHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				new Thread() {
					@Override
					public void run() {
						try {
							HttpCacheHelper.getInstance();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}.start();

			}
		}, 5000L);

		NBSAppInstrumentation.activityCreateEndIns();

	}

	/**
	 * Adds an empty push_id and is_push_authorized=true to the shared extra analytics data. Any
	 * failure is logged.
	 */
	private void initReportData(boolean friendRedDotShown) {
		try {
			HashMap<String, Object> pushMaps = new HashMap<>();
			PushSubscribeManager.getInstance();
			pushMaps.put("push_id", "");
			AppInfoHolder.getInstance().getContext();
			pushMaps.put("is_push_authorized", Boolean.TRUE);
			ExtDataProvider.putExtData(pushMaps);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}

	public void initHook() {

	}

	/**
	 * Called only from the owning instance's onDestroy.
	 */
	public void releaseResources() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.debug(logTag, "onDestroy");
		// A second home that finished in onCreate leaves the first one's shared state alone.
		if (!ownsCreatedFlag) {
			return;
		}
		// Clearing the flag lets a later instance pass the duplicate check in onCreate.
		hasCreated = false;
		RecommendDisplayHelper.reset();
		releaseResources();
		// The activity processor cache is kept while teenager mode is on.
		if (!TeenagerModeManager.isTeenagerModeOn()) {
			ActivityProcessor.getInstance().releaseCache();
		}
		BookOpenHelper.instance = null;
		// Exposure records are keyed by this instance's hashCode.
		ExposureTracker.getInstance().clearBookRecords(this.hashCode());
		AnalyticsRecordManager.flush();
		// Requires Utils.getLoadCallback() to return a ProtocolHelper. Another type throws
		// ClassCastException here, and null fails on release.
		ProtocolHelper controller = (ProtocolHelper) Utils.getLoadCallback();
		controller.release();
	}

	/**
	 * 关注好友点击事件。（去掉我的red dot）
	 */
	@Subscribe
	public void onFollowFriendClickEvent(FollowFriendEvent event) {
		// Stores the flag both in memory and in preferences so it survives restarts. It then hides
		// the last tab's badge only when the badge has no text, so a badge showing text stays
		// visible.
		HomeActivity.hasFriendRedDot = true;
		ToastUtil.putBoolean(
				AppInfoHolder.getInstance().getContext(),
				AppConstants.firstClickFollowFriendKey, true);

		CommonTabLayout tabLayout = getTabHost().tabLayout;
		TextView tvTip = tabLayout.getMsgView(tabLayout.getTabCount() - 1);
		if (tvTip != null && TextUtils.isEmpty(tvTip.getText().toString())) {
			tvTip.setVisibility(View.GONE);
		}
	}

	@Subscribe
	public void onLoginSuccess(LoginEvent loginEvent) {
		// Switches the mine tab title to its logged-in form, then calls the event's own handle().
		getTabHost().updateMineTabTitle(true);
		getCurrentTabIndex();
		loginEvent.handle();
	}

	@Subscribe
	public void onLogoutEvent(LogoutEvent event) {
		// Resets the mine tab title, clears the float layer manager's tracked activities and runs
		// the float layer task on the UI thread.
		getTabHost().updateMineTabTitle(false);
		FloatLayerManager2.getInstance().clearActivities();
		FloatAdManager.getInstance();
		runOnUiThread(FloatLayerRunner.INSTANCE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.debug(logTag, "onNewIntent");
		HomeTabHelper tabHelper = getTabHost();
		if (intent == null) {
			return;
		}
		// The "bookHome" extra takes priority: "homeTag1" selects page 1 and "homeTag2" selects
		// page 2, and all other extras are skipped. Otherwise the extras below are applied in
		// order, and each can override the page chosen before it.
		if (intent.getStringExtra("bookHome") != null && intent.getStringExtra("bookHome").equals("homeTag1")) {
			tabHelper.viewPager.setCurrentItem(1);
		} else if (intent.getStringExtra("bookHome") != null && intent.getStringExtra("bookHome").equals("homeTag2")) {
			tabHelper.viewPager.setCurrentItem(2);
		} else {
			try {
				// Back-to-home moves to page 0 unless the pager is already there. Failures, such
				// as a missing pager, are logged.
				if (intent.getBooleanExtra("extra_back_to_home", false) && tabHelper.viewPager.getCurrentItem() != 0) {
					tabHelper.viewPager.setCurrentItem(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A jump index applies only when it is in [0, tab count) and differs from the current
			// page. For example, 3 with four tabs on page 0 selects page 3 without animation,
			// while the default -1 does nothing.
			int jumpIndex = intent.getIntExtra("CoinTaskWebJumpEvent", -1);
			if (tabHelper.viewPager != null && jumpIndex < tabHelper.getTabCount() && jumpIndex >= 0
					&& tabHelper.viewPager.getCurrentItem() != jumpIndex) {
				int currentItem = tabHelper.viewPager.getCurrentItem();
				if (jumpIndex < tabHelper.getTabCount() && jumpIndex != currentItem) {
					tabHelper.viewPager.setCurrentItem(jumpIndex, false);
				}
			}
			// An explicit page request uses home_tab_index (default 0). It posts a
			// LocateBookHelpEvent when that flag is set, and for page 1 it forwards a non-empty
			// book city tab title over the bus.
			if (intent.getBooleanExtra("extra_select_specific_pager", false)) {
				int tabIndex = intent.getIntExtra("home_tab_index", 0);
				tabHelper.viewPager.setCurrentItem(tabIndex, false);
				if (intent.getBooleanExtra("extra_locate_book_help_index", false)) {
					BusHolder.getBus().post(new LocateBookHelpEvent());
				}
				if (tabIndex == 1) {
					String tabTitle = intent.getStringExtra("book_city_tab_title");
					if (!TextUtils.isEmpty(tabTitle)) {
						BusHolder.getBus().post(new BookCityTextHolder(tabTitle));
					}
				}
			}
			try {
				PushFeedback.sendFeedback(intent);
				// The withdraw popup is shown only while the activity is still alive and the pop
				// data string is non-empty.
				if (!isFinishing() && !isDestroyed()) {
					String popData = intent.getStringExtra("enchash_pop_data");
					if (!TextUtils.isEmpty(popData)) {
						PopupManager.getInstance().showWithdrawPop(this, 1, popData);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Subscribe
	public void onOpenTeenagerEvent(TeenagerModeEnterEvent event) {
		// Entering teenager mode closes the home screen.
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Subscribe
	public void onPopupEvent(ResultEvent event) {
		// Ignores null or failed results. On success, the ShiTu popup is shown 300 ms later
		// through PopupDisplayTask on the main thread handler.
		if ((event == null) || (!event.isSuccess())) {
			return;
		}
		MainThreadHandler.postDelayed(new PopupDisplayTask(this, event), 300L);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		LogUtil.debug("HomeActivity", "onResume");

		// Marks the screen as resumed so remote toasts can show, then lets the tab host react.
		isResumed = true;
		getTabHost().onHostResume(this);

		// Initialises the SDK again only when the API client reports that its key is missing.
		if (ZsApiClient.isKeyMissing()) {
			SdkInitializer.initSdk(getApplicationContext());
		}

		PromoterSession.getInstance().finishSession(this);

		// Asks the invite helper to show its popup after 200 ms.
		InviteHelper.INSTANCE.showInvitePopupDelayed(this, 200L);
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the selected tab under "extra_index". Errors from the base save or the tab layout
		// are logged instead of being thrown.
		try {
			super.onSaveInstanceState(outState);
			outState.putInt("extra_index", getTabHost().tabLayout.getCurrentTab());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();

		// Clears isResumed so remote toasts stop showing, then calls the tab host's clearBadge.
		isResumed = false;
		getTabHost().clearBadge();
	}

	@Subscribe
	public void onTabRedDotEvent(final TabRedDotEvent redDotEvent) {
		// Only target 1 shows a plain dot on tab 0. Other targets, a null event or a null tab
		// layout leave the badges unchanged.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (getTabHost().tabLayout != null) {
					if (redDotEvent != null) {
						int target = redDotEvent.getTarget();
						if (1 == target) {
							getTabHost().tabLayout.showMsg(0, 0);
						}
					}
				}
			}
		});
	}

	@Subscribe
	public void onTabSign(SignInDialogEvent event) {
		// Any non-null sign-in dialog event sets the bookshelf sign state to true.
		if (event == null) {
			return;
		}
		BookShelfSignHelper.getInstance().setSignState(Boolean.TRUE);
	}

	@Subscribe
	public void onUserSecordGiftEvent(UserSecordGiftEvent event) {
		// Runs the gift dialog task on the UI thread with this activity and the event.
		runOnUiThread(new GiftDialogRunner(this, event));
	}

	@Subscribe
	public void onZsRemoteToastEvent(final ZsRemoteToastEvent event) {
		// Drops null or empty messages. The toast shows only when the activity is alive and
		// between onResume and onStop, so messages that arrive in the background are not shown
		// later.
		if (event == null || TextUtils.isEmpty(event.getMsg())) {
			return;
		}
		runOnUiThread(() -> {
			if (SystemUtils.AppUtils.isActivityAlive(HomeActivity.this)) {
				if (isResumed) {
					ToastUtil.showToast(HomeActivity.this, event.getMsg());
				}
			}
		});
	}

	/**
	 * Returns -1 when the tab host has no pager yet; otherwise returns the selected page index.
	 */
	public int getCurrentTabIndex() {
		return getTabHost().viewPager != null ? getTabHost().viewPager.getCurrentItem() : -1;
	}

	/**
	 * 红包监听事件
	 */
	@Subscribe
	public void redPackageEvent(final RedPackageEvent event) {
		// The helper's account is updated first, even when binding is not allowed. A popup appears
		// only when binding is allowed, the activity is alive and the clipboard holds a code,
		// which the popup shows together with the cached red-packet model.
		ActivityHelper.getInstance(this).setAccount(AppHelper.getAccount());
		if (!RedPackageHelper.canBind()) {
			return;
		}
		String code = RedPackageHelper.readClipboardCode(this);
		if (!SystemUtils.AppUtils.isActivityAlive(this) || TextUtils.isEmpty(code)) {
			return;
		}

		RedPackagePopup popup = RedPackagePopup.create(this);
		popup.bindData(RedPackageCache.getInstance().getModel());
		popup.setRedPackageText(code);
		popup.show(this);
	}

	/**
	 * Synchronized so two threads cannot both create the host. The first call creates a
	 * HomeTabController and runs its tab setup with this activity; later calls return the same
	 * object.
	 */
	public synchronized HomeTabHelper getTabHost() {
		if (tabHost == null) {
			AppInfoHolder.getInstance().getNetworkClient();
			tabHost = new HomeTabController();
			tabHost.setupTabs(this);
		}
		return tabHost;
	}

	@Subscribe
	public void selectTabEvent(MessageFinishEvent event) {
		// A finished message selects page 2 without animation.
		getTabHost().viewPager.setCurrentItem(2, false);
	}

	@Subscribe
	public void updateRedDotEvent(RedDotUpdateEvent event) {
		// 触发下活动事件监听
		ActivityHelper.getInstance(this).setAccount(AppHelper.getAccount());
	}


	/**
	 * Selects page 1 without animation, the page that onNewIntent gives book city titles to.
	 */
	public void selectCityTab() {
		getTabHost().viewPager.setCurrentItem(1, false);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the instrumentation before the normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
