/*
 * Keeps the protocol dialog's confirm button in step with its agreement checkbox: checking enables
 * the button and turns it red, and unchecking disables it and turns it gray.
 */
package com.android.zhuishushenqi.module.unreachedbook;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final TextView confirmView;
    final ProtocolDialog owner;

    AgreeCheckListener(ProtocolDialog protocolDialog, TextView confirmView_) {
        owner = protocolDialog;
        confirmView = confirmView_;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        confirmView.setBackgroundResource(
                isChecked ? R.drawable.red_round_button : R.drawable.gray_round_button);
        confirmView.setEnabled(isChecked);
        // The dismiss listener reads this flag, so it holds whatever the checkbox state was when
        // the dialog closed.
        owner.agreed = isChecked;
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
