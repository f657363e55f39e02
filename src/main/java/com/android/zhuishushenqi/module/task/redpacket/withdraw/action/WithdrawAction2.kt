/*
 * Submits a withdrawal request of type cpt_weixin for the configured level and passes the server's
 * result on. setLevel must be called before execute, or level stays 0. On success the result is
 * handed to firstAction when it is a result-taking action, and then firstAction runs. The
 * red-packet state is refreshed only when the withdrawal succeeded.
 */
package com.android.zhuishushenqi.module.task.redpacket.withdraw.action

import com.android.zhuishushenqi.apimanager.ConvertApiManager
import com.android.zhuishushenqi.model.http.response.NormalSubscriber
import com.android.zhuishushenqi.module.task.redpacket.logic.TaskHelper
import com.android.zhuishushenqi.rx.RxTransformers
import com.sollalix.zhuishushenqi.model.WithdrawInfo
import com.sollalix.zhuishushenqi.model.WithdrawResult
import com.sollalix.zhuishushenqi.util.AppHelper
import com.sollalix.zhuishushenqi.util.LogUtil
import com.sollalix.zhuishushenqi.util.ToastUtil
import analytics.ExtDataProvider
class WithdrawAction2 constructor(firstAction: WithdrawAction?) : BaseWithdrawAction(firstAction) {

    private var level: Int = 0

    fun setLevel(level: Int): WithdrawAction2 {
        this.level = level
        return this
    }
    override fun execute() {
        // Copied to a local because inside apply below, level and token resolve to WithdrawInfo's
        // own properties, so assigning the outer names directly would set each field to itself.
        val lev = level
        val flowable = AppHelper.getToken()?.let { token2 ->
            val withdrawInfo = WithdrawInfo().apply {
                appName = "shiyuan"
                packageName = "com.android.sys.ctscom.kyy.mlxx"
                extData = ExtDataProvider.getExtData()?.toString()
                token = token2
                level = lev
                withdrawType = "cpt_weixin"
            }
            ConvertApiManager.getInstance().api.postConvertWithdraw(withdrawInfo)
                .compose(RxTransformers.applySchedulers())
        }
        flowable?.subscribe (object : NormalSubscriber<Any>() {
            override fun onError(errorType: ErrorType, errorMsg: String) {
                // On failure only the error message is shown, and no chained action runs.
                ToastUtil.showToast(errorMsg)
            }

            override fun onSuccess(any: Any?) {
                val result = any as WithdrawResult?
                LogUtil.info("WxWithdraw", "result: $result")
                // A null result runs nothing.
                result?.apply {
                    if (firstAction is WithdrawResultAction) {
                        (firstAction as WithdrawResultAction).setResult(result)
                    } else if (firstAction is WithdrawResultDialogAction) {
                        (firstAction as WithdrawResultDialogAction).setResult(result)
                    }
                    firstAction?.execute()
                    if (isSuccessful) {
                        TaskHelper.refreshRedPacketState()
                    }
                }
            }

        })
    }
}
