/*
 * Handles the result of a complete-task request for the new-user task. On success the bean is
 * logged, then a coroutine on the main dispatcher records the "rw-newuser-reward" state through
 * TaskHelper when ecode is 0. Errors and completion are only logged.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic

import com.android.zhuishushenqi.model.http.response.NormalSubscriber
import com.sollalix.zhuishushenqi.model.virtualcoin.CompleteTaskBean
import com.sollalix.zhuishushenqi.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 完成任务请求结果监听
 */
class CompleteTaskSubscriber internal constructor(private val taskId: Long) : NormalSubscriber<CompleteTaskBean>() {

    @Override
    override fun onSuccess(t: CompleteTaskBean) {
        val bean = t
        LogUtil.info("LoginGuideHelper","doneNewTaskAfterLoginFromRedPacketGuide postCompleteTask t=$bean")
        // The state update is posted to the main dispatcher, so it runs after onSuccess has
        // returned rather than on the thread the subscriber was called on.
        GlobalScope.launch(Dispatchers.Main) {
            doneNewTaskAfterLoginFromRedPacketGuideSuccess(bean)
        }
    }

    @Override
    override fun onError(type: NormalSubscriber.ErrorType?, errorMsg: String?) {
        LogUtil.info("LoginGuideHelper","doneNewTaskAfterLoginFromRedPacketGuide onError errorMsg=$errorMsg")
    }

    @Override
    override fun onComplete() {
        super.onComplete()
        LogUtil.info("LoginGuideHelper","doneNewTaskAfterLoginFromRedPacketGuide onComplete")
    }

}

/**
 * 新人任务完成（ecode 0）后记下任务状态
 */
private fun doneNewTaskAfterLoginFromRedPacketGuideSuccess(bean: CompleteTaskBean) {
    // Any non-zero ecode leaves the stored task state untouched.
    if (bean.ecode == 0) {
        TaskHelper.putState("rw-newuser-reward", true)
    }
}
