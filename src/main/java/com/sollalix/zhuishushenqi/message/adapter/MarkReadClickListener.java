/*
 * Opens the post target of a row.
 */
package com.sollalix.zhuishushenqi.message.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.message.JumpAction;
import com.sollalix.zhuishushenqi.model.message.DetailMesListModel;

@NBSInstrumented
class MarkReadClickListener implements View.OnClickListener {
    final DetailMesAdapter adapter;
    final DetailMesListModel.Data item;

    MarkReadClickListener(DetailMesAdapter adapter, DetailMesListModel.Data item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // No stats event is reported here, unlike LikeClickListener, which reports first for
        // comment and like rows before making the same dispatch.
        adapter.dispatchJumpAlt(item, JumpAction.postAction);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
