/*
 * Opens a row's post after reporting a stats event.
 */
package com.sollalix.zhuishushenqi.message.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.message.JumpAction;
import com.sollalix.zhuishushenqi.message.MessageStats;
import com.sollalix.zhuishushenqi.model.message.DetailMesListModel;

@NBSInstrumented
class LikeClickListener implements View.OnClickListener {
    final DetailMesAdapter adapter;
    final DetailMesListModel.Data item;

    LikeClickListener(DetailMesAdapter adapter, DetailMesListModel.Data item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The reported id depends on the adapter type: comment rows report extraId, like rows
        // report subId, and other types report nothing but still open the post.
        if (adapter.type.equals("comment")) {
            MessageStats.reportDeactivation(adapter.type, item.extraId);
        }
        if (adapter.type.equals("like")) {
            MessageStats.reportDeactivation(adapter.type, item.subId);
        }
        // Every type goes to the same post action.
        adapter.dispatchJumpAlt(item, JumpAction.postAction);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
