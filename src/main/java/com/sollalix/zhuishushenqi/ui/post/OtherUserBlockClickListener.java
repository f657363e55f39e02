/*
 * Click handler for the block control on another user's page. It hands the work to
 * OtherUserActivity.handleBlockClick between the instrumentation enter and exit calls and the
 * analytics click report; the activity is the only state it keeps.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class OtherUserBlockClickListener implements View.OnClickListener {
    final OtherUserActivity activity;

    OtherUserBlockClickListener(OtherUserActivity otherUserActivity) {
        this.activity=otherUserActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        OtherUserActivity.handleBlockClick(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
