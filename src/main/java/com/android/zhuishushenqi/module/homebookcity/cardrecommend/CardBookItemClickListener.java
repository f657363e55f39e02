/*
 * Click handler for one gallery cover. It forwards the adapter position it was built with to the
 * adapter's item listener, and wraps that call between the enter and exit calls of the click
 * instrumentation.
 */
package com.android.zhuishushenqi.module.homebookcity.cardrecommend;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class CardBookItemClickListener implements View.OnClickListener {

    final CardBookRecommendAdapter adapter;
    final int position;

    CardBookItemClickListener(CardBookRecommendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read when the click happens, so a listener set after binding still
        // receives clicks. With no listener set, the click is only tracked.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
