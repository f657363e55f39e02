package com.android.zhuishushenqi.module.task.redpacket.logic;

import com.sollalix.zhuishushenqi.model.virtualcoin.CompleteTaskBean;

/**
 * Defers completion handling. It passes the captured bean to TaskHelper.showFloatLayerAfterTaskComplete, with
 * false as the flag argument.
 */
final class CompleteTaskRunnable implements Runnable {
    final CompleteTaskBean $bean;

    @Override
    public final void run() {
        TaskHelper.INSTANCE.showFloatLayerAfterTaskComplete(false, this.$bean);
    }

    CompleteTaskRunnable(CompleteTaskBean completeTaskBean) {
        this.$bean = completeTaskBean;
    }
}
