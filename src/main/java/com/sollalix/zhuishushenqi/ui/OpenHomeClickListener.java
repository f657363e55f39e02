/*
 * Click handler that leaves the preference activity for the home screen: it shows that activity's
 * progress dialog, starts HomeActivity with a tab index extra of 1, and finishes the preference
 * activity, between instrumentation and tracking calls.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

@NBSInstrumented
class OpenHomeClickListener implements View.OnClickListener {
    final UserPreferenceBookActivity activity;

    OpenHomeClickListener(UserPreferenceBookActivity activity) {
        this.activity=activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.showProgressDialog();
        Intent i = HomeActivity.createIntent(activity);
        i.putExtra("home_tab_index", 1);
        activity.startActivity(i);
        // Finishing after startActivity removes this screen from the back stack, so going back
        // from home does not return to it.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }


}
