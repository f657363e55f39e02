/*
 * Passes a new-user task completion result through unchanged and schedules the reward float layer
 * to show on the main thread three seconds later.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic

import com.sollalix.zhuishushenqi.util.LogUtil
import com.sollalix.zhuishushenqi.model.virtualcoin.CompleteTaskBean

import io.reactivex.functions.Function
import com.sollalix.zhuishushenqi.util.cache.CommonUtils

internal object CompleteTaskMapper : Function<CompleteTaskBean, CompleteTaskBean> {

    @Throws(Exception::class)
    override fun apply(t: CompleteTaskBean): CompleteTaskBean {
        LogUtil.debug("TaskHelper", "postCompleteNewTaskRequestThenCheckFloatLayer newUserFlowable map t=$t")
        // The delayed call is only queued here, so map returns at once and the stream is not held
        // up.
        CommonUtils.runOnMainThreadDelayed(FloatLayerRunnable(t), 3000L)
        return t
    }
}
