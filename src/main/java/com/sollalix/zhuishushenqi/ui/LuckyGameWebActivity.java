package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.zhuishushenqi.R;

/**
 * The "lucky game" web page: the game's url in a web view with a loading bar; back steps through
 * the page history first, and the page's console messages go to the log.
 */
public class LuckyGameWebActivity extends BaseActivity {
    static final String TAG = "LuckyGameWebActivity";

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    WebView webView;

    private ProgressBar progressBar;

    public static Intent createIntent(Context context, String title, String url) {
        return AdWebViewActivity.createIntent(context, title, url).setClass(context, LuckyGameWebActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_webview);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setActionTitle(title == null ? "" : title);
        progressBar = findViewById(R.id.pb_web_progress);
        webView = findViewById(R.id.webview);
        webView.setWebChromeClient(new LuckyGameChromeClient(this));
        AdWebViewActivity.loadPage(webView, new LuckyGameWebViewClient(this), new LuckyGameKeyListener(this),
                ApiService.toBackend(getIntent().getStringExtra(EXTRA_URL)));
    }

    static void onPageLoadStarted(LuckyGameWebActivity activity) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    static void onPageLoadFinished(LuckyGameWebActivity activity) {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
