/*
 * Handles a click on a dialog button by closing the dialog, starting LogoutCancelActivity with the
 * token it was built with, and recording event "971" with param1 "1". LogoutConfirmListener
 * records the same event with param1 "0", so that value is what separates the two buttons in the
 * recorded data.
 */
package com.android.zhuishushenqi.module.login.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.module.logout.LogoutCancelActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.HashMap;

@NBSInstrumented
class LogoutCancelListener implements View.OnClickListener {
    final AlertDialog dialog;
    final String token;
    final Activity activity;

    LogoutCancelListener(AlertDialog dialog, String token, Activity activity) {
        this.dialog = dialog;
        this.token = token;
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dialog.dismiss();
        Intent _intent = new Intent();
        // Whatever reads this token from the intent must use the same key string "off_token".
        _intent.putExtra("off_token", token);
        _intent.setClass(activity, LogoutCancelActivity.class);
        activity.startActivity(_intent);
        HashMap<String, String> map = new HashMap<>();
        map.put("param1", "1");
        AppHelper.recordEventWithParams("971", AppHelper.buildEventId(), null, map);
        // The tracking call and the exit hook run last, pairing with the enter hook at the top, so
        // any new step belongs between them.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

}
