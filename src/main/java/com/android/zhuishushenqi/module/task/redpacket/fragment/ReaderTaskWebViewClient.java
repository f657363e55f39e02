/*
 * Web view client that drives the fragment's loading UI. The first page start hides the refresh
 * layout and shows the progress bar and white background. Every finish hides the progress bar,
 * then shows either the content or the white background depending on the network, and ends any
 * pull refresh. History updates go to the fragment's hook, and URL overriding is left to
 * BaseWebViewClient.
 */
package com.android.zhuishushenqi.module.task.redpacket.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.android.zhuishushenqi.web.BaseWebViewClient;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class ReaderTaskWebViewClient extends BaseWebViewClient {
    final ReaderTaskWebFragment fragment;

    ReaderTaskWebViewClient(ReaderTaskWebFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }


    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // Gives the fragment a hook for back-stack changes, including reloads.
        fragment.onPageHistoryUpdated();
    }
    
    /**
     * 页面加载完成
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // Network state is checked when loading finishes; a null activity is treated as offline,
        // so the white background is shown.
        if (fragment.activity!=null&& ToastUtil.isNetworkAvailable(fragment.activity)) {
            fragment.refreshLayout.setVisibility(View.VISIBLE);
            fragment.progressBar.setVisibility(View.GONE);
            fragment.whiteBgView.setVisibility(View.GONE);
        } else {
            fragment.refreshLayout.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.GONE);
            fragment.whiteBgView.setVisibility(View.VISIBLE);
        }
        if (fragment.refreshLayout != null) {
            // Runs whether or not the network is available, so a pull-refresh spinner always stops
            // when a load finishes.
            fragment.refreshLayout.finishRefresh();
        }
    }

    /**
     * 页面加载开始
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // firstLoad is cleared here, so later navigations and reloads do not bring the overlay
        // back.
        if (fragment.firstLoad) {
            fragment.refreshLayout.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.whiteBgView.setVisibility(View.VISIBLE);
            fragment.firstLoad = false;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
