/*
 * Pull-to-refresh handler for a native book city tab. It first asks StringArrayCache for a
 * refresh, then posts a BookCityRefreshEvent on the shared bus. Last, the fragment reloads its
 * page without the first-load flag and scrolls to the top.
 */
package com.android.zhuishushenqi.module.homebookcity.main;

import androidx.annotation.NonNull;

import com.android.zhuishushenqi.module.homebookcity.event.BookCityRefreshEvent;
import com.android.zhuishushenqi.module.homebookcity.helper.StringArrayCache;
import com.sollalix.zhuishushenqi.event.BusHolder;

class BookCityRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    final BookCityNativeFragment fragment;
    BookCityRefreshListener(BookCityNativeFragment bookcitynativefragment) {
        fragment = bookcitynativefragment;
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        StringArrayCache.getInstance().requestRefresh();
        BusHolder.getBus().post(new BookCityRefreshEvent());

        fragment.reloadData();
    }

}
