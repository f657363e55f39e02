/*
 * Button callbacks for the new-user gift popup, which detectInviteCode shows when there is no
 * account. Both callbacks dismiss the popup. onSuccess then logs a "关闭" click. onFailure opens a
 * WeChat authorization dialog if the activity is still alive, using LoginGuideHelper's listener
 * with the red-packet guide source, and then logs a "确定按钮" click.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.android.zhuishushenqi.module.login.LoginConstants
import com.android.zhuishushenqi.module.task.redpacket.withdraw.view.WxWithdrawDialogView
import com.android.zhuishushenqi.readtime.callback.ReadTimeCallback
import com.sollalix.zhuishushenqi.ui.home.HomeActivity
import com.sollalix.zhuishushenqi.util.cache.CommonUtils
import com.zhuishushenqi.R
import com.sollalix.zhuishushenqi.util.LogUtil
import com.android.zhuishushenqi.widget.PopupDialog
import analytics.AnalyticsContext
/**
 * dialog may be null; the dismiss is then skipped, but the rest of each callback still runs.
 */
class NewUserGiftGuideListener internal constructor(
    private val dialog: PopupDialog?,
    private val activity: HomeActivity
) : ReadTimeCallback {

    override fun onSuccess() {
        dialog?.dismiss()
        CommonUtils.trackButtonClickCategories(AnalyticsContext.create(),
            "活动h5", "红包-邀新活动", "邀请红包素材弹窗", "关闭")
    }

    override fun onFailure() {
        dialog?.dismiss()

        // 弹出微信授权登录弹窗
        val source = LoginConstants.Source.RED_PACKET_GUIDE_POPUP
        // A finishing or destroyed activity cannot show a dialog, so only a log line is written,
        // though the click is still tracked below.
        if (!activity.isFinishing && !activity.isDestroyed) {
            val content = SpannableString("授权后立即到账")
            // Span ends are exclusive: 0 to 3 colours the first three characters grey, and 3 to 7
            // colours the last four red, covering all seven characters.
            content.setSpan(ForegroundColorSpan(0xFF595959.toInt()), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            content.setSpan(ForegroundColorSpan(0xFFD82626.toInt()), 3, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            val dialogView = WxWithdrawDialogView(activity)
            dialogView.setIconRes(R.drawable.user_info_weixin)
            dialogView.setTitleText("请选择您要提现的微信账号")
            dialogView.setDescText(content)
            dialogView.setConfirmText("去授权")
            dialogView.setAgreementVisible(true)
            // The centred dialog is passed to the listener together with the activity and the
            // source.
            val loginDialog = cn.jzvd.Utils.createCenterDialog(activity, dialogView)
            dialogView.setOnWxWithdrawDialogListener(
                LoginGuideHelper.WithdrawDialogListener(loginDialog, activity, source)
            )
            // The back key may close the dialog, but taps outside it may not.
            loginDialog.setCancelable(true)
            loginDialog.setCanceledOnTouchOutside(false)
            loginDialog.show()
        } else {
            LogUtil.info("LoginGuideHelper", "showWeChatLoginDialog activity invalid")
        }

        CommonUtils.trackButtonClickCategories(AnalyticsContext.create(),
            "活动h5", "红包-邀新活动", "邀请红包素材弹窗", "确定按钮")
    }

}
