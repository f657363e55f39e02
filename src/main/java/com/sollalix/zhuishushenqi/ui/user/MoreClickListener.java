/*
 * Opens the record detail popup when a row's more icon is tapped. The adapter, order, icon, row
 * view and position are captured when the row is bound, and each click passes them through a
 * ShowPopupTask to RecordAdapter.showDetailPopup. The click and key hooks of the two analytics
 * libraries wrap the handler.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.PayConsumeRecord;

@NBSInstrumented
class MoreClickListener implements View.OnClickListener {
    final PayConsumeActivity.RecordAdapter adapter;
    final PayConsumeRecord.Order order;
    final ImageView button;
    final View itemView;
    final int position;

    MoreClickListener(PayConsumeActivity.RecordAdapter adapter, PayConsumeRecord.Order order, ImageView moreView, View containerView, int position) {
        this.adapter = adapter;
        this.order = order;
        button = moreView;
        itemView = containerView;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Handler handler = new Handler();
        // A new Handler uses the looper of the current thread, the UI thread for a click. With a
        // zero delay the popup opens only after this click callback returns.
        handler.postDelayed(new ShowPopupTask(this), 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
