/*
 * Sends a WeChat login result to the convert-bind endpoint and reports the outcome to the web
 * page. WeiXinBindController builds it with itself and the login's user info, then runs it on
 * TaskExecutor. run fills a UserBindInfo from the app token and the platform uid and token, then
 * subscribes to postConvertBind. The answer goes back as "success" or "fail" through
 * WeiXinBindController.executeJsCallback.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic

import com.sollalix.zhuishushenqi.util.LogUtil
import com.android.zhuishushenqi.apimanager.ConvertApiManager
import com.android.zhuishushenqi.httpcore.api.coin.ConvertApis
import com.android.zhuishushenqi.model.http.response.NormalSubscriber
import com.android.zhuishushenqi.rx.RxTransformers
import com.sollalix.zhuishushenqi.model.UserBindInfo
import com.sollalix.zhuishushenqi.model.UserBindResult
import com.sollalix.zhuishushenqi.plugin.social.wechat.login.SocialLoginUserInfo
import com.sollalix.zhuishushenqi.util.AppHelper
import com.sollalix.zhuishushenqi.util.ToastUtil
import io.reactivex.Flowable

/**
 * Both constructor values are stored by the init block at the end of the class. The controller is
 * used only to reach its WebView and Activity when reporting the result.
 */
internal class PostConvertBindTask(controller: WeiXinBindController, userInfo: SocialLoginUserInfo?) : Runnable {

    private val userInfo: SocialLoginUserInfo?
    private val controller: WeiXinBindController

    override fun run() {
        // A missing login result reports "fail" at once, without any network call.
        if (userInfo == null) {
            WeiXinBindController.Companion.executeJsCallback(controller, "fail")
            return
        }
        // Stays null when AppHelper returns no token. In that case no request is sent and no JS
        // callback fires at all.
        var hostInfoFlow: Flowable<UserBindResult>? = null
        if (userInfo != null) {
            LogUtil.info("WeChatBind", "postConvertBind")
            val userBindInfo = UserBindInfo()
            val token: String? = AppHelper.getToken()
            if (token != null) {
                userBindInfo.token = token
                userBindInfo.platform_uid = userInfo.uid
                userBindInfo.platform_token = userInfo.token
                userBindInfo.packageName = "com.android.sys.ctscom.kyy.mlxx"
                userBindInfo.platform_code = "WeixinNew"
                // applySchedulers is composed before subscribing, so the subscriber below receives
                // the result after that transformer is applied.
                hostInfoFlow = (ConvertApiManager.getInstance().api as ConvertApis).postConvertBind(userBindInfo).compose<UserBindResult>(RxTransformers.applySchedulers())
            }
        }
        if (hostInfoFlow != null) {
            hostInfoFlow!!.subscribe(object: NormalSubscriber<UserBindResult>() {
                public override fun onError(errorType: NormalSubscriber.ErrorType?, errorMsg: String?) {
                    LogUtil.error("WeChatBind", "WeiXinBindController postConvertBind onError errorMsg=$errorMsg")
                    WeiXinBindController.Companion.executeJsCallback(controller, "fail")
                }

                public override fun onSuccess(result: UserBindResult) {
                    LogUtil.info("WeChatBind", "WeiXinBindController postConvertBind result=$result")
                    // A non-ok result always reports "fail". Error code 120018 also shows a toast
                    // saying the authorization failed because this WeChat account is already
                    // authorized on another account.
                    if (result.isOk()) {
                        WeiXinBindController.Companion.executeJsCallback(controller, "success")
                    } else {
                        WeiXinBindController.Companion.executeJsCallback(controller, "fail")
                        if (result.ecode.toInt() == 120018) {
                            ToastUtil.showToast("授权失败，该微信号已在其他追书账户上授权提现使用")
                        }
                    }
                }
            })
        }
    }

    init {
        this.userInfo = userInfo
        this.controller = controller
    }
}
