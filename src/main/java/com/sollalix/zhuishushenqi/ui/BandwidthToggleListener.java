/*
 * Flips the stored "save_bandwidth" preference each time the settings row is clicked, then redraws
 * the row's check icon to show the new value. The preference defaults to false, so the first click
 * stores true and shows the checked icon.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

@NBSInstrumented
class BandwidthToggleListener implements View.OnClickListener {
    final SettingsActivity activity;

    BandwidthToggleListener(SettingsActivity settingsaActivity) {
        this.activity = settingsaActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Boolean valueOf = Boolean.valueOf(ToastUtil.getBoolean(this.activity, "save_bandwidth", false));
        ToastUtil.putBoolean(this.activity, "save_bandwidth", true ^ valueOf);
        // The icon follows the new value, which is the inverse of the one just read: reading true
        // gives the unchecked icon.
        this.activity.saveBandwidthCheckView.setImageResource(valueOf ? R.drawable.ic_check_button_false
                : R.drawable.ic_check_button_true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
