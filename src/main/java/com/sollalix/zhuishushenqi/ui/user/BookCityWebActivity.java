/*
 * Hosts a web page in an activity. The title and URL come from intent extras, and the URL is
 * passed through ApiService.toBackend before it loads in a WebView with JavaScript and DOM storage
 * enabled. Page loading, console output and back keys are handled by helper objects that are given
 * this activity, and a JsBridge is exposed to page scripts as ZssqAndroidApi. Each lifecycle
 * override reports to the NBS instrumentation around the framework call and otherwise keeps the
 * default behaviour.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.api.ApiService;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.JsBridge;
import com.zhuishushenqi.R;

@NBSInstrumented
public class BookCityWebActivity extends BaseActivity implements View.OnClickListener {

	private View loadingView;
	WebView webView;
	static final String TAG = BookCityWebActivity.class
	        .getSimpleName();

	/**
	 * Static with package access so that helpers holding only the activity can toggle the progress
	 * view; onCreate must already have assigned loadingView.
	 */
	static void showLoading(BookCityWebActivity vg) {
		vg.loadingView.setVisibility(View.VISIBLE);
	}

	static void hideLoading(BookCityWebActivity vg) {
		vg.loadingView.setVisibility(View.GONE);
	}

	/**
	 * A click does nothing except get reported: the analytics tracking call sits between the
	 * instrumentation enter and exit calls.
	 */
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	@SuppressLint("JavascriptInterface")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate, and activityCreateEndIns at the end of this method
		// closes it, so all of the setup falls between the two calls.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
		setDarkActionTitle(getIntent().getStringExtra("extra_title"));
		webView = (WebView) findViewById(R.id.wv_web_page);
		loadingView = findViewById(R.id.pb_loading);
		webView.setVerticalScrollBarEnabled(true);

		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true); // support js
		webSetting.setDomStorageEnabled(true);
		webSetting.setAppCacheEnabled(true);

		webView.setWebChromeClient(new ConsoleLogChromeClient(this));

		WebView webview = webView;
		WebViewClient client = (new BookCityWebViewClient(this));
		if (!(webview instanceof WebView)) {
			webview.setWebViewClient(client);
		} else {
			NBSWebLoadInstrument.setWebViewClient(webview, client);
		}

		webView.setOnKeyListener(new WebBackKeyListener(this));
		// The bridge is registered before loadUrl so that it is already injected when the first
		// page's scripts run.
		webView.addJavascriptInterface(new JsBridge(this, webView),
		        "ZssqAndroidApi");
		String url = ApiService.toBackend(getIntent().getStringExtra("extra_url"));
		WebView webview1 = webView;
		webview1.loadUrl(url);
		// The analytics helper is handed the same URL string that was just loaded.
		SensorsDataAutoTrackHelper.loadUrl2(webview1, url);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This only records the key; the result comes from BaseActivity, so it sees back presses
		// that the web view's key listener did not consume.
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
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
