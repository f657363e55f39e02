/*
 * Dialog dismiss listener shared through its singleton INSTANCE; every dismissal resets
 * InviteHelper's popup-showing flag to false, so the next popup may be shown.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic;

import android.content.DialogInterface;

final class ResetRedPacketDismissListener implements DialogInterface.OnDismissListener {
    public static final ResetRedPacketDismissListener INSTANCE = new ResetRedPacketDismissListener();

    ResetRedPacketDismissListener() {
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        InviteHelper.INSTANCE.setPopupShowing(false);
    }
}
