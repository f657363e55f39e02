/*
 * Shows a payment page in a WebView and reports, when closed, whether it succeeded. onCreate reads
 * the title and URL from intent extras, configures the WebView, and attaches PayWebViewClient and
 * BackKeyListener before loading the URL. The client shows loadingView while a page loads and
 * passes each overridable URL to checkPaySuccess, which sets paid once a success result appears.
 * onDestroy posts a FlagHolder carrying paid on the shared bus, and YdmmPhoneNumberActivity uses
 * it to close itself when the flag is true.
 */
package com.sollalix.zhuishushenqi.pay.ydmm.activity;

import android.annotation.TargetApi;
import android.os.Build;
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
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.pay.ydmm.monthly.event.FlagHolder;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@NBSInstrumented
public class YdmmWebViewActivity extends BaseActivity implements View.OnClickListener {
	WebView webView;
	private String url;
	private String title;
	/**
	 * Starts false in onCreate and is only ever set to true, so a single success URL during the
	 * session is enough for onDestroy to report a payment.
	 */
	private boolean paid;
	public static final int DEFAULT_CODE = 0;
	private View loadingView;
	
	// A "wabp_result" query parameter of "000" marks a successful payment.
	static void checkPaySuccess(YdmmWebViewActivity activity, String url) {
		if (url != null && !url.isEmpty()) {
			// Only the text between the first and second '?' is treated as the query. For example,
			// "p?a=1&wabp_result=000" gives params "a=1" and "wabp_result=000", and the value
			// "000" sets paid.
			String[] arr = url.split("\\?");
			if (arr.length >= 2) {
				String[] params = arr[1].split("&");
				for (int i=0; i<params.length; i++) {
					// Matching uses contains, so any parameter whose name includes the key is
					// checked. A bare "wabp_result" or "wabp_result=" splits into one part and is
					// skipped by the length test.
					if (params[i].contains("wabp_result")) {
						String[] kv = params[i].split("=");
						if (kv.length >= 2 && "000".equals(kv[1])) {
							activity.paid = true;
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Static so that PayWebViewClient, which holds the activity, can toggle the private loading
	 * view.
	 */
	static void showLoading(YdmmWebViewActivity activity) {
		activity.loadingView.setVisibility(View.VISIBLE);
	}
	
	static void hideLoading(YdmmWebViewActivity activity) {
		activity.loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
		paid = false;
        if ((AppHelper.getAccount() != null)
                && (AppHelper.getAccount().getToken() != null)) {
			AppHelper.getAccount().getToken();
		}
		setContentView(R.layout.webview);
        StatusBarCompat.setStatusBarColor(YdmmWebViewActivity.this, getResources().getColor(R.color.bg_white_FF), true);
		title = getIntent().getStringExtra("extra_title");
        setDarkActionTitle(title);
		webView = (WebView) findViewById(R.id.wv_web_page);
		// Found before PayWebViewClient is attached and the URL loaded, because onPageStarted
		// calls showLoading, which uses loadingView.
		loadingView = findViewById(R.id.pb_loading);
		try {
			Method m = WebView.class.getMethod("setOverScrollMode", int.class);
			int ret = 2;
			m.invoke(webView, ret);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setVerticalScrollBarEnabled(false);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setDomStorageEnabled(true);
		ws.setAppCacheEnabled(true);
		// From here on, every page start, page finish and overridable URL goes through
		// PayWebViewClient.
		NBSWebLoadInstrument.setWebViewClient(webView, new PayWebViewClient(this));
		// Back presses inside the WebView step through its history first; only when there is none
		// does back reach onBackPressed and leave the activity.
		webView.setOnKeyListener(new BackKeyListener(this));
		url = getIntent().getStringExtra("extra_url");
		webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        NBSAppInstrumentation.activityCreateEndIns();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Posted on every destroy, paid or not, so the phone number screen learns the outcome
		// whether the user paid or backed out.
		BusHolder.getBus().post(new FlagHolder(paid));
		webView.destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
