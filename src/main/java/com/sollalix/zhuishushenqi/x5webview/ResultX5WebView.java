package com.sollalix.zhuishushenqi.x5webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 web view of the web-ad page; its host activity registers a {@link WebViewCallback}.
 */
public class ResultX5WebView extends WebView {
    private WebViewCallback webViewCallback;

    public ResultX5WebView(Context context) {
        super(context);
    }

    public ResultX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebViewCallback(WebViewCallback webViewCallback) {
        this.webViewCallback = webViewCallback;
    }

    public WebViewCallback getWebViewCallback() {
        return webViewCallback;
    }

    /** The page host of this web view. */
    public interface WebViewCallback {
    }
}
