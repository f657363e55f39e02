/*
 * Click handler for the settings button of PermissionActivity's permission dialog: it opens the
 * app's system settings page for that activity and then dismisses the dialog, wrapped between the
 * instrumentation enter/exit calls and click tracking.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.AppHelper;

@NBSInstrumented
class OpenAppSettingsClickListener implements View.OnClickListener {
    final PermissionActivity permissionActivity;
    final Dialog dialog;

    OpenAppSettingsClickListener(PermissionActivity permissionActivity, Dialog dialog){
        this.permissionActivity=permissionActivity;
        this.dialog=dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AppHelper.openAppSettings(permissionActivity);
        // Dismissing after opening settings also fires the dismiss listener that
        // PermissionActivity attaches when it is not forced.
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

}
