/*
 * Forwards page-start and page-finish events to static callbacks on the owning
 * LuckyGameWebActivity before running the superclass handling. It overrides doUpdateVisitedHistory
 * with an empty body, so the superclass handler for visited-history updates is not called.
 */
package com.sollalix.zhuishushenqi.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
class LuckyGameWebViewClient extends NBSWebViewClient {

	final LuckyGameWebActivity activity;

	LuckyGameWebViewClient(LuckyGameWebActivity luckyGameWebActivity) {
		activity = luckyGameWebActivity;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

	}

	@Override
	public void onPageFinished(WebView view, String url) {
		LuckyGameWebActivity.onPageLoadFinished(activity);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		LuckyGameWebActivity.onPageLoadStarted(activity);
		super.onPageStarted(view, url, favicon);
	}
}
