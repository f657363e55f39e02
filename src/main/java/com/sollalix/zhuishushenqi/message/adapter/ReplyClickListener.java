/*
 * Handles a tap on a row's reply control. Rows whose jump string contains the topic-comment marker
 * are dispatched to the comment-article action. Any other row reports a stats event and opens
 * ReplyActivity with the row's ids and kind.
 */
package com.sollalix.zhuishushenqi.message.adapter;

import android.content.Intent;
import android.view.View;

import app.util.AppUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.message.JumpAction;
import com.sollalix.zhuishushenqi.message.MessageStats;
import com.sollalix.zhuishushenqi.message.activity.ReplyActivity;
import com.sollalix.zhuishushenqi.model.message.DetailMesListModel;

@NBSInstrumented
class ReplyClickListener implements View.OnClickListener {
    final DetailMesAdapter adapter;
    final DetailMesListModel.Data item;

    ReplyClickListener(DetailMesAdapter adapter, DetailMesListModel.Data item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        String jump = item.jump;
        // A null jump goes to ReplyActivity, just like a jump without the marker.
        if (jump != null && jump.contains("c-topic-comment")) {
            adapter.dispatchJumpAlt(item, JumpAction.commentArticleAction);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
        } else {
            MessageStats.reportRevocation(adapter.type, item.extraId);
            // The extras "id", "subId" and "kind" are the keys ReplyActivity reads. Its kind value
            // decides which endpoint receives the reply, and only kinds 10 to 13 send anything.
            Intent intent = new Intent(adapter.context, ReplyActivity.class);
            intent.putExtra("id", item.extraId);
            intent.putExtra("subId", item.subId);
            intent.putExtra("kind", item.kind);
            AppUtils.startActivityTracked(adapter.context, intent, view);
        }
    }
}
