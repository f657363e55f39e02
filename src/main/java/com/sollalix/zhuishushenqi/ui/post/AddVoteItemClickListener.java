/*
 * Click handler for AddVoteItemActivity's add control that calls the activity's static addItem
 * with the stored activity. Instrumentation enter and exit calls wrap the handler, and the click
 * is passed to the analytics tracker before the exit call.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class AddVoteItemClickListener implements View.OnClickListener {
    final AddVoteItemActivity activity;

    AddVoteItemClickListener(AddVoteItemActivity activity2) {
        this.activity = activity2;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The work is delegated to a static method on the activity, so this listener holds no
        // state beyond the activity reference.
        AddVoteItemActivity.addItem(this.activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
