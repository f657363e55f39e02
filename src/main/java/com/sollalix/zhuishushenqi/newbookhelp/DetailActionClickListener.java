/*
 * Opens the question detail page's more-actions menu when its view is tapped. All the menu logic
 * sits in the activity's static showMoreMenu; the listener only forwards the activity it was built
 * with.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class DetailActionClickListener implements android.view.View.OnClickListener {

    final NewBookHelpQuestionDetailActivity activity;

    DetailActionClickListener(NewBookHelpQuestionDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Static helper on the activity, passed the activity explicitly rather than called on it.
        NewBookHelpQuestionDetailActivity.showMoreMenu(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

        NBSActionInstrumentation.onClickEventExit();
    }
}
