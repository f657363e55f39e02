/*
 * Shows an advert between two chapters and holds the reader on it until a countdown ends. onCreate
 * reads the advert and an "is_self" flag from the intent and finishes at once if either check
 * fails. Otherwise it binds the book and chapter titles, applies theme colours, reads the
 * countdown length from config, and calls bindAd, which fills the ad views and starts a
 * CountdownHandler. Each tick of the handler calls updateCountdown, which keeps the continue
 * button locked until the count drops below zero. The button then returns result 100 to the
 * caller, while clicks on the ad go to Advert.processClick.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.Advert;
import com.sollalix.zhuishushenqi.adunlock.ServiceHolder;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.util.AppUtils;

import java.lang.ref.WeakReference;

@NBSInstrumented
public class ChapterChangeAdActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Sent back as the "whereFrom" extra so the caller can tell which screen returned the result.
	 */
	private static final String SIMPLE_NAME = ChapterChangeAdActivity.class
			.getSimpleName();

	private Advert advert;

	/**
	 * Default of 5000 ms; onCreate replaces it from config before bindAd reads it.
	 */
	private int countdownMillis = 5 * 1000;

	private SmartImageView introImage;

	private ViewGroup adContainer;

	private Button continueButton;

	/**
	 * Read from the "is_self" extra; when false, onCreate finishes before any view is bound.
	 */
	private boolean isSelf;

	/**
	 * Must run before bindAd, which uses adContainer and continueButton stored here. An empty
	 * title hides its view. When the extra is missing, the chapter line falls back to the chapter
	 * count as text, which is never empty.
	 */
	private void bindViews(Intent bundleIntent) {
		// 当前书籍名称
		String bookTitle = bundleIntent.getStringExtra("book_title");
		if (bookTitle == null) {
			// 未传入时从全局状态中读取
			bookTitle = AppState.getInstance().getBookInfo().getTitle();
		}
		TextView bookTitleTextView = (TextView) findViewById(R.id.tv_book_title);
		if (bookTitleTextView != null) {
			if (!TextUtils.isEmpty(bookTitle)) {
				bookTitleTextView.setText(bookTitle);
				bookTitleTextView.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				bookTitleTextView.setVisibility(View.GONE);
			}
		}
		String redirectTitle = bundleIntent.getStringExtra("chapter_title");
		if (redirectTitle == null) {
			redirectTitle = String.valueOf(AppState.getInstance().getBookInfo()
					.getChaptersCount());
		}
		TextView redirectTextView = (TextView) findViewById(R.id.tv_reader_title);
		if (redirectTextView != null) {
			if (!TextUtils.isEmpty(redirectTitle)) {
				redirectTextView.setText("下一章：" + redirectTitle);
				redirectTextView.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				redirectTextView.setVisibility(View.GONE);
			}
		}
		adContainer = (ViewGroup) findViewById(R.id.rl_reader_ad_container);
		continueButton = (Button) findViewById(R.id.btn_continue_read);
		if (continueButton != null) {
			continueButton.setTypeface(Typeface.DEFAULT_BOLD);
			// This listener is removed again on the first countdown tick and restored once the
			// count runs out.
			continueButton.setOnClickListener(ChapterChangeAdActivity.this);
		}
	}

	/**
	 * A null advert closes the screen without binding anything.
	 */
	private void bindAd(Advert advert) {
		if (advert == null) {
			this.finish();
			return;
		}
		String title = advert.getTitle();
		String desc = advert.getDesc();
		String screenAdIcon = advert.getScreenAdIcon();
		String fullImg = advert.getFullImg();
		SmartImageView coverImage = (SmartImageView) findViewById(R.id.iv_reader_ad_cover);
		if (coverImage != null) {
			if (!TextUtils.isEmpty(screenAdIcon)) {
				coverImage.setImageUrl(screenAdIcon);
			}
		}
		TextView titleTextView = (TextView) findViewById(R.id.tv_reader_ad_title);
		if (titleTextView != null) {
			if (!TextUtils.isEmpty(title)) {
				titleTextView.setText(title);
			} else {
				titleTextView.setVisibility(View.GONE);
			}
		}
		TextView descTextView = (TextView) findViewById(R.id.tv_reader_ad_desc);
		if (descTextView != null) {
			if (!TextUtils.isEmpty(desc)) {
				descTextView.setText(desc);
			} else {
				descTextView.setVisibility(View.GONE);
			}
		}
		introImage = (SmartImageView) findViewById(R.id.iv_reader_ad_intro);
		ImageView adTypeIv=(ImageView)findViewById(R.id.ad_type_iv);
		if (introImage != null) {
			// Set even when fullImg is empty, unlike the cover, which is set only for a non-empty
			// icon.
			introImage.setImageUrl(fullImg);
			introImage.setOnClickListener(this);
			if (!isSelf) {
				// Gives the image a 2:3 height-to-width ratio, multiplying before dividing to keep
				// integer precision. For example, a width of 1080 gives 691200 / 960 = 720. The
				// height is only ever raised. The catch covers layout params that are null or not
				// RelativeLayout params.
				int height = 640 * getResources().getDisplayMetrics().widthPixels;
				try {
					height /= 960;
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) introImage
							.getLayoutParams();
					if (layoutParams.height < height) {
						layoutParams.height = height;
						introImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
						introImage.setLayoutParams(layoutParams);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		adContainer.setOnClickListener(ChapterChangeAdActivity.this);
		int miliseconds = countdownMillis;
		// A zero or negative length skips the countdown, so the button keeps its listener from
		// bindViews and is usable at once.
		if (miliseconds <= 0) {
			continueButton.setText("继续阅读");
			continueButton
					.setBackgroundResource(R.drawable.continue_chapter_read_button);
		} else {
			if (miliseconds > 0) {
				// The first tick arrives after one second carrying the full length. With 5000 the
				// button shows (5), (4) … (0) from seconds 1 to 6, and at second 7 the value is
				// -1000, which unlocks it.
				CountdownHandler handler = new CountdownHandler(this);
				Message obtainMessage = handler.obtainMessage();
				obtainMessage.what = 1000;
				obtainMessage.obj = miliseconds;
				handler.sendMessageDelayed(obtainMessage, 1000);
			}
		}
		adTypeIv.setVisibility(View.GONE);
	}

	/**
	 * Static and holding only a weak reference, so queued ticks do not keep the activity alive;
	 * once it is collected, ticks stop. The no-argument constructor binds the handler to the
	 * creating thread's looper.
	 */
	public static class CountdownHandler extends Handler {

		public final WeakReference<ChapterChangeAdActivity> activityRef;

		public CountdownHandler(ChapterChangeAdActivity activity) {
			super();
			this.activityRef = new WeakReference<ChapterChangeAdActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ChapterChangeAdActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case 1000:
				// Unboxes the Integer that autoboxing stored in obj.
				int millis = (Integer) msg.obj;
				activity.updateCountdown(millis);
				Message obtainMessage = Message.obtain();
				obtainMessage.what = 1000;
				obtainMessage.obj = millis - 1000;
				// The tick carrying a value below zero is the last one, so the chain ends one step
				// after the count reaches 0.
				if (millis >= 0) {
					this.sendMessageDelayed(obtainMessage,
							1 * 1000);
				}
				break;
			default:
				break;
			}
		}
	}

	// 更新倒计时
	public void updateCountdown(int millis) {
		// While the count is non-negative, the button is disabled and its listener removed, so the
		// reader cannot skip the ad. Integer division shows whole seconds, so 2500 is shown as
		// (2).
		if (millis >= 0) {
			continueButton.setEnabled(false);
			continueButton.setClickable(false);
			continueButton.setOnClickListener(null);
			continueButton.setText(AppUtils.newBuilder("继续阅读(")
					.append(millis / 1000).append(")").toString());
		} else {
			continueButton.setEnabled(true);
			continueButton.setClickable(true);
			continueButton.setOnClickListener(this);
			continueButton.setText("继续阅读");
			// This replaces the gray night-mode background set in onCreate.
			continueButton
					.setBackgroundResource(R.drawable.continue_chapter_read_button);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Instrumentation enter and exit bracket the whole click handling, and exceptions from the
		// ad click are caught so the exit call is still reached.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		int viewId = v.getId();
		if (viewId == R.id.btn_continue_read) {
			Intent intent = new Intent();
			intent.putExtra("whereFrom", SIMPLE_NAME);
			// Result code 100 plus the extra is what the caller receives when the reader
			// continues.
			setResult(100, intent);
			finish();
		} // 点击了广告图片或者整个容器
		else if (viewId == R.id.rl_reader_ad_container
				|| viewId == R.id.iv_reader_ad_intro) {
			try {
				Advert advert = this.advert;
				if (advert != null) {
					advert.processClick(v);
					if (isSelf) {
						int logLevel = AppConstants.flag;
						LogUtil.error("UmConfig", "zhitou:click");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Each path out of onCreate, whether an early return, normal completion or the caught
		// exception, calls activityCreateEndIns exactly once.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_chapter_advert_layout);
			Intent intent = getIntent();
			if (intent == null) {
				finish();
				NBSAppInstrumentation.activityCreateEndIns();
				return;
			}
			this.advert = (Advert) intent.getSerializableExtra("advert");
			this.isSelf = intent.getBooleanExtra("is_self", false);
			Advert advert = this.advert;
			// An advert without data is treated like a missing one.
			if (advert == null || advert.getData() == null) {
				finish();
				NBSAppInstrumentation.activityCreateEndIns();
				return;
			}
			if (!isSelf) {
				ServiceHolder.getInstance();
				finish();
				NBSAppInstrumentation.activityCreateEndIns();
				return;
			}
			bindViews(intent);
			// 根据主题设置颜色
			View rootView = findViewById(R.id.rl_ad_root);
			boolean nightTheme = ToastUtil.getBoolean(
					ChapterChangeAdActivity.this, "night_mode", false);
			if (nightTheme) {
				// Night mode gives an opaque black background and a gray button; day mode gives a
				// light beige background.
				rootView.setBackgroundColor(0xFF000000);
				continueButton
						.setBackgroundResource(R.drawable.continue_read_chapter_gray_button2);
			} else {
				rootView.setBackgroundColor(0xFFEAE5E0);
			}

			// Paired with the unregister call in onDestroy.
			BusHolder.getBus().register(this);

			String prefSecond = null;
			try {
				// The value is in milliseconds. An empty value falls back to "5000", and a
				// non-numeric value throws NumberFormatException, which the catch turns into the
				// 5000 ms default.
				prefSecond = AppConstants.getConfigValue(this,
						"chapter_switch_advert_time_week");
				if (TextUtils.isEmpty(prefSecond)) {
					prefSecond = "5000";
				}
				countdownMillis = Integer.valueOf(prefSecond);
			} catch (Exception e) {
				countdownMillis = 5 * 1000;
			}
			if (isSelf) {
				int logLevel = AppConstants.flag;
				LogUtil.error("UmConfig", "zhitou:show");
			}
			bindAd(advert);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusHolder.getBus().unregister(this);
		ServiceHolder.getInstance().release();
	}

	/**
	 * Left empty so the back action does not close the screen; the reader leaves through the
	 * continue button.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only records the key for instrumentation before normal handling.
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass()
				.getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		// Each lifecycle override wraps the super call in begin and end instrumentation calls.
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		// Reports the start and stop of this activity to the application state monitor.
		NBSApplicationStateMonitor.getInstance().activityStarted(
				this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(
				this.getClass().getName());
		super.onStop();
	}
}
