/*
 * Click handler for the follow control on another user's page. It hands the work to
 * OtherUserActivity.handleFollowClick between the instrumentation enter and exit calls and the
 * analytics click report; the activity is the only state it keeps.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class OtherUserFollowClickListener implements View.OnClickListener {

    final OtherUserActivity activity;

    OtherUserFollowClickListener(OtherUserActivity otherUserActivity) {
        this.activity=otherUserActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        OtherUserActivity.handleFollowClick(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
