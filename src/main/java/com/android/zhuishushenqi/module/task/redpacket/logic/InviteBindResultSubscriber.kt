/*
 * Handles the response to an invite-code bind. A missing or non-zero ecode shows the server
 * message, and success shows a prompt unless scene is 2. Success and error both clear the
 * in-memory invite code held by InviteHelper.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic

import com.android.zhuishushenqi.model.http.response.NormalSubscriber
import com.sollalix.zhuishushenqi.model.virtualcoin.InviteBindBean
import com.sollalix.zhuishushenqi.util.ToastUtil

/**
 * 绑定邀请码请求结果监听
 */
class InviteBindResultSubscriber internal constructor(private val scene: Int) : NormalSubscriber<InviteBindBean>() {

    @Override
    override fun onSuccess(bean: InviteBindBean) {
        val ecode = bean.ecode
        if (ecode == null || ecode.toInt() != 0) {
            ToastUtil.showToast(bean.message)
        } else {
            // scene is the tab index passed in by bindInviteAfterCopy, so tab 2 gets no success
            // toast.
            if (scene != 2) {
                ToastUtil.showToast("去福利社领取新人福利")
            }
        }
        // Clearing here means a later bindInviteAfterCopy finds no code in memory and sends no
        // request.
        InviteHelper.clearInviteCode(null)
    }

    @Override
    override fun onError(type: NormalSubscriber.ErrorType?, errorMsg: String?) {
        super.onError(type, errorMsg)
        InviteHelper.clearInviteCode(null)
        ToastUtil.showToast(errorMsg)
    }

}
