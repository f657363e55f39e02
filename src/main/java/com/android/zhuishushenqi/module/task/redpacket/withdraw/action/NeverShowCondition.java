package com.android.zhuishushenqi.module.task.redpacket.withdraw.action;

import common.base.util.BaseDialog;

/**
 * Stateless singleton whose shouldShow always returns false.
 */
final class NeverShowCondition implements BaseDialog.ShowCondition {
    public static final NeverShowCondition INSTANCE = new NeverShowCondition();

    NeverShowCondition() {
    }

    @Override
    public final boolean shouldShow() {
        return false;
    }
}
