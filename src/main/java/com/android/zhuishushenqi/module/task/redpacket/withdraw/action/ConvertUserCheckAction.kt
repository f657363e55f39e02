/*
 * Checks the user's conversion account and branches on it: firstAction runs only when the lookup
 * succeeds and reports a WeChat binding, and secondAction runs on an error, a null result, a
 * failed lookup or a missing binding.
 */
package com.android.zhuishushenqi.module.task.redpacket.withdraw.action

import com.android.zhuishushenqi.apimanager.ConvertApiManager
import com.android.zhuishushenqi.model.http.response.NormalSubscriber
import com.android.zhuishushenqi.rx.RxTransformers
import com.sollalix.zhuishushenqi.model.virtualcoin.ConvertUserResult
import com.sollalix.zhuishushenqi.util.AppHelper

class ConvertUserCheckAction constructor(firstAction: WithdrawAction?, secondAction: WithdrawAction?) : BaseWithdrawAction(firstAction, secondAction) {

    override fun execute() {
        // With no token the let yields null, no request is sent and neither follow-up action runs.
        val flowable = AppHelper.getToken()?.let {
            ConvertApiManager.getInstance().api.getConvertUser(it, "com.android.sys.ctscom.kyy.mlxx")
                .compose(RxTransformers.applySchedulers())
        }
        flowable?.subscribe(object : NormalSubscriber<Any>() {
            override fun onError(errorType: ErrorType, errorMsg: String) {
                secondAction?.execute()
            }

            override fun onSuccess(o: Any?) {
                val result = o as ConvertUserResult?
                if (null == result || !result.isSuccessful || !result.isBindWeixin) {
                    secondAction?.execute()
                } else {
                    firstAction?.execute()
                }
            }
        })
    }
}
