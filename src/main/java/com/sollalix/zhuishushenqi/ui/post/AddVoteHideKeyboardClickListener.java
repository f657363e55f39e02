/*
 * Click handler that closes the soft keyboard tied to the vote body field and hides the edit
 * layout, bracketed by the instrumentation enter and exit calls and the analytics click report.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class AddVoteHideKeyboardClickListener implements View.OnClickListener {
    final AddVoteActivity activity;

    AddVoteHideKeyboardClickListener(AddVoteActivity addVoteActivity) {
        this.activity=addVoteActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Hiding uses contentEdit's window token, so it works whichever view was clicked.
        activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
        activity.editLayout.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
