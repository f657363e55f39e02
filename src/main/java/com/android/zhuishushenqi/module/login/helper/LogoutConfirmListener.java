/*
 * Handles a click on the confirming dialog button: it closes the dialog, hands the activity to
 * LogoutHelper.clearLoginState, and records event "971" with param1 "0". The enter and exit
 * instrumentation hooks wrap the whole handler.
 */
package com.android.zhuishushenqi.module.login.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.android.zhuishushenqi.module.logout.LogoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.HashMap;

@NBSInstrumented
class LogoutConfirmListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Activity activity;

    LogoutConfirmListener(AlertDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dialog.dismiss();
        // Login state is cleared only after dismiss, so the dialog is already closed at that
        // point. Param1 "0" below marks this branch apart from the cancel button's "1".
        LogoutHelper.clearLoginState(activity);
        HashMap<String, String> map = new HashMap<>();
        map.put("param1", "0");
        AppHelper.recordEventWithParams("971", AppHelper.buildEventId(), null, map);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

}
