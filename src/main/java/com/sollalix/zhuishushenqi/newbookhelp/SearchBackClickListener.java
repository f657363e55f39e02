/*
 * Back button handler for the search screen: it finishes the search activity, closing the screen,
 * between the click tracking enter and exit calls.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class SearchBackClickListener implements View.OnClickListener {

    final NewBookHelpSearchActivity activity;

    SearchBackClickListener(NewBookHelpSearchActivity newBookHelpSearchActivity) {
        this.activity = newBookHelpSearchActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The activity reference is final and set once in the constructor, so this always finishes
        // the screen that created the handler.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
