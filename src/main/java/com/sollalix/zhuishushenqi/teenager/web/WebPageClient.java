/*
 * WebView client that drives the book-city fragment's view state. The first page start shows the
 * loading bar. Each page finish shows the content when the network is up and the error view
 * otherwise, then ends any pull refresh. Visited-history updates are ignored.
 */
package com.sollalix.zhuishushenqi.teenager.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.android.zhuishushenqi.web.BaseWebViewClient;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class WebPageClient extends BaseWebViewClient {
    final TeenagerBookCityWebFragment owner;

    WebPageClient(TeenagerBookCityWebFragment teenagerBookCityWebFragment, Activity activity) {
        super(activity);
        owner = teenagerBookCityWebFragment;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Network availability, not the page's own load result, decides between content and error.
        // A null activity also shows the error.
        if (owner.activity != null && ToastUtil.isNetworkAvailable(owner.activity)) {
            TeenagerBookCityWebFragment.showContent(owner);
        } else {
            TeenagerBookCityWebFragment.showError(owner);
        }
        if (owner.refreshLayout != null) {
            owner.refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (owner.pendingLoad) {
            TeenagerBookCityWebFragment.showLoading(owner);
            owner.pendingLoad = false;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
