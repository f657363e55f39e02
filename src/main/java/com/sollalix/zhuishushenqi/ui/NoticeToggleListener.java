/*
 * Flips the stored "update_notice_key" preference when its settings row is clicked, redraws that
 * row's icon, and keeps the book notice row in step with it. The new value is the inverse of the
 * one read, which defaults to false. The book notice row is then either forced off along with its
 * stored dot flag, or redrawn from that flag.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.push.PushSubscribeManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

@NBSInstrumented
class NoticeToggleListener implements View.OnClickListener {
    final SettingsActivity activity;

    NoticeToggleListener(SettingsActivity settingsaActivity) {
        this.activity = settingsaActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Reading false (the default) stores true and shows the checked icon, while reading true
        // stores false.
        Boolean valueOf = Boolean.valueOf(ToastUtil.getBoolean(this.activity, "update_notice_key", false));
        ToastUtil.putBoolean(this.activity, "update_notice_key", true ^ valueOf);
        this.activity.updateNoticeCheckView.setImageResource(valueOf ? R.drawable.ic_check_button_false : R.drawable.ic_check_button_true);
        SettingsActivity settingsaActivity = this.activity;
        settingsaActivity.getClass();
        if (!valueOf) {
            PushSubscribeManager manager = PushSubscribeManager.getInstance();
            settingsaActivity.getApplicationContext();
            manager.getClass();
        } else {
            PushSubscribeManager manager = PushSubscribeManager.getInstance();
            settingsaActivity.getApplicationContext();
            manager.getClass();
        }
        // Turning update notices off also clears the book notice dot flag and unchecks that row.
        // Turning them on restores the row from the stored dot flag, which defaults to false.
        if (valueOf.booleanValue()) {
            this.activity.bookNoticeCheckView.setImageResource(valueOf ? R.drawable.ic_check_button_false : R.drawable.ic_check_button_true);
            ToastUtil.putBoolean(this.activity, "settings_book_notice_dot", false);
        } else {
            // The flag is only read here and re-enabling does not change it, so after an earlier
            // disable wrote false the row shows unchecked.
            boolean w = ToastUtil.getBoolean(this.activity, "settings_book_notice_dot", false);
            this.activity.bookNoticeCheckView.setImageResource(w ? R.drawable.ic_check_button_true : R.drawable.ic_check_button_false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
