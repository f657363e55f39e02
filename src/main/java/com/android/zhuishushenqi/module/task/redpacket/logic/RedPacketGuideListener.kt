/*
 * Button callbacks for the red-packet popup, which detectInviteCode shows when an account exists.
 * onSuccess dismisses the popup and logs a close click. onFailure dismisses it, binds the
 * clipboard invite code through InviteHelper, and logs a confirm click.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic

import com.android.zhuishushenqi.readtime.callback.ReadTimeCallback
import com.sollalix.zhuishushenqi.ui.home.HomeActivity
import com.sollalix.zhuishushenqi.util.cache.CommonUtils
import com.android.zhuishushenqi.widget.PopupDialog
import analytics.AnalyticsContext
class RedPacketGuideListener internal constructor(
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

        // The current tab index becomes the bind subscriber's scene, so tab 2 suppresses the
        // success toast.
        InviteHelper.bindInviteAfterCopy(activity.currentTabIndex)

        CommonUtils.trackButtonClickCategories(AnalyticsContext.create(),
            "活动h5", "红包-邀新活动", "邀请红包素材弹窗", "确定按钮")
    }

}
