/*
 * Shows OpenMonthWebActivity's loading view when a page starts and hides it when a page finishes,
 * in each case before calling the superclass handler.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
class PageLoadWebViewClient extends NBSWebViewClient {
	final OpenMonthWebActivity vg;

	PageLoadWebViewClient(OpenMonthWebActivity vgo) {
		super();
		vg = vgo;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		OpenMonthWebActivity.hideLoading(vg);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		OpenMonthWebActivity.showLoading(vg);
		super.onPageStarted(view, url, favicon);
	}

    /**
     * The empty body means visited-history updates skip the superclass handling entirely.
     */
    @Override
    public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
    }
}
