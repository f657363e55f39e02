/*
 * Turns a task list response into read-withdraw task beans and records in TaskHelper where the
 * user stands in that sequence. Matching tasks are converted, sorted by the bean's own ordering,
 * then scanned to find the last claimed reward and the first task not yet done or not yet claimed.
 * The server read time is stored as well. It returns true only when the response has data and
 * ecode 0; otherwise the TaskHelper fields keep their old values.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic

import com.sollalix.zhuishushenqi.util.LogUtil
import com.android.zhuishushenqi.redpacket.readtask.ReadWithDrawTaskBean
import com.sollalix.zhuishushenqi.model.virtualcoin.TaskListBean

import io.reactivex.functions.Function

import java.util.ArrayList

/**
 * 获取阅读提现任务状态
 */
internal class ReadWithdrawTaskMapper : Function<TaskListBean, Boolean> {


    @Throws(Exception::class)
    override fun apply(taskListBean: TaskListBean): Boolean {
        LogUtil.info("TaskHelper", "getReadWithDrawTaskListFlowable result=" + Thread.currentThread())
        if (taskListBean.data != null && taskListBean.ecode == 0) {
            val readWithDrawTaskBeans = ArrayList<ReadWithDrawTaskBean>()
            for (bean in taskListBean.data) {
                var readBean: ReadWithDrawTaskBean? = null
                // Only read tasks with an id and an adapter value qualify; any other entry
                // produces no bean.
                if (bean != null && bean.action != null && bean.action.contains(TaskHelper.READ_ACTION) && bean._id != null && bean.adapter != null) {
                    try {
                        var num = 0
                        val rewardConfig = bean.rewardConfig
                        if (rewardConfig != null) {
                            for (b in rewardConfig) {
                                // Takes the first money-type reward amount; if there is none, num
                                // stays 0.
                                if (b != null && TaskHelper.REWARD_TYPE_MONEY == b.type) {
                                    num = b.num
                                    break
                                }
                            }
                        }
                        // adapter is multiplied by 60, so "30" gives 1800. A non-numeric adapter
                        // throws, which is caught below, and that task is dropped.
                        val time = 60L * Integer.parseInt(bean.adapter)
                        readBean = ReadWithDrawTaskBean(bean._id, time, num, bean.received, bean.taskStatus)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                if (readBean != null) {
                    readWithDrawTaskBeans.add(readBean)
                }
            }
            // sort uses ReadWithDrawTaskBean's natural ordering, and the scan below depends on
            // that order.
            readWithDrawTaskBeans.sort()
            TaskHelper.lastReceivedReadBean = null
            TaskHelper.firstUnReceivedReadBean = null
            // Example: received, received, done-but-unclaimed gives first = the third bean and
            // last = null. Received, then not done, gives last = the first bean and first = the
            // second. If every task is received, first stays null and last is the final bean.
            for (taskBean in readWithDrawTaskBeans) {
                if (!taskBean.getTaskStatus()) {
                    TaskHelper.firstUnReceivedReadBean = taskBean
                    break
                } else if (!taskBean.isReceived()) {
                    TaskHelper.firstUnReceivedReadBean = taskBean
                    TaskHelper.lastReceivedReadBean = null
                    break
                } else {
                    TaskHelper.lastReceivedReadBean = taskBean
                }
            }
            TaskHelper.readTime = taskListBean.readTime
            LogUtil.info("TaskHelper", "getTaskListFlowable end sLastReceivedReadBean=" + TaskHelper.lastReceivedReadBean + " sFirstUnReceivedReadBean=" + TaskHelper.firstUnReceivedReadBean)
            return true
        }
        return false

    }
}
