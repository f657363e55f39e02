/*
 * Opens the welfare center with no checks. The context must be an Activity, or the cast throws
 * ClassCastException.
 */
package com.android.zhuishushenqi.withdraw.launcher;

import android.app.Activity;
import android.content.Context;

import com.android.zhuishushenqi.module.task.redpacket.withdraw.action.WelfareCenterAction;

public class DirectWithdrawLauncher implements WithdrawLauncher {
    @Override
    public void launch(Context context) {
        WelfareCenterAction action = new WelfareCenterAction((Activity) context);
        action.execute();
    }
}
