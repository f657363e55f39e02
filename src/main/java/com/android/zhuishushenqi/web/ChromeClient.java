package com.android.zhuishushenqi.web;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the in-app web pages: hands the page's progress, title and full-screen views
 * (video) to its listener.
 */
public class ChromeClient extends WebChromeClient {
    protected final Activity activity;
    private final ChromeListener listener;
    private CustomViewCallback customViewCallback;

    /** The activity is the listener when it is one. */
    public ChromeClient(Activity activity) {
        this(activity, activity instanceof ChromeListener ? (ChromeListener) activity : null);
    }

    public ChromeClient(Activity activity, ChromeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (listener != null) {
            listener.onProgressUpdate(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (listener != null) {
            listener.onTitleChanged(view, title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (listener == null) {
            callback.onCustomViewHidden();
            return;
        }
        customViewCallback = callback;
        listener.onCustomViewShow(view);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, android.webkit.ValueCallback<android.net.Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        WebViewConfigurator configurator = WebViewConfigurator.of(webView);
        return configurator != null && configurator.showFileChooser(filePathCallback, fileChooserParams);
    }

    @Override
    public void onHideCustomView() {
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        if (listener != null) {
            listener.onCustomViewHidden();
        }
    }

    public interface ChromeListener {
        void onCustomViewShow(View customView);

        void onTitleChanged(WebView webView, String title);

        void onCustomViewHidden();

        void onProgressUpdate(WebView view, int newProgress);
    }
}
