package com.android.zhuishushenqi.module.task.redpacket.fragment;

import androidx.annotation.NonNull;

import com.android.zhuishushenqi.module.homebookcity.event.RefreshEvent;
import com.scwang.smartrefresh.layout.e.i_2;
import com.sollalix.zhuishushenqi.event.BusHolder;

class ReaderTaskRefreshListener implements com.scwang.smartrefresh.layout.f.c {
    final ReaderTaskWebFragment fragment;

    ReaderTaskRefreshListener(ReaderTaskWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull i_2 refreshLayout) {
        BusHolder.getBus().post(new RefreshEvent());
        fragment.webView.reload();
    }
}
