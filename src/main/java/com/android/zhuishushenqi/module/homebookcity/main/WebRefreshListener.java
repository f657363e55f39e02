/*
 * Pull-to-refresh handler for the web tab. It posts a BookCityRefreshEvent on the shared bus, then
 * reloads the fragment's WebView in place; unlike the native tab, it does not touch
 * StringArrayCache.
 */
package com.android.zhuishushenqi.module.homebookcity.main;

import androidx.annotation.NonNull;

import com.android.zhuishushenqi.module.homebookcity.event.BookCityRefreshEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;

class WebRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    final BookCityWebFragment fragment;
    WebRefreshListener(BookCityWebFragment bookcitywebfragment) {
        fragment = bookcitywebfragment;
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        BusHolder.getBus().post(new BookCityRefreshEvent());
        fragment.webView.reload();
    }

}
