/*
 * Popup show condition shared through INSTANCE, whose shouldShow always answers false.
 */
package com.android.zhuishushenqi.module.task.redpacket.withdraw.action;

import com.android.zhuishushenqi.widget.PopupDialog;

final class NeverShowCondition implements PopupDialog.ShowCondition {
    public static final NeverShowCondition INSTANCE = new NeverShowCondition();

    NeverShowCondition() {
    }

    @Override
    public final boolean shouldShow() {
        return false;
    }
}
