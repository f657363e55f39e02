/*
 * Click handler on the settings screen that flips a stored boolean preference and sets a check
 * icon to match. It acts only when another preference key is present. Every click is wrapped in
 * instrumentation enter and exit calls and reported to the analytics helper, whether or not the
 * toggle ran.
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
class BookNoticeToggleListener implements View.OnClickListener {
    final SettingsActivity activity;

    BookNoticeToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Nothing is toggled unless "update_notice_key" exists in preferences.
        if (ToastUtil.containsPref(this.activity, "update_notice_key")) {
            Boolean bookNoticeSettings = Boolean.valueOf(ToastUtil.getBoolean(this.activity, "settings_book_notice_dot", false));
            ToastUtil.putBoolean(this.activity, "settings_book_notice_dot", !bookNoticeSettings.booleanValue());
            // The icon is chosen from the old value. If it was true, the new value is false and
            // the unchecked icon is shown, and the other way round.
            this.activity.bookNoticeCheckView.setImageResource(bookNoticeSettings.booleanValue() ? R.drawable.ic_check_button_false : R.drawable.ic_check_button_true);
            bookNoticeSettings.booleanValue();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
