/*
 * Links the payment WebView's page events to YdmmWebViewActivity: the loading view is shown when a
 * page starts and hidden when it finishes, and every URL offered for overriding is checked for a
 * success result before the default handling decides whether to override it.
 */
package com.sollalix.zhuishushenqi.pay.ydmm.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
class PayWebViewClient extends NBSWebViewClient {
	final YdmmWebViewActivity activity;
	
	PayWebViewClient(YdmmWebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		YdmmWebViewActivity.hideLoading(activity);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		YdmmWebViewActivity.showLoading(activity);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		YdmmWebViewActivity.checkPaySuccess(activity, url);
		return super.shouldOverrideUrlLoading(view, url);
	}
}
