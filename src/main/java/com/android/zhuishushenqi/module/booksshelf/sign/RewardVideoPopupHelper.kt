/*
 * Opens the bookshelf sign-in reward-video popup. showSignInRewardPopup fills an H5SignInBean.Info
 * with fixed source values plus the caller's balance, reward, button text and stay time, then
 * builds the popup view, wraps it in a centered dialog, wires its close action to dismiss that
 * dialog and shows it.
 */
package com.android.zhuishushenqi.module.booksshelf.sign

import android.app.Activity

import cn.jzvd.Utils

import com.android.zhuishushenqi.module.task.redpacket.popup.view.RedPacketRewardVideoPopupView
import com.sollalix.zhuishushenqi.model.task.H5SignInBean
import com.zhuishushenqi.R

open class RewardVideoPopupHelper {
    companion object {
        @JvmField
        var popupShown = false
        
        @JvmStatic
        fun showSignInRewardPopup(activity: Activity, balance: String?, reward: String?, rateBtnText: String?, stayTime: Int, isBtnText: Boolean) {
            val h5Info = H5SignInBean.Info()
            h5Info.source = 3
            h5Info.stayTime = stayTime
            h5Info.rateBtnContent = rateBtnText
            h5Info.userBalance = balance
            h5Info.signinReward = reward
            h5Info.clickSource1 = "书架"
            // Only this click source varies, by whether the button or the text was tapped; the
            // other sources and book fields are fixed.
            h5Info.clickSource2 = if (isBtnText) "看视频领金币按钮" else "看视频领金币文案"
            h5Info.clickSource3 = "签到弹窗"
            h5Info.bookId = ""
            h5Info.chapterIndex = -1
            // Any failure while building or showing the dialog is printed and the popup is
            // skipped; a dialog without a window makes window!! throw into this catch.
            try {
                val redPacketRewardVideoPopupView = RedPacketRewardVideoPopupView(activity)
                val dialog = Utils.createCenterDialog(activity, redPacketRewardVideoPopupView)
                redPacketRewardVideoPopupView.mCloseListener = DismissDialogAction(dialog)
                redPacketRewardVideoPopupView.setRewardVideoRewardListener(IntStringCallback())
                dialog.window!!.setWindowAnimations(R.style.task_dialog_animation)
                // Back press and outside taps cannot dismiss it, so closing goes through the
                // view's close listener.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
}
