/*
 * Binds the user's WeChat account to the conversion service in two stages. First, execute starts a
 * WeChat login and subscribes this object to the event bus. Then onWXLoginResult receives the
 * login result, posts the bind request and unsubscribes. The registered flag is the state shared
 * between the two stages, so the bus holds this object at most once at a time. The bind response
 * goes to WxBindSubscriber, which runs firstAction or secondAction.
 */
package com.android.zhuishushenqi.module.task.redpacket.withdraw.action

import android.app.Activity
import android.widget.Toast
import com.android.zhuishushenqi.apimanager.ConvertApiManager
import com.android.zhuishushenqi.rx.RxTransformers
import com.android.zhuishushenqi.model.event.WXLoginResultEvent
import com.sollalix.zhuishushenqi.event.BusHolder
import com.sollalix.zhuishushenqi.model.UserBindInfo
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper
import com.sollalix.zhuishushenqi.plugin.social.wechat.WeChatManager
import com.sollalix.zhuishushenqi.plugin.social.wechat.share.WeChatShareHelper
import com.sollalix.zhuishushenqi.util.AppHelper
import com.sollalix.zhuishushenqi.util.LogUtil
import com.squareup.otto.Subscribe
class WeChatBindAction constructor(firstAction: WithdrawAction?, secondAction: WithdrawAction?,
                                   activity: Activity?) : BaseWithdrawAction(firstAction, secondAction, activity) {

    private var registered = false

    override fun execute() {
        LogUtil.debug("WeChatBind", "WxBindAction doAction")
        val activity: Activity? = activityRef?.get()
        WeChatManager.getInstance().init(activity)
        // Without WeChat installed only a toast is shown, and neither chained action runs.
        if (!CommonHelper.isWechatInstalled()) {
            LogUtil.debug("WeChatBind", "WxBindAction doAction2")
            Toast.makeText(activity, "请安装微信客户端后重试", Toast.LENGTH_SHORT).show()
            return
        }
        // Register only once for the WeChat login result event
        try {
            if (!registered) {
                BusHolder.getBus().register(this)
                // Set only after register returns, so a failed registration is retried on the next
                // execute.
                registered = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogUtil.debug("WeChatBind", "WxBindAction requestWXLogin")
        WeChatShareHelper.getInstance().startLogin()
    }

    @Subscribe
    fun onWXLoginResult(wxLoginResultEvent: WXLoginResultEvent) {
        LogUtil.debug("WeChatBind", "WxBindAction onWXLoginResult wxLoginResultEvent=$wxLoginResultEvent")
        val socialLoginUserInfo = wxLoginResultEvent.socialLoginUserInfo
        LogUtil.debug("WeChatBind", "postConvertBind")
        val userBindInfo = UserBindInfo()
        // With no token no bind request is sent, yet the handler still unregisters below.
        val flowable = AppHelper.getToken()?.let {
            userBindInfo.token = it
            userBindInfo.platform_uid = socialLoginUserInfo.uid
            userBindInfo.platform_token = socialLoginUserInfo.token
            userBindInfo.packageName = "com.android.sys.ctscom.kyy.mlxx"
            userBindInfo.platform_code = "WeixinNew"
            ConvertApiManager.getInstance().api.postConvertBind(userBindInfo)
                .compose(RxTransformers.applySchedulers())
        }
        flowable?.subscribe(WxBindSubscriber(this))
        try {
            if (registered) {
                BusHolder.getBus().unregister(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reset even if unregister threw, so the next execute registers again for a fresh login.
        registered = false
    }

}
