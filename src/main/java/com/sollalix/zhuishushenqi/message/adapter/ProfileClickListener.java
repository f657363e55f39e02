/*
 * Opens the profile of the user who triggered a row, after reporting a stats event for that row.
 */
package com.sollalix.zhuishushenqi.message.adapter;

import android.content.Intent;
import android.view.View;

import app.util.AppUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.message.MessageStats;
import com.sollalix.zhuishushenqi.model.message.DetailMesListModel;

@NBSInstrumented
class ProfileClickListener implements View.OnClickListener {
    final DetailMesAdapter adapter;
    final DetailMesListModel.Data item;

    ProfileClickListener(DetailMesAdapter adapter, DetailMesListModel.Data item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The id reported depends on type: follow rows use the trigger user's _id, like rows use
        // subId, and comment rows use extraId. Any other type reports nothing.
        if (adapter.type.equals("follow")) {
            MessageStats.reportActivation(adapter.type, item.triggerEx._id);
        }
        if (adapter.type.equals("like")) {
            MessageStats.reportActivation(adapter.type, item.subId);
        }
        if (adapter.type.equals("comment")) {
            MessageStats.reportActivation(adapter.type, item.extraId);
        }
        // The profile is always opened with the trigger user's _id, whatever the type.
        Intent parse = new Intent(adapter.context, PersonalMesActivity.class);
        parse.putExtra("user_id", item.triggerEx._id);
        AppUtils.startActivityTracked(adapter.context, parse, view);
    }
}
