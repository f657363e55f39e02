/*
 * Submit-button handler for AddVoteItemActivity that calls submitVote only when the form passes
 * both validation methods.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class AddVoteSubmitClickListener implements View.OnClickListener {
    final AddVoteItemActivity activity;

    AddVoteSubmitClickListener(AddVoteItemActivity activity2) {
        this.activity = activity2;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // && short-circuits, so checkItems runs only after checkInput returns true; if either
        // returns false, nothing is submitted.
        if (AddVoteItemActivity.checkInput(this.activity) && AddVoteItemActivity.checkItems(this.activity)) {
            AddVoteItemActivity.submitVote(this.activity);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
