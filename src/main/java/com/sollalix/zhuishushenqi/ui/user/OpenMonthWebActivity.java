/*
 * Shows a web page whose URL and title come from the intent extras extra_url and extra_title.
 * onCreate turns on JavaScript and DOM storage and installs a chrome client, a page-load client
 * and a key listener, each given this activity. It then exposes a JsBridge to page scripts as
 * ZssqAndroidApi and loads the URL. Other classes in this package can toggle the progress view
 * through the static showLoading and hideLoading helpers. The remaining lifecycle overrides only
 * wrap the superclass calls in tracing.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.githang.statusbar.StatusBarCompat;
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
public class OpenMonthWebActivity extends BaseActivity implements
		View.OnClickListener {

	static final String TAG = OpenMonthWebActivity.class.getSimpleName();
	WebView webView;
	private View loadingView;

  /**
   * Needs onCreate to have run first, because loadingView is only assigned there; before that the
   * view is null.
   */
  static void showLoading(OpenMonthWebActivity activity)
  {
    activity.loadingView.setVisibility(View.VISIBLE);
  }

  static void hideLoading(OpenMonthWebActivity activity)
  {
    activity.loadingView.setVisibility(View.GONE);
  }

	/**
	 * A click only records tracing and analytics events and triggers no other action.
	 */
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	@SuppressLint({ "JavascriptInterface" })
	@TargetApi(9)
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF),
				true);
		// getStringExtra returns null when an extra is absent, so the title and URL used here may
		// be null.
		setDarkActionTitle(getIntent().getStringExtra("extra_title"));
		this.webView = ((WebView) findViewById(R.id.wv_web_page));
		this.loadingView = findViewById(R.id.pb_loading);
		// 网页是否有滚动条
		this.webView.setVerticalScrollBarEnabled(true);

		WebSettings settings = webView.getSettings();
		// 网页是否可执行JavaScript
		settings.setJavaScriptEnabled(true);
		// DOM storage gives page scripts access to localStorage and sessionStorage.
		settings.setDomStorageEnabled(true);
		settings.setAppCacheEnabled(true);
		this.webView.setWebChromeClient(new LogWebChromeClient(this));
		WebView localWebView = this.webView;
		PageLoadWebViewClient webViewClient = new PageLoadWebViewClient(
				this);
		if (!(localWebView instanceof WebView)) {
			localWebView.setWebViewClient(webViewClient);
		} else {
			NBSWebLoadInstrument.setWebViewClient(localWebView, webViewClient);
		}
		webView.setOnKeyListener(new BackKeyListener(this));

		WebView localWebView1 = this.webView;
		// The bridge is added before loadUrl because WebView exposes an injected interface only to
		// pages loaded after the call. Adding it later would hide it from this first page.
		JsBridge jsbridge = new JsBridge(this, localWebView1);
		localWebView1.addJavascriptInterface(jsbridge, "ZssqAndroidApi");
		String url = getIntent().getStringExtra("extra_url");
		WebView localWebView2 = this.webView;
		localWebView2.loadUrl(url);
		// Reports the same URL to analytics once the WebView has started loading it.
		SensorsDataAutoTrackHelper.loadUrl2(localWebView2, url);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only adds a trace event; the key itself is still handled by the superclass.
		NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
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
