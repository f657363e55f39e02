/*
 * Pull-to-refresh handler that reloads the fragment's WebView. The refresh animation is ended
 * later by WebPageClient.onPageFinished, not here.
 */
package com.sollalix.zhuishushenqi.teenager.web;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class WebRefreshListener implements OnRefreshListener {
    final TeenagerBookCityWebFragment owner;

    WebRefreshListener(TeenagerBookCityWebFragment teenagerBookCityWebFragment) {
        owner = teenagerBookCityWebFragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        owner.webView.reload();
    }
}
