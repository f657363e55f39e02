/*
 * Builds the bookshelf home menu panel. initViews looks up the avatar, name, theme and first-scan
 * views, binds a click listener to each menu entry and fills in the user and theme state. Every
 * entry except messages records an event with its own numeric id, then opens a screen, posts a bus
 * event or flips the theme. On their main paths the scan, Wi-Fi, feedback, sync and theme actions
 * end in notifyDismissed so the owning toolbar closes the popup; messages and settings never call
 * it. The action methods rely on the fields that initViews assigns.
 */
package com.android.zhuishushenqi.module.booksshelf.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.prefs.AppPrefs;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.base.BaseLayout;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.db.dbhelper.AccountInfoHelper;
import com.android.zhuishushenqi.model.db.dbmodel.AccountInfo;
import com.android.zhuishushenqi.model.event.BookRemoteUpdateEvent;
import com.android.zhuishushenqi.module.localbook.FileNodeCounter;
import com.android.zhuishushenqi.module.localbook.LocalBookActivity;
import com.android.zhuishushenqi.module.localbook.LocalBookUtil;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.reddot.values.RedDotUpdateEvent;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.permission.AndroidPermissionRequestDialog;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.PermissionActivity;
import com.sollalix.zhuishushenqi.ui.SettingsActivity;
import com.sollalix.zhuishushenqi.ui.WifiActivity;
import com.sollalix.zhuishushenqi.message.activity.MessageActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.ActivityHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.zhuishushenqi.R;

import java.util.Date;
import java.util.HashMap;

public class BookShelfPopwindow extends BaseLayout {

	/**
	 * Preference key where startLocalScan stores the latest scan start time, in milliseconds.
	 */
	private static final String FIRST_SCAN_BOOK_TIME = "key_first_scan_book_time";

	/**
	 * Has no methods. Whatever implementation is set must be a ZSBookShelfToolbar, because
	 * notifyDismissed casts to it and any other type throws ClassCastException.
	 */
	public interface PopwindowDismissListener {
	}

	/**
	 * Created in initViews; it decides whether the theme label starts with day or night wording.
	 */
	NightThemeHelper themeManager;

	/**
	 * Created in initViews; its getUser result decides whether the message and sync entries
	 * proceed or open the login screen.
	 */
	UserHelper accountSession;

	CircularSmartImageView avatarImage;

	TextView userNameText;

	TextView themeText;

	ImageView themeIcon;


	/**
	 * Visible only while LocalBookUtil.isFirstScan is true; startLocalScan hides it.
	 */
	ImageView firstScanDot;

	/**
	 * Set through setmPopwindowDismissListener. While it is null, dismiss requests are dropped.
	 */
	private PopwindowDismissListener dismissListener;


	public BookShelfPopwindow(@NonNull Context context) {
		super(context);
	}

	public BookShelfPopwindow(@NonNull Context context, @Nullable AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public BookShelfPopwindow(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
	}

	/**
	 * Copies the listener to a local before the null check and forwards the request to its
	 * dismissPopup.
	 */
	private void notifyDismissed() {
		PopwindowDismissListener localCallback = this.dismissListener;
		if (localCallback != null) {
			((ZSBookShelfToolbar) localCallback).dismissPopup();
		}
	}

	/**
	 * Records the scan event and stamps the start time both in preferences and through
	 * LocalBookUtil. It hides the first-scan badge and prestarts the shared executor's core
	 * threads, then opens LocalBookActivity.
	 */
	void startLocalScan() {
		findViewById(R.id.home_menu_scan);

		getContext();
		getContext();
		AppHelper.recordEventWithParams("92", AppHelper.buildEventId(), null, new HashMap());
		AppPrefs.getSessionPrefs().putLong(FIRST_SCAN_BOOK_TIME, System.currentTimeMillis());
		LocalBookUtil.recordScanStartTime();
		firstScanDot.setVisibility(GONE);
		TaskExecutor.getExecutor().prestartAllCoreThreads();
		try {
			// On Android 6.0 and later without write-storage permission, it starts
			// PermissionActivity in a new task with is_force false and Permission WRITE_SDCARD. It
			// then returns at once, so this path sends no dismiss request.
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)) {
				Intent intentPermission = new Intent(getContext(), PermissionActivity.class);
				intentPermission.putExtra("is_force", false);
				intentPermission.putExtra("Permission", "WRITE_SDCARD");
				intentPermission.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intentPermission);
				return;
			}
			getContext().startActivity(new Intent(getContext(), LocalBookActivity.class));
		} catch (Exception e) {
			e.printStackTrace();
		}

		notifyDismissed();
	}


	@Override
	protected int getLayoutId() {
		return R.layout.home_popupwindow_layout;
	}

	/**
	 * Records the Wi-Fi event and opens WifiActivity only when storage is mounted and more than
	 * 20000 is available. A failed check shows a short toast and returns without dismissing the
	 * popup.
	 */
	void openWifiTransfer() {
		findViewById(R.id.home_menu_wifi_transfer);

		getContext();
		AppHelper.recordEventWithParams("93", AppHelper.buildEventId(), null, new HashMap());
		getContext();

		if (!FileCacheUtils.isStorageMounted()) {
			ToastUtil.showToast(getContext(), "\u65e0\u6cd5\u4f7f\u7528\uff0c\u8bf7\u68c0\u67e5SD\u5361\u662f\u5426\u6302\u8f7d", Toast.LENGTH_SHORT);
			return;
		}
		// The bound is inclusive: an available value of exactly 20000 is still refused.
		if (FileCacheUtils.getAvailableSpace() <= 20000) {
			ToastUtil.showToast(getContext(), "SD\u5361\u5269\u4f59\u5bb9\u91cf\u4e0d\u8db3", Toast.LENGTH_SHORT);
			return;
		}

		Intent intent = new Intent(getContext(), WifiActivity.class);
		getContext().startActivity(intent);

		notifyDismissed();
	}

	@Override
	protected void initViews() {
		// Fresh helper instances are made on every call, replacing any earlier ones.
		themeManager = new NightThemeHelper();
		accountSession = new UserHelper();

		avatarImage = this.findViewById(R.id.home_menu_user_avatar);
		userNameText = this.findViewById(R.id.home_menu_user_name);
		themeText = this.findViewById(R.id.text_theme);
		themeIcon = this.findViewById(R.id.icon_theme);
		firstScanDot = this.findViewById(R.id.iv_dot_first_scan);

		// On Android 11 and later with all-files access, the scan starts directly. Without that
		// access but with an Activity context, requestFileAccess is shown with startLocalScan as
		// its Runnable. Below Android 11, or on 11 and later with a non-Activity context, the scan
		// starts at once.
		findViewById(R.id.home_menu_scan).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Each listener here does its work between the enter and exit instrumentation
				// calls and reports the click to SensorsDataAutoTrackHelper just before exit.
				NBSActionInstrumentation.onClickEventEnter(v, this);
				Context ctx = getContext();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && 
				    Environment.isExternalStorageManager()) {
					startLocalScan();
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && ctx instanceof Activity) {
					AndroidPermissionRequestDialog.requestFileAccess((Activity) ctx, new Runnable() {
						@Override
						public void run() {
							startLocalScan();
						}
					});
				} else {
					startLocalScan();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		findViewById(R.id.home_menu_msg).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// For a logged-in user, it stores the current time under key_enter_msg_time and
				// copies ActivityHelper's getUnimpNotif value into the account's prevUnimpNotif.
				// It saves the account and posts RedDotUpdateEvent before opening MessageActivity.
				// Otherwise it casts the context to Activity to start login with request code 100.
				if (accountSession.getUser() != null) {
					ToastUtil.putLong(getContext(), "key_enter_msg_time", System.currentTimeMillis());
					AccountInfo accountInfo = AccountInfoHelper.getInstance().getOrCreate(accountSession.getToken());
					accountInfo.setPrevUnimpNotif(ActivityHelper.getInstance(getContext()).getUnimpNotif());
					AccountInfoHelper.getInstance().save(accountInfo);
					BusHolder.getBus().post(new RedDotUpdateEvent());
					Intent intent = new Intent(getContext(), MessageActivity.class);
					getContext().startActivity(intent);
				} else {
					((Activity)getContext()).startActivityForResult(ZssqLoginActivity.createIntent(getContext()), 100);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		findViewById(R.id.home_menu_sync).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				syncBooks();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		findViewById(R.id.home_menu_feedback).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				openFeedback();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		findViewById(R.id.home_menu_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Records the settings event and opens SettingsActivity with fromHome set to true;
				// the popup is left open.
				findViewById(R.id.home_menu_settings);
				getContext();
				AppHelper.recordEventWithParams("96", AppHelper.buildEventId(), null, new HashMap());
				Intent intent = new Intent(getContext(), SettingsActivity.class);
				intent.putExtra("fromHome", true);
				getContext().startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		findViewById(R.id.home_menu_theme).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				toggleTheme();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		findViewById(R.id.home_menu_wifi_transfer).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				openWifiTransfer();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		// A logged-in user's full avatar URL and nickname are shown. Otherwise the default
		// drawable and a fixed prompt string are used.
		User user = accountSession.getUser();
		if (user != null) {
			avatarImage.setImageUrl(user.getFullAvatar());
			userNameText.setText(user.getNickname());
		} else {
			avatarImage.setImageResource(R.drawable.home_menu_0);
			userNameText.setText("\u8bf7\u767b\u5f55");
		}

		if (LocalBookUtil.isFirstScan()) {
			firstScanDot.setVisibility(VISIBLE);
		} else {
			firstScanDot.setVisibility(GONE);
		}

		// The label names the theme the button switches to: day wording while night theme is on,
		// night wording otherwise.
		if (themeManager.isNightTheme()) {
			themeText.setText(R.string.custom_theme_day);
			themeIcon.setImageResource(R.drawable.theme_day);
		} else {
			themeText.setText(R.string.custom_theme_night);
			themeIcon.setImageResource(R.drawable.theme_night);
		}

		FileNodeCounter.loadClass2Cache();
	}

	/**
	 * Records the feedback event and opens a web screen for AppConstants.faqUrl with a fixed
	 * title, then sends the dismiss request.
	 */
	void openFeedback() {
		findViewById(R.id.home_menu_feedback);

		getContext();
		AppHelper.recordEventWithParams("94", AppHelper.buildEventId(), null, new HashMap());
		getContext();

		getContext().startActivity(WebIntentFactory.createWebIntent(getContext(), "\u610f\u89c1\u53cd\u9988", AppConstants.faqUrl));

		notifyDismissed();
	}

	public void setmPopwindowDismissListener(PopwindowDismissListener listener) {
		this.dismissListener = listener;
	}

	void syncBooks() {
		findViewById(R.id.home_menu_sync);

		getContext();
		AppHelper.recordEventWithParams("91", AppHelper.buildEventId(), null, new HashMap());
		getContext();

		// A logged-in user triggers a remote shelf update through BookRemoteUpdateEvent with both
		// flags true. Anyone else gets the login screen with request code 100, which needs an
		// Activity context. The dismiss request is sent in both cases.
		if (accountSession.getUser() != null) {
			BusHolder.getBus().post(new BookRemoteUpdateEvent(true, true));
		} else {
			((Activity)getContext()).startActivityForResult(ZssqLoginActivity.createIntent(getContext()), 100);
		}

		notifyDismissed();
	}

	void toggleTheme() {
		findViewById(R.id.home_menu_theme);
		getContext();
		AppHelper.recordEventWithParams("95", AppHelper.buildEventId(), null, new HashMap());
		getContext();

		// The direction comes from customer_night_theme, which defaults to false. Switching to day
		// clears that flag and night_mode and resets start_night_theme to 0.
		if (ToastUtil.getBoolean(getContext(), "customer_night_theme", false)) {
			themeText.setText(R.string.custom_theme_night);
			themeIcon.setImageResource(R.drawable.theme_night);
			ToastUtil.putBoolean(this.getContext(), "customer_night_theme", false);
			ToastUtil.putBoolean(this.getContext(), "night_mode", false);
			Context ctx = this.getContext();
			long startNightTheme = com.sollalix.zhuishushenqi.util.ToastUtil.getLong(ctx, "start_night_theme", 0L);
			long timestamp = new Date().getTime();
			if (startNightTheme > 0L && timestamp > startNightTheme) {
				long minutes = ((timestamp - startNightTheme) / 1000L) / 60L;
			}
			com.sollalix.zhuishushenqi.util.ToastUtil.putLong(ctx, "start_night_theme", 0L);
		} else {
			this.themeText.setText(R.string.custom_theme_day);
			this.themeIcon.setImageResource(R.drawable.theme_day);
			// Switching to night sets both flags to true and saves the current time in
			// start_night_theme, which the day branch later reads.
			ToastUtil.putBoolean(this.getContext(), "customer_night_theme", true);
			ToastUtil.putBoolean(this.getContext(), "night_mode", true);
			com.sollalix.zhuishushenqi.util.ToastUtil.putLong(this.getContext(),
                "start_night_theme", new Date().getTime());
		}

		// Either branch ends by sending a broadcast with action broadcastOnThemeChanged and then
		// the dismiss request.
		Intent intent = new Intent();
		intent.setAction("broadcastOnThemeChanged");
        getContext().sendBroadcast(intent);

		notifyDismissed();
	}

}
