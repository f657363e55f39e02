/*
 * Switches FlsFragment's loading and error views as the page loads. onPageStarted shows progress
 * only for a load flagged by needsLoad. onPageFinished hides progress and sends the tab-show event
 * to a visible tab, or shows the error panel when the activity is no longer valid.
 */
package com.android.zhuishushenqi.h5.toolbar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.android.zhuishushenqi.web.BaseWebViewClient;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import com.sollalix.zhuishushenqi.util.LogUtil;

class FlsWebViewClient extends BaseWebViewClient {

    final FlsFragment fragment;

    FlsWebViewClient(FlsFragment fragment ,Activity activity) {
        super(activity);
        this.fragment = fragment;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtil.debug("FlsFragment", "onPageFinished url=" + url);
        // ToastUtil.isActivityValid is the liveness check. Failing it leads to the error panel
        // even though the page finished.
        if(fragment.activity != null && ToastUtil.isActivityValid(fragment.activity)) {
            FlsFragment.hideLoading(fragment);
            if(fragment.isTabVisible()) {
                fragment.executeNativeTabPageShow();
            }
        } else {
            FlsFragment.showErrorView(fragment);
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtil.debug("FlsFragment", "onPageStarted url=" + url);
        // Clearing the flag means later page starts leave the progress bar alone until needsLoad
        // is set again.
        if(fragment.needsLoad != false) {
            FlsFragment.showLoading(fragment);
            fragment.needsLoad = false;

        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

    }


}
