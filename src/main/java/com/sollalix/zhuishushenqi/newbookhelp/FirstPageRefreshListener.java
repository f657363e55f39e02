/*
 * Pull-to-refresh handler for the first page. A pull is allowed only when the sticky header is at
 * the top and the content is scrolled to its start. Starting a refresh just posts an event on the
 * shared bus, and its subscribers do the reload.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.event.FirstPageRefreshEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class FirstPageRefreshListener implements PtrHandler {


    final NewBookHelpFirstPageActivity2 activity;

    FirstPageRefreshListener(NewBookHelpFirstPageActivity2 newBookHelpFirstPageActivity2) {
        this.activity = newBookHelpFirstPageActivity2;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        BusHolder.getBus().post(new FirstPageRefreshEvent());
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        if (activity.stickHeaderHelper.isHeaderAtTop()) {
            // canScrollVertically(-1) is false when the content cannot scroll any further up,
            // meaning it already shows its first row.
            return !content.canScrollVertically(-1);
        }
        return false;
    }
}
