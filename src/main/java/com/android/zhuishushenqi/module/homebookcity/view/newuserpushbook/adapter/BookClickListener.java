/*
 * Forwards a tap on a new-user book cover to the adapter's callback as a page selection. The
 * adapter and the bound position are captured when the listener is made, and the callback is cast
 * to BookCityNewUserPushBookView, so whatever is registered there must be that view.
 */
package com.android.zhuishushenqi.module.homebookcity.view.newuserpushbook.adapter;

import android.view.View;

import com.android.zhuishushenqi.module.homebookcity.view.newuserpushbook.BookCityNewUserPushBookView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class BookClickListener implements View.OnClickListener {
    final NewUserBookAdapter adapter;
    final int position;

    BookClickListener(NewUserBookAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null callback only skips selectPage; the analytics enter, track and exit calls still
        // run.
        if (adapter.clickListener != null) {
            ((BookCityNewUserPushBookView) adapter.clickListener).selectPage(position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
