/*
 * Web view client for a book-city tab. It drives the fragment's loading, content and error layers
 * from page events and ends the pull-to-refresh animation when a page finishes.
 */
package com.android.zhuishushenqi.module.homebookcity.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.android.zhuishushenqi.web.BaseWebViewClient;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class BookCityWebViewClient extends BaseWebViewClient {
    final BookCityWebFragment parentFragment;

    BookCityWebViewClient(BookCityWebFragment fragment, Activity context) {
        super(context);
        this.parentFragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        return super.shouldOverrideUrlLoading(webView, s);
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        // Only the first page start shows the loading layer; later navigations and refreshes keep
        // the current view.
        if (this.parentFragment.firstLoad) {
            BookCityWebFragment.showLoading(this.parentFragment);
            this.parentFragment.firstLoad = false;
        }
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        // A missing or invalid host activity leads to the error layer instead of content. In both
        // cases the refresh animation is stopped below.
        if (this.parentFragment.activity != null && ToastUtil.isActivityValid(this.parentFragment.activity)) {
            BookCityWebFragment.showContent(this.parentFragment);
        } else {
            BookCityWebFragment.showError(this.parentFragment);
        }
        if (this.parentFragment.refreshLayout != null) {
            this.parentFragment.refreshLayout.finishRefresh();
        }
    }
}
