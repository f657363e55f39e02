/*
 * Click handler for the retry button in the load-failure view. It switches the owning fragment to
 * its loading state and loads the fragment's stored url again, wrapped in the analytics click
 * hooks.
 */
package com.sollalix.zhuishushenqi.teenager.web;

import android.view.View;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 加载失败view
 */
@NBSInstrumented
class RetryClickListener implements View.OnClickListener {
    final TeenagerBookCityWebFragment owner;

    RetryClickListener(TeenagerBookCityWebFragment teenagerBookCityWebFragment) {
        owner = teenagerBookCityWebFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        // Hides the error and content views first, so only the loading bar shows while the reload
        // runs.
        TeenagerBookCityWebFragment.showLoading(owner);
        WebView webView = owner.webView;
        String url = owner.url;
        webView.loadUrl(url);
        // Reports the same load to the analytics SDK.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

        NBSActionInstrumentation.onClickEventExit();
    }
}
