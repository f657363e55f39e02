/*
 * Pull-to-refresh handler that posts a RefreshEvent on the app bus and then reloads the fragment's
 * web view.
 */
package com.android.zhuishushenqi.module.task.redpacket.fragment;

import androidx.annotation.NonNull;

import com.android.zhuishushenqi.module.homebookcity.event.RefreshEvent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sollalix.zhuishushenqi.event.BusHolder;

class ReaderTaskRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final ReaderTaskWebFragment fragment;

    ReaderTaskRefreshListener(ReaderTaskWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        BusHolder.getBus().post(new RefreshEvent());
        // webView is assigned in onViewCreated. The spinner stops when
        // ReaderTaskWebViewClient.onPageFinished calls finishRefresh.
        fragment.webView.reload();
    }
}
