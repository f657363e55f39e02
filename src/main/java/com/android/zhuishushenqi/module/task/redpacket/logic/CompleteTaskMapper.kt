package com.android.zhuishushenqi.module.task.redpacket.logic

import base.core.util.Logger
import base.core.util.ThreadHelper
import com.sollalix.zhuishushenqi.model.virtualcoin.CompleteTaskBean

import io.reactivex.functions.Function

internal object CompleteTaskMapper : Function<CompleteTaskBean, CompleteTaskBean> {

    @Throws(Exception::class)
    override fun apply(t: CompleteTaskBean): CompleteTaskBean {
        Logger.debug("TaskHelper", "postCompleteNewTaskRequestThenCheckFloatLayer newUserFlowable map t=$t")
        // The float layer is scheduled 3000 ms later for every emitted bean. The bean passes
        // through unchanged.
        ThreadHelper.postDelayed(FloatLayerRunnable(t), 3000L)
        return t
    }
}
