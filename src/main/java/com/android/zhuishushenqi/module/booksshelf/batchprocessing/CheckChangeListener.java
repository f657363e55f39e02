/*
 * Watches the checkboxes on shelf rows and reports each state change to click analytics;
 * bindCheckBox attaches a new instance on every bind.
 */
package com.android.zhuishushenqi.module.booksshelf.batchprocessing;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final BookShelfAdapter adapter;

    CheckChangeListener(BookShelfAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if(isChecked && !this.adapter.allSelected) {
            boolean inEditMode = this.adapter.editMode;
        }
        // Runs whenever the state actually changes, including the programmatic setChecked calls
        // made during binding and by the row listeners.
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
    }
}
