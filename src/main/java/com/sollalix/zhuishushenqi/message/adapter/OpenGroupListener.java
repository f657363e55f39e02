/*
 * Opens a message group's detail screen when its row is tapped. It first enters the click
 * instrumentation hook and reports the group through `MessageStats`. It then starts
 * `MesDetailActivity` with the group and a title derived from it, using the adapter's context.
 */
package com.sollalix.zhuishushenqi.message.adapter;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.util.AppUtils;
import com.sollalix.zhuishushenqi.message.MessageStats;
import com.sollalix.zhuishushenqi.message.MessageTypes;
import com.sollalix.zhuishushenqi.message.activity.MesDetailActivity;
import com.sollalix.zhuishushenqi.model.message.HomePageModel;

@NBSInstrumented
class OpenGroupListener implements View.OnClickListener {
    /**
     * Kept only for its `context`, which starts the activity.
     */
    final MessageAdapter adapter;
    final HomePageModel.Data.MessageData data;

    OpenGroupListener(MessageAdapter adapter, HomePageModel.Data.MessageData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        String group = data.group;
        MessageStats.reportAction(group);
        Intent intent = new Intent(adapter.context, MesDetailActivity.class);
        // The detail screen receives the raw group under "group" and the display title from
        // `MessageTypes` under "title".
        intent.putExtra("group",data.group);
        intent.putExtra("title",MessageTypes.getTitleForType(group));
        AppUtils.startActivityTracked(adapter.context,intent,view);
    }
}
