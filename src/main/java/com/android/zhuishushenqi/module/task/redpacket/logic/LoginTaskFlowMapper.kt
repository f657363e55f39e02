/*
 * After login, maps an upstream "is invited user" flag to a follow-up stream. For an invited user,
 * it starts the new-user task report through TaskHelper on the main thread and returns an empty
 * Flowable. Otherwise it posts a "rw-newuser-reward" complete-task request itself and maps the
 * result with CompleteTaskMapper. So the caller gets an empty stream, a mapped request stream, or
 * null when there is no token.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic

import com.android.zhuishushenqi.apimanager.GoldCoinNewApiManager
import com.android.zhuishushenqi.rx.RxTransformers
import com.sollalix.zhuishushenqi.cps.ChannelHelper
import com.sollalix.zhuishushenqi.model.virtualcoin.CompleteTaskRequestBean
import com.sollalix.zhuishushenqi.util.AppHelper
import app.info.AppInfoHolder
import com.sollalix.zhuishushenqi.util.LogUtil
import analytics.ExtDataProvider
import io.reactivex.Flowable
import io.reactivex.functions.Function
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 新人福利+红包邀请 账号登录后完成新人任务
 */
class LoginTaskFlowMapper internal constructor(private val taskId: Long) : Function<Boolean, Flowable<*>?> {

    @Override
    override fun apply(isInviteUser: Boolean): Flowable<*>? {
        LogUtil.debug(
            "LoginGuideHelper",
            "doneNewTaskAfterLoginFromRedPacketGuide sIsInviteUser=$isInviteUser"
        )
        // The report runs outside the returned stream, so its result reaches
        // CompleteTaskSubscriber rather than the caller.
        if (isInviteUser) {
            // 被邀新用户
            GlobalScope.launch(Dispatchers.Main) {
                doneNewTaskAfterLoginFromRedPacketGuideRequest()
            }
            // The empty stream completes at once, so downstream sees no item for invited users.
            return Flowable.empty<Any>()
        } else {
            // 老用户
            LogUtil.info("TaskHelper", "postCompleteNewTaskRequestThenCheckFloatLayer")
            val action = "rw-newuser-reward"
            val token = AppHelper.getToken()
            // Without a token no request is built, and apply returns null instead of a Flowable.
            val completeTaskFlowable = if (token != null) {
                val channel = ChannelHelper.getChannel()
                val extData: JSONObject? = ExtDataProvider.getExtData()
                val extDataStr = extData?.toString()
                val versionName = AppInfoHolder.getInstance().versionName
                // Channel, ext data and version are read when apply runs; missing ext data is
                // passed as null.
                val request = CompleteTaskRequestBean(
                    action, channel, null, extDataStr, null,
                    2001, versionName, "com.android.sys.ctscom.kyy.mlxx", null
                )
                // The request runs with the scheduler transform applied, and its result is mapped
                // by CompleteTaskMapper.
                GoldCoinNewApiManager.getInstance().api.postCompleteTask(token, "", request)
                    .compose(RxTransformers.applySchedulers())
            } else {
                null
            }
            // The ?. keeps the null from the no-token branch instead of mapping.
            return completeTaskFlowable?.map(CompleteTaskMapper)
        }
    }

}

/**
 * 被邀新用户：上报新人任务，结果交给 CompleteTaskSubscriber
 */
private fun doneNewTaskAfterLoginFromRedPacketGuideRequest() {
    // Subscribes at once to TaskHelper's stream; CompleteTaskSubscriber records the task state
    // when ecode is 0.
    TaskHelper.getCompleteNewUserTaskFlowable().subscribe(CompleteTaskSubscriber(0L))
}
