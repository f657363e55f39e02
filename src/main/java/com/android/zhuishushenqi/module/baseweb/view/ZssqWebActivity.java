package com.android.zhuishushenqi.module.baseweb.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollalix.zhuishushenqi.model.baseweb.ZssqWebData;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.zhuishushenqi.R;

/**
 * In-app web page: shows the page of the ZssqWebData passed under "zssq_web_data", with its title
 * in the action bar.
 */
public class ZssqWebActivity extends BaseActivity {
    private String pageTitle;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zssq_web);
        ZssqWebData webData = (ZssqWebData) getIntent().getSerializableExtra("zssq_web_data");
        pageTitle = webData == null ? "" : webData.getTitle();
        setActionTitle(pageTitle);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (webData != null && webData.getUrl() != null) {
            webView.loadUrl(webData.getUrl());
        }
    }

    public String getPageTitle() {
        return pageTitle;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
