/*
 * Handles the cancel button of the update-notification dialog built by EndPageShelfHelper. If the
 * do-not-notify box is checked, it stores false under add_update_notify_login and then closes the
 * dialog.
 */
package com.sollalix.zhuishushenqi.ui.endpage.shelf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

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
class AddShelfDialogListener implements View.OnClickListener {

    final CheckBox checkBox;
    final AlertDialog dialog;

    AddShelfDialogListener(CheckBox checkBox, AlertDialog dialog) {
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the whole handler, so both run on every
        // click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (checkBox.isChecked()) {
            // addBookToShelf reads this key with a default of true, so writing false stops the
            // dialog for later adds. Nothing here sets it back to true.
            ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "add_update_notify_login", false);
        }
        // The dialog closes whether or not the box was checked.
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
