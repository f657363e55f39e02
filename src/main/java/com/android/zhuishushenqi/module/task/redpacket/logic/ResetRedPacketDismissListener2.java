/*
 * Behaves the same as the other reset listener: on any dialog dismissal it sets InviteHelper's
 * popup-showing flag back to false.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic;

import android.content.DialogInterface;

final class ResetRedPacketDismissListener2 implements DialogInterface.OnDismissListener {
    public static final ResetRedPacketDismissListener2 INSTANCE = new ResetRedPacketDismissListener2();

    ResetRedPacketDismissListener2() {
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        InviteHelper.INSTANCE.setPopupShowing(false);
    }
}
