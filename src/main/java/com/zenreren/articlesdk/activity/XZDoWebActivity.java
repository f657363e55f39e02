/*
 * Shows a URL taken from the launching intent in a QbSdk WebView, under a toolbar with a back
 * button and the page title. initView reads the URL, binds the views and calls initWebView, which
 * configures the view, installs clients, exposes a JavaScript bridge named "mobile" and starts the
 * load. Bridge calls act only while the last URL seen in onPageStarted has the same host and
 * scheme as the launch URL. On URLs containing "/article/sdk" the back key goes to the page's
 * backPress script, and the lifecycle overrides wrap the base calls in NBS tracing hooks.
 */
package com.zenreren.articlesdk.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zenreren.articlesdk.R;
import com.zenreren.articlesdk.base.XzBaseActivity;
import com.zenreren.articlesdk.share.ShareHelper;
import com.zenreren.articlesdk.utils.Logger;
import com.zenreren.articlesdk.utils.XzAndroidJsUtils;

@Keep
@NBSInstrumented
public class XZDoWebActivity extends XzBaseActivity {
    private static final String TAG = "XzArticleCore";
    public NBSTraceUnit _nbs_trace;
    private LinearLayout mNavBackView;
    private TextView mNavTitleView;
    private WebView mWebView;
    private String mLoadUrl = "";
    /**
     * Bound to the main looper; bridge methods are not called on the UI thread in Android WebView,
     * so dialog work from the bridge is posted here.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog mShareDialog = null;
    /**
     * volatile because onPageStarted writes it on the UI thread while isTrustedPage reads it from
     * bridge calls.
     */
    private volatile String mPageUrl = null;

    /**
     * Compares the host without regard to case and the scheme exactly; path, port and query are
     * ignored. A page on the same host with another path passes, the same host under a different
     * scheme fails, and a page with no host fails.
     */
    private boolean isTrustedPage() {
        String page = this.mPageUrl;
        String load = this.mLoadUrl;
        // Either URL unset, such as a launch intent without the "url" extra, turns every bridge
        // method into a no-op.
        if (page == null || load == null) {
            return false;
        }
        Uri pageUri = Uri.parse(page);
        Uri loadUri = Uri.parse(load);
        return pageUri.getHost() != null && pageUri.getHost().equalsIgnoreCase(loadUri.getHost())
                && TextUtils.equals(pageUri.getScheme(), loadUri.getScheme());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String openUrl) {
        this.mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView arg0, String arg1, String arg2, JsResult arg3) {
                return super.onJsAlert(arg0, arg1, arg2, arg3);
            }

            @Override
            public boolean onJsConfirm(WebView arg0, String arg1, String arg2, JsResult arg3) {
                return super.onJsConfirm(arg0, arg1, arg2, arg3);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Concatenation shows the text "null" when the page reports no title.
                XZDoWebActivity.this.mNavTitleView.setText("" + title);
            }
        });
        this.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Runs 100 ms after each page finishes; the script calls play() on the element
                // with id myVideo, and the isFinishing check skips it once the activity is
                // closing.
                webView.postDelayed(new Runnable() {
                    public void run() {
                        Log.i(XZDoWebActivity.TAG, "run: 开始加载js");
                        if (XZDoWebActivity.this != null && !XZDoWebActivity.this.isFinishing() && webView != null) {
                            String invokeJs = "javascript:function autoJCPlay(){ document.getElementById('myVideo').play(); } autoJCPlay();";
                            webView.loadUrl(invokeJs);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, invokeJs);
                        }
                    }
                }, 100);
            }

            @Override
            public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
                // Recorded before the super call so that isTrustedPage judges bridge calls against
                // the page now loading.
                XZDoWebActivity.this.mPageUrl = arg1;
                super.onPageStarted(arg0, arg1, arg2);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView arg0, String arg1) {
                return super.shouldOverrideUrlLoading(arg0, arg1);
            }
        });
        WebSettings webSetting = this.mWebView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // Cache, database and geolocation stores go in private app directories, which getDir
        // creates when missing.
        webSetting.setAppCachePath(getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Injected into page script as window.mobile; only the methods marked @JavascriptInterface
        // below can be called from the page.
        this.mWebView.addJavascriptInterface(new XzAndroidJsUtils(this) {
            @JavascriptInterface
            public void closePage() {
                if (!XZDoWebActivity.this.isTrustedPage()) {
                    return;
                }
                if (XZDoWebActivity.this != null && !XZDoWebActivity.this.isFinishing()) {
                    XZDoWebActivity.this.finish();
                }
            }

            @JavascriptInterface
            public void shareArticle(final String shareTitle, String shareDesc, final String shareLink) {
                if (!XZDoWebActivity.this.isTrustedPage()) {
                    return;
                }
                try {
                    // The spinner is shown on the main thread and dismissed 1000 ms later if still
                    // showing, while the share call below starts at once on the bridge thread
                    // without waiting for either.
                    XZDoWebActivity.this.mHandler.post(new Runnable() {
                        public void run() {
                            XZDoWebActivity.this.mShareDialog = new ProgressDialog(XZDoWebActivity.this);
                            XZDoWebActivity.this.mShareDialog.setMessage("正在准备分享数据...");
                            XZDoWebActivity.this.mShareDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            XZDoWebActivity.this.mShareDialog.show();
                        }
                    });
                    XZDoWebActivity.this.mHandler.postDelayed(new Runnable() {
                        public void run() {
                            if (XZDoWebActivity.this != null && !XZDoWebActivity.this.isFinishing() && XZDoWebActivity.this.mShareDialog != null && XZDoWebActivity.this.mShareDialog.isShowing()) {
                                XZDoWebActivity.this.mShareDialog.dismiss();
                                XZDoWebActivity.this.mShareDialog = null;
                            }
                        }
                    }, 1000);
                    ShareHelper.getInstance().share("article", shareTitle, shareDesc, shareLink);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error error) {
                    error.printStackTrace();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }, "mobile");
        Log.i(TAG, "initWebView: openUrl = " + openUrl);
        WebView webView = this.mWebView;
        String fullUrl = "" + openUrl;
        // Set before loading so that a bridge call made before the first onPageStarted is checked
        // against the launch URL itself; a null URL appears here as the text "null".
        this.mPageUrl = fullUrl;
        webView.loadUrl(fullUrl);
        SensorsDataAutoTrackHelper.loadUrl2(webView, fullUrl);
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xz_activity_do_web;
    }

    @Override
    protected void initView() {
        // Asks for dark status bar icons over a stable layout; any failure is printed and view
        // setup goes on.
        try {
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getIntent() != null) {
            // A missing extra leaves null, which makes isTrustedPage return false.
            this.mLoadUrl = getIntent().getStringExtra("url");
        }
        Log.i(TAG, "initView: mLoadUrl = " + this.mLoadUrl);
        this.mWebView = (WebView) findViewById(R.id.xz_web_do);
        this.mNavBackView = (LinearLayout) findViewById(R.id.xz_tbs_tool_bar_nav_back_layout);
        this.mNavTitleView = (TextView) findViewById(R.id.xz_tbs_tool_bar_nav_title_view);
        this.mNavBackView.setVisibility(View.VISIBLE);
        this.mNavBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                XZDoWebActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Must come after the findViewById calls, since initWebView uses mWebView and the title
        // view.
        initWebView(this.mLoadUrl);
    }

    @Override
    protected void onDestroy() {
        // Dropping the WebView makes later back key events fall through to default handling, and
        // clearing the dialog leaves the delayed dismissal nothing to act on.
        super.onDestroy();
        if (this.mWebView != null) {
            this.mWebView.destroy();
            this.mWebView = null;
        }
        if (this.mShareDialog != null) {
            if (this.mShareDialog.isShowing()) {
                this.mShareDialog.dismiss();
            }
            this.mShareDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Only the back key is intercepted, and only while the current URL contains
        // "/article/sdk"; every other case gets default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        WebView webView = this.mWebView;
        if (webView == null) {
            return super.onKeyDown(keyCode, event);
        }
        String curUrl = webView.getUrl();
        if (TextUtils.isEmpty(curUrl)) {
            return super.onKeyDown(keyCode, event);
        }
        if (curUrl.contains("/article/sdk")) {
            Logger.log(TAG, "拦截返回...");
            // The "javascript:" prefix parses as a statement label, so backPress() still runs; the
            // null callback ignores its result, and returning true consumes the key so the
            // activity stays open.
            this.mWebView.evaluateJavascript("javascript:" + "backPress()", null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the end hook runs after it, so all work done in
        // the base call falls inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void onRestart() {
        // onRestart, onResume and onStart likewise place NBS hooks, named by this class, around or
        // before their super calls.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        // onStop reports the stop before super.onStop and has no end hook after it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
