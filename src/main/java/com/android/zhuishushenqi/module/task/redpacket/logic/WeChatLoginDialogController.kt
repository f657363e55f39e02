/*
 * Starts a WeChat login from a dialog and, when the bus delivers the result, opens the agreement
 * with the returned uid and token. startWeChatLogin must run first. It checks that WeChat is
 * installed, registers this instance on the Otto bus at most once, records the login type, account
 * type, account token and source, and then starts the login. onWXLoginResult unregisters, clears
 * the loading state, and on a TaskExecutor task either opens the agreement or shows the event's
 * error message. The Activity is held weakly, so get() may return null at any later step.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic

import android.app.Activity
import android.widget.Toast
import app.analytics.user.UserReporter
import com.sollalix.zhuishushenqi.util.LogUtil
import com.squareup.otto.Subscribe
import com.android.zhuishushenqi.model.event.WXLoginResultEvent
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper
import com.android.zhuishushenqi.module.login.AccountLoginManager
import com.android.zhuishushenqi.module.login.LoginConstants
import com.android.zhuishushenqi.module.login.helper.AgreementHelper
import com.android.zhuishushenqi.module.login.helper.LoginSourceHolder
import com.sollalix.zhuishushenqi.event.BusHolder
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper
import com.sollalix.zhuishushenqi.plugin.social.wechat.WeChatManager
import com.sollalix.zhuishushenqi.plugin.social.wechat.share.WeChatShareHelper
import com.sollalix.zhuishushenqi.util.ToastUtil
import java.lang.ref.WeakReference
import com.android.base.TaskExecutor

/**
 * 发起微信登录并处理登录结果
 */
class WeChatLoginDialogController(curActivity: Activity?) {

    /**
     * Keeps bus registration paired: startWeChatLogin registers only while this is false, and
     * onWXLoginResult unregisters only while it is true and then resets it.
     */
    private var registered = false
    private val activityRef: WeakReference<Activity> = WeakReference(curActivity)

    fun startWeChatLogin(source: LoginConstants.Source?) {
        val activity = activityRef.get()
        LogUtil.info("WeChatBind", "WeChatLoginDialogController callWeiXinClient activity=$activity")
        WeChatManager.getInstance().setActivity(activity)
        // This return happens before registration, so no login result is listened for.
        if (!CommonHelper.isWechatInstalled()) {
            Toast.makeText(activity, "请安装微信客户端后重试", Toast.LENGTH_SHORT).show()
            return
        }
        // A registration failure is only printed. The login still starts, but its result event
        // will not reach this instance.
        try {
            if (!registered) {
                BusHolder.getBus().register(this)
                registered = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogUtil.info("WeChatBind", "WeChatLoginDialogController requestWXLogin")
        UserReporter.getInstance().setLoginType("微信")
        AccountLoginManager.getInstance().setAccountType(1)
        AccountLoginManager.getInstance().setToken(LocalBookHelper.toAccountCode(1))
        // These values are all set before startLogin, so they are in place before the login flow
        // begins.
        LoginSourceHolder.getInstance().setSource(source)
        WeChatShareHelper.getInstance().startLogin()
    }

    @Subscribe
    fun onWXLoginResult(event: WXLoginResultEvent) {
        try {
            if (registered) BusHolder.getBus().unregister(this)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Reset even when unregister threw, so the next startWeChatLogin registers again.
        registered = false
        AgreementHelper.setLoading(false, activityRef.get())
        // When the event carries user info, the agreement opens with its uid and token, and the
        // early return skips the toast. Otherwise the event's error message is shown.
        TaskExecutor.getInstance().execute {
            val wXLoginResult = event.socialLoginUserInfo
            wXLoginResult?.let {
                AgreementHelper.openAgreement(activityRef.get(), it.uid, wXLoginResult.token)
                return@execute
            }
            ToastUtil.showToast(event.errorMsg)
        }
    }

}
