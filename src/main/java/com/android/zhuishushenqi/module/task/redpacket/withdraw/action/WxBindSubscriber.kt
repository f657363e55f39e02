/*
 * Handles the response to the WeChat bind request posted by WeChatBindAction and continues that
 * action's chain. firstAction runs when the bind is ok; secondAction runs on an error or a
 * rejected bind, after a toast in each case.
 */
package com.android.zhuishushenqi.module.task.redpacket.withdraw.action

import com.android.zhuishushenqi.model.http.response.NormalSubscriber
import com.sollalix.zhuishushenqi.model.UserBindResult
import com.sollalix.zhuishushenqi.util.ToastUtil
import com.sollalix.zhuishushenqi.util.LogUtil
class WxBindSubscriber internal constructor(private val bindAction: WeChatBindAction) : NormalSubscriber<Any>() {

    override fun onError(errorType: ErrorType, errorMsg: String) {
        LogUtil.error("WeChatBind", "WxBindAction postConvertBind onError errorMsg=$errorMsg")
        ToastUtil.showToast("授权失败$errorMsg")
        bindAction.secondAction?.execute()
    }

    override fun onSuccess(o: Any?) {
        val result = o as UserBindResult?
        LogUtil.debug("WeChatBind", "WxBindAction postConvertBind result=$result")
        // A null result shows nothing and runs neither action.
        result?.apply {
            if (isOk) {
                bindAction.firstAction?.execute()
            } else {
                // This one error code gets its own fixed message, and any other code uses the
                // server's message.
                if (ecode == 120018) {
                    ToastUtil.showToast("授权失败，该微信号已在其他追书账户上授权提现使用")
                } else {
                    val msg = "授权失败$message"
                    ToastUtil.showToast(msg)
                }
                bindAction.secondAction?.execute()
            }
        }
    }
}
