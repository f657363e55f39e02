/*
 * Shows a WeChat authorization dialog and records analytics for it. Confirming runs firstAction
 * and closing runs secondAction; each click is tracked under eventParam's categories when
 * setEventParam supplied one. execute builds the dialog on the main thread, switching to it
 * through a coroutine when called from another thread. It skips a missing, finishing or destroyed
 * activity.
 */
package com.android.zhuishushenqi.module.task.redpacket.withdraw.action

import android.app.Activity
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.android.zhuishushenqi.module.task.redpacket.withdraw.WithDrawSourceEventParam
import com.android.zhuishushenqi.module.task.redpacket.withdraw.view.WxWithdrawDialogView
import com.sollalix.zhuishushenqi.util.cache.CommonUtils
import com.zhuishushenqi.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.android.zhuishushenqi.widget.PopupDialog
import analytics.AnalyticsContext
class WxBindDialogAction constructor(firstAction: WithdrawAction?, secondAction: WithdrawAction?, activity: Activity?) : BaseWithdrawAction(firstAction, secondAction, activity) {

    /**
     * Optional; when it is null, no analytics are recorded.
     */
    private var eventParam: WithDrawSourceEventParam? = null

    fun setEventParam(eventParam: WithDrawSourceEventParam?): WxBindDialogAction {
        this.eventParam = eventParam
        return this
    }

    private fun buildWxBindDialog(activity: Activity) {
        try {
            val buildTextColor = -10921639

            val spannableString = SpannableString("授权后立即到账").apply {
                // The text has seven characters: the first three take buildTextColor, and the last
                // four, indices 3 to 7, take the other color.
                setSpan(ForegroundColorSpan(buildTextColor), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                setSpan(ForegroundColorSpan(-2611674), 3, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            val withdrawDialogView = WxWithdrawDialogView(activity).apply {
                setIconRes(R.drawable.user_info_weixin)
                setTitleText("请授权到账微信账户")
                setDescText(spannableString)
                setConfirmText("确定授权")
            }

            // Declared before assignment so the listener closures can dismiss this dialog.
            var bindDialog: PopupDialog? = null
            bindDialog = cn.jzvd.Utils.createCenterDialog(activity, withdrawDialogView)
            withdrawDialogView.setOnWxWithdrawDialogListener(object : WxWithdrawDialogView.WithdrawDialogListener {
                override fun onConfirm() {
                    bindDialog?.dismiss()
                    firstAction?.execute()
                    eventParam?.let {
                        // The tracked label is cat2 plus a fixed suffix, and tracking runs after
                        // the chained action has been started.
                        CommonUtils.trackButtonClickCategories(AnalyticsContext.create(), it.cat1, it.cat2 + "-微信授权-确认授权")
                    }
                }

                override fun onClose() {
                    bindDialog?.dismiss()
                    secondAction?.execute()
                    eventParam?.let {
                        CommonUtils.trackButtonClickCategories(AnalyticsContext.create(), it.cat1, it.cat2 + "-微信授权-关闭按钮")
                    }
                }
            })
            bindDialog.setCancelable(true)
            bindDialog.setCanceledOnTouchOutside(false)
            bindDialog.show()
            eventParam?.let {
                // The page view is tracked only when cat1 equals the literal 阅读器.
                if ("阅读器" == it.cat1) {
                    CommonUtils.trackPageCategories(AnalyticsContext.create(), it.cat1, "微信授权弹窗")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun execute() {
        val activity = activityRef?.get()
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        if (Looper.getMainLooper() == Looper.myLooper()) {
            buildWxBindDialog(activity)
        } else {
            // The dialog has to be built on the main thread
            GlobalScope.launch(Dispatchers.Main) {
                buildWxBindDialog(activity)
            }
        }
    }
}
