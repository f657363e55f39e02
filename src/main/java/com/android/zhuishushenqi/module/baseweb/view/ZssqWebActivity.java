package com.android.zhuishushenqi.module.baseweb.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;

import analytics.ExposureReporter;
import com.android.zhuishushenqi.diagnosis.NetworkDiagnoser;
import com.android.zhuishushenqi.diagnosis.holder.TextHolder;
import com.android.zhuishushenqi.h5.toolbar.WebToolbarActionHandler;
import com.android.zhuishushenqi.jsbridge.UrlBuilder;
import com.android.zhuishushenqi.jsbridge.WebJsHelper;
import com.android.zhuishushenqi.web.BaseWebViewClient;
import com.android.zhuishushenqi.web.ChromeClient;
import com.android.zhuishushenqi.web.WebViewConfigurator;
import com.android.zhuishushenqi.web.jsbridge.JsCallbackConfig;
import com.android.zhuishushenqi.web.toolbar.ToolbarTitleController;
import com.android.zhuishushenqi.web.toolbar.WebToolbarController;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sollalix.zhuishushenqi.community.widget.YJToolBar;
import com.sollalix.zhuishushenqi.model.BackButtonClickEntity;
import com.sollalix.zhuishushenqi.model.baseweb.DaShenDetailEntity;
import com.sollalix.zhuishushenqi.model.baseweb.SetOptionButtonEntity;
import com.sollalix.zhuishushenqi.model.baseweb.TopBarStytleEntity;
import com.sollalix.zhuishushenqi.model.baseweb.ZssqWebData;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.JsBridge;
import com.sollalix.zhuishushenqi.widget.NestedScrollWebView;
import com.squareup.otto.Subscribe;
import com.zhuishushenqi.R;

/**
 * In-app web page: shows the page of the ZssqWebData passed under "zssq_web_data" with the page's
 * bridge (window.ZssqApi, see {@link JsBridge}) and the top bar its page style asks for (see
 * {@link WebToolbarController}): an immersive bar over the page, or the action bar. It also runs the
 * network diagnosis a page asks for and hands the page its report.
 */
public class ZssqWebActivity extends BaseActivity implements ChromeClient.ChromeListener {
    public ZssqWebData webData;
    /** The address the page was loaded from. */
    public String url;
    public JsBridge jsBridge;
    public WebToolbarController webController;

    private String pageTitle;
    private NestedScrollWebView webView;
    private ProgressWebView progressWebView;
    private ToolbarTitleController titleController;
    private StatusBarController statusBarController;
    private WebViewConfigurator configurator;
    /** The page function that gets the network diagnosis snapshots. */
    private String diagnosisCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webData = (ZssqWebData) getIntent().getSerializableExtra("zssq_web_data");
        if (webData == null || TextUtils.isEmpty(webData.getUrl())) {
            finish();
            return;
        }
        pageTitle = webData.getTitle();
        setContentView(R.layout.activity_zssq_web);

        RelativeLayout container = findViewById(R.id.rl_web_container);
        progressWebView = new ProgressWebView(this);
        container.addView(progressWebView, 0, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        configurator = new WebViewConfigurator(this);
        webView = configurator.bind(progressWebView.getWebView());
        webView.setDownloadListener(configurator.createDownloadListener(webData));

        statusBarController = new StatusBarController();
        statusBarController.init(webData, this);
        jsBridge = new JsBridge(this, webView, statusBarController);
        webView.addJavascriptInterface(jsBridge, "ZssqApi");
        webView.setWebChromeClient(new ChromeClient(this));
        webView.setWebViewClient(new PageClient());

        YJToolBar toolBar = findViewById(R.id.web_tootbar);
        titleController = new ToolbarTitleController(toolBar, webData.getTitle());
        WebToolbarActionHandler actionHandler = new WebToolbarActionHandler(this, webView);
        ActionBar actionBar = getSupportActionBar();
        if (isImmersive(webData.getPageStyle())) {
            if (actionBar != null) {
                actionBar.hide();
            }
            toolBar.setVisibility(View.VISIBLE);
            webController = new WebToolbarController(findViewById(android.R.id.content), titleController,
                    actionHandler, webData, statusBarController);
        } else {
            toolBar.setVisibility(View.GONE);
            webController = new WebToolbarController(titleController, this, webData);
        }

        url = UrlBuilder.getInstance().build(webData.getUrl(), webData.getTitle());
        webView.loadUrl(url);
    }

    /** Page styles drawn with the toolbar over the page instead of the action bar. */
    static boolean isImmersive(int pageStyle) {
        return pageStyle == 131136 || pageStyle == 131137 || pageStyle == 131138 || pageStyle == 131152
                || pageStyle == 131168;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * The app came back to the foreground with this page on top (e.g. from a payment app): a page
     * that asked to be refreshed on return is refreshed.
     */
    public void onAppForeground() {
        if (webView != null && JsCallbackConfig.pending) {
            WebJsHelper.callRefreshCallback(webView);
            JsCallbackConfig.pending = false;
        }
    }

    public void setOptionButton(SetOptionButtonEntity entity) {
        if (webController != null) {
            webController.bindOptionButton(entity, this);
        }
    }

    public void setBackButton(BackButtonClickEntity entity) {
        if (webController != null) {
            webController.bindBackButton(this, webView, entity);
        }
    }

    public void setTopBarStyle(TopBarStytleEntity style) {
        if (webController != null) {
            webController.applyTopBarStyle(style);
        }
    }

    public void showUserInfo(DaShenDetailEntity detail) {
        if (webController != null) {
            webController.bindUserInfo(detail);
        }
    }

    /**
     * Runs the network diagnosis for the page: each snapshot of the report (hosts, DNS, public IP)
     * goes to the page's callback as it is computed. domainJson lists the public domains to ping.
     */
    public void startDiagnosis(String callback, String domainJson) {
        diagnosisCallback = callback;
        NetworkDiagnoser.getInstance().startDiagnosis(this, domainJson);
    }

    @Subscribe
    public void onDiagnosisSnapshot(TextHolder snapshot) {
        if (webView == null || TextUtils.isEmpty(diagnosisCallback) || TextUtils.isEmpty(snapshot.getText())) {
            return;
        }
        String script = "javascript:" + diagnosisCallback + "(" + snapshot.getText() + ")";
        webView.loadUrl(script);
        SensorsDataAutoTrackHelper.loadUrl2(webView, script);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        configurator.handleActivityResult(requestCode, resultCode, data);
        // A login, a payment or another page the bridge opened returned: the page is answered.
        if (requestCode == 99 || requestCode == 100) {
            if (JsCallbackConfig.pending) {
                WebJsHelper.callRefreshCallback(webView);
            } else {
                WebJsHelper.callbackWithResult("success", webView);
            }
            if (requestCode == 99) {
                WebJsHelper.callFailCallback("success", webView);
            }
            JsCallbackConfig.pending = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webController != null && webController.keyListener != null
                && webController.keyListener.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webController != null) {
            webController.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            UrlBuilder.getInstance().release();
        }
        super.onDestroy();
    }

    // ---- ChromeClient.ChromeListener ----

    @Override
    public void onCustomViewShow(View customView) {
        ViewGroup content = findViewById(android.R.id.content);
        content.addView(customView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        customView.setTag(R.id.web_custom_view, Boolean.TRUE);
    }

    @Override
    public void onTitleChanged(WebView view, String title) {
        titleController.setPageTitle(title);
        if (TextUtils.isEmpty(webData.getTitle())) {
            pageTitle = title;
        }
        webController.updateTitle();
    }

    @Override
    public void onCustomViewHidden() {
        ViewGroup content = findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i).getTag(R.id.web_custom_view) != null) {
                content.removeViewAt(i);
            }
        }
    }

    @Override
    public void onProgressUpdate(WebView view, int newProgress) {
        progressWebView.getProgressBar().setProgress(newProgress);
        progressWebView.getProgressBar().setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }

    private class PageClient extends BaseWebViewClient {
        PageClient() {
            super(ZssqWebActivity.this);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressWebView.getProgressBar().setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ExposureReporter.reportWebViewSensorsData(view);
            statusBarController.syncStatusBarColor();
        }
    }
}
