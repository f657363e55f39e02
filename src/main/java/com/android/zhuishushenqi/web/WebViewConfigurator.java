package com.android.zhuishushenqi.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sollalix.zhuishushenqi.model.baseweb.ZssqWebData;
import com.sollalix.zhuishushenqi.ui.AdWebViewActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

/**
 * Sets up the web view of an in-app page: its settings, its downloads (APK files go to the app's
 * download service, other files to the browser) and the file picker pages ask for.
 */
public class WebViewConfigurator {
    public static final int REQUEST_FILE_CHOOSER = 10086;

    private final Activity activity;
    private ValueCallback<Uri[]> filePathCallback;

    public WebViewConfigurator(Activity activity) {
        this.activity = activity;
    }

    /** Applies the page settings and returns the same web view. */
    public <T extends WebView> T bind(T webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setTag(R.id.web_view_configurator, this);
        return webView;
    }

    public DownloadListener createDownloadListener(final ZssqWebData webData) {
        return new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                if ("application/vnd.android.package-archive".equals(mimetype) || fileName.endsWith(".apk")) {
                    AdWebViewActivity.startDownload(activity, url, fileName);
                } else {
                    AppHelper.openMarketOrUrl(activity, url, null);
                }
            }
        };
    }

    /** Opens the file picker a page asked for (see {@link ChromeClient}); the answer comes in {@link #handleActivityResult}. */
    public boolean showFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
            return true;
        } catch (Exception e) {
            filePathCallback = null;
            return false;
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        Uri[] result = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
        filePathCallback.onReceiveValue(result);
        filePathCallback = null;
    }

    static WebViewConfigurator of(WebView webView) {
        Object tag = webView == null ? null : webView.getTag(R.id.web_view_configurator);
        return tag instanceof WebViewConfigurator ? (WebViewConfigurator) tag : null;
    }
}
