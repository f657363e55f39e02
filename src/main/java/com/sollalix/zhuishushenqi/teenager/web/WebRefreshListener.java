package com.sollalix.zhuishushenqi.teenager.web;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.e.i_2;
import com.scwang.smartrefresh.layout.f.c;

/**
 * Pull-to-refresh reloads the current page; WebPageClient.onPageFinished then chooses content or
 * error view.
 */
class WebRefreshListener implements c {
    final TeenagerBookCityWebFragment owner;

    WebRefreshListener(TeenagerBookCityWebFragment teenagerBookCityWebFragment) {
        owner = teenagerBookCityWebFragment;
    }

    @Override
    public void onRefresh(@NonNull i_2 refreshLayout) {
        owner.webView.reload();
    }
}
