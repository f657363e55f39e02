package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.download.services.DownloadService;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadApk;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel;
import com.zhuishushenqi.R;

/**
 * Landing page of an advert: the advert's url in a web view, files it offers go to the app's
 * download service ({@link DownloadService}) once the user agrees, and the page can be shared.
 */
public class AdWebViewActivity extends BaseActivity {
    public static final int STATE_NONE = 0;

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SHARE_DESC = "share_desc";
    public static final String EXTRA_SHARE_IMAGE = "share_image";
    /** The advert lets its files download inside the app (else they open in the browser). */
    public static final String EXTRA_DOWNLOAD_IN_APP = "download_in_app";

    WebView webView;
    String pageUrl;
    /** Asks before a file of the page downloads; null when the page's files open in the browser. */
    AlertDialog.Builder downloadDialog;

    private ProgressBar progressBar;

    public static Intent createIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, AdWebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_webview);
        final Intent intent = getIntent();
        final String title = intent.getStringExtra(EXTRA_TITLE);
        pageUrl = ApiService.toBackend(intent.getStringExtra(EXTRA_URL));
        setActionTitleWithRightAction(title == null ? "" : title, "分享", new ActionListener() {
            @Override
            public void onAction() {
                new SharePostDialog(AdWebViewActivity.this, new ShareSheetItemListener(AdWebViewActivity.this, title,
                        intent.getStringExtra(EXTRA_SHARE_DESC), pageUrl, intent.getStringExtra(EXTRA_SHARE_IMAGE)))
                        .createDialog().show();
            }
        });
        if (intent.getBooleanExtra(EXTRA_DOWNLOAD_IN_APP, false)) {
            downloadDialog = new AlertDialog.Builder(this).setTitle("下载").setNegativeButton("取消", null);
        }
        progressBar = findViewById(R.id.pb_web_progress);
        webView = findViewById(R.id.webview);
        webView.setDownloadListener(new AdWebViewDownloadListener(this));
        loadPage(webView, new AdWebViewClient(this), new AdWebViewKeyListener(this), pageUrl);
    }

    /** Turns on scripts and page storage, sets the page's client and back key, and loads url when there is one. */
    static void loadPage(WebView webView, WebViewClient client, View.OnKeyListener keys, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(client);
        webView.setOnKeyListener(keys);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    static void onPageLoadStarted(AdWebViewActivity activity) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    static void onPageLoadFinished(AdWebViewActivity activity) {
        activity.progressBar.setVisibility(View.GONE);
    }

    /** A link of the page is followed: the page is loading again. */
    static void onUrlLoading(AdWebViewActivity activity, String url) {
        if (url != null) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /** Asks whether to download the file at url. */
    static void downloadFile(AdWebViewActivity activity, String url) {
        activity.downloadDialog.setMessage(url)
                .setPositiveButton("下载", new AdDownloadDialogListener(activity, url))
                .show();
    }

    /** Hands the file at url to the download service, which saves it under fileName with progress events. */
    public static void startDownload(Activity activity, String url, String fileName) {
        DownLoadApk apk = new DownLoadApk();
        apk.setUrl(url);
        apk.setName(fileName);
        DownLoadAppModel model = new DownLoadAppModel();
        model.set_id(String.valueOf(url.hashCode()));
        model.setName(fileName.endsWith(".apk") ? fileName.substring(0, fileName.length() - 4) : fileName);
        model.setApk(apk);
        Intent intent = new Intent(activity, DownloadService.class);
        intent.setAction("ACTION_START");
        intent.putExtra("FileBean", model);
        activity.startService(intent);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
