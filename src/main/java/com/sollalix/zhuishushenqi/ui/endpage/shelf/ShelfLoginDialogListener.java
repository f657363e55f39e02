/*
 * Handles the confirm button of the update-notification dialog from EndPageShelfHelper. It stores
 * the opt-out when the box is checked, opens the login screen from the held activity and then
 * closes the dialog.
 */
package com.sollalix.zhuishushenqi.ui.endpage.shelf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;

/**
 * 加入书架时提示是否同意书籍更新通知对话框点击监听器
 */
@NBSInstrumented
class ShelfLoginDialogListener implements View.OnClickListener {

    final CheckBox checkBox;
    final Activity activity;
    final AlertDialog dialog;

    ShelfLoginDialogListener(CheckBox checkBox, Activity activity, AlertDialog dialog) {
        this.checkBox = checkBox;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (checkBox.isChecked()) {
            // Uses the same key as the cancel path, so either button records the opt-out. Nothing
            // here ever writes true back.
            ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "add_update_notify_login", false);
        }
        // Login starts before the dismiss, so the held activity must still be usable when the
        // button is pressed.
        activity.startActivity(ZssqLoginActivity.createIntent(activity));
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
