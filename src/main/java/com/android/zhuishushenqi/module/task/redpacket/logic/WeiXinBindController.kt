/*
 * Lets a web page start a WeChat login and get the bind result back as a JS callback. Construction
 * registers the instance on the Otto bus, and callWeiXinClient checks that WeChat is installed and
 * starts the login. onWXLoginResult passes the result's user info to PostConvertBindTask on
 * TaskExecutor. That task reports through executeJsCallback, which reaches the WebView only while
 * the Activity is alive.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic

import android.app.Activity
import android.webkit.WebView
import android.widget.Toast
import com.sollalix.zhuishushenqi.util.LogUtil
import com.squareup.otto.Subscribe
import com.android.zhuishushenqi.model.event.WXLoginResultEvent
import com.android.zhuishushenqi.jsbridge.WebJsHelper
import com.sollalix.zhuishushenqi.event.BusHolder
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper
import com.sollalix.zhuishushenqi.plugin.social.wechat.WeChatManager
import com.sollalix.zhuishushenqi.plugin.social.wechat.share.WeChatShareHelper
import com.android.base.TaskExecutor

/**
 * 微信授权结果返回后完成绑定，并把结果回调给网页 JS
 */
class WeiXinBindController(webView: WebView?, curActivity: Activity?): Any() {

    private val webView: WebView?
    private val activity: Activity?
    private var registered = false

    fun callWeiXinClient() {
        LogUtil.info("WeChatBind", "WeiXinBindController callWeiXinClient")
        WeChatManager.getInstance().setActivity(activity)
        if (!CommonHelper.isWechatInstalled()) {
            Toast.makeText(activity, "请安装微信客户端后重试", Toast.LENGTH_SHORT).show()
            // Without WeChat no login starts, and the instance stays registered until release is
            // called.
            return
        }
        WeChatShareHelper.getInstance().startLogin()
    }

    fun release() {
        LogUtil.info("WeChatBind", "WeiXinBindController release mReleased=" + registered)
        if (registered) return
        try {
            // If unregister throws, the flag stays false, so a later release tries again.
            BusHolder.getBus().unregister(this)
            registered = true
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @Subscribe
    fun onWXLoginResult(loginResult: WXLoginResultEvent) {
        LogUtil.info("WeChatBind", "WeiXinBindController onWXLoginResult")
        val userInfo = loginResult.socialLoginUserInfo
        // The bind runs through TaskExecutor and the controller leaves the bus at once, so each
        // instance handles only its first result.
        TaskExecutor.getInstance().execute(PostConvertBindTask(this, userInfo))
        release()
    }


    companion object {
        /**
         * Static, so PostConvertBindTask can report through the controller it was given. The
         * status string is passed straight to WebJsHelper.
         */
        fun executeJsCallback(now: WeiXinBindController, status: String) {
            LogUtil.info("WeChatBind", "WeiXinBindController executeJsCallback status=$status")
            val cwv = now.webView
            val currentActivity = now.activity
            // The callback is dropped silently when the WebView or Activity is null, or when the
            // Activity is finishing or destroyed.
            if (cwv != null && currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
                LogUtil.info("WeChatBind", "WeiXinBindController callJsMethod status=$status")
                WebJsHelper.callbackWithResult(status, cwv)
            }
        }
    }

    init {
        this.webView = webView
        activity = curActivity
        LogUtil.info("WeChatBind", "WeiXinBindController init")
        // Registration happens at construction, so a login result posted before callWeiXinClient
        // is handled too.
        BusHolder.getBus().register(this)
    }
}
