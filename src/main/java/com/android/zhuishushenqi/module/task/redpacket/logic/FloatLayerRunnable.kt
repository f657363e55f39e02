/*
 * When run, shows a completed task's reward float layer, passing true so the withdraw banner is
 * skipped.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic

import com.sollalix.zhuishushenqi.model.virtualcoin.CompleteTaskBean

/**
 * 任务完成后延迟弹红包
 */
internal class FloatLayerRunnable(private val bean: CompleteTaskBean) : Runnable {

    override fun run() {
        TaskHelper.showFloatLayerAfterTaskComplete(true, bean)
    }
}
