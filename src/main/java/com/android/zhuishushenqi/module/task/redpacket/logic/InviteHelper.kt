/*
 * Drives the invite campaign from the clipboard to the server. detectInviteCode parses a
 * "【yqhy_…】" code and an optional "【from_…】" channel from the clipboard, clears the clipboard, and
 * stores the code in session prefs and in memory. It then shows one of two popups, chosen by
 * whether an account exists. bindInviteAfterCopy binds the in-memory code, while
 * postInviteBindAfterLogin binds the prefs copy; each adds getSharePosition to the ext data and
 * then resets the channel. sInviteCode, sFromChannel and sPopupShowing are process-wide state
 * shared by these calls.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import com.android.zhuishushenqi.apimanager.InviteApiManager
import com.android.zhuishushenqi.module.task.redpacket.popup.view.RedPacketGuidePopupView
import com.android.zhuishushenqi.module.task.redpacket.popup.view.RedPacketNewUerGiftGuidePopupView
import com.android.zhuishushenqi.model.http.response.NormalSubscriber
import com.android.zhuishushenqi.rx.RxTransformers
import com.sollalix.zhuishushenqi.model.virtualcoin.InviteBindBean
import com.sollalix.zhuishushenqi.ui.home.HomeActivity
import com.sollalix.zhuishushenqi.AppConstants
import com.sollalix.zhuishushenqi.util.AppHelper
import com.sollalix.zhuishushenqi.util.cache.CommonUtils
import com.sollalix.zhuishushenqi.util.ToastUtil
import app.info.AppInfoHolder
import app.prefs.AppPrefs
import app.prefs.UserPrefs
import com.sollalix.zhuishushenqi.util.LogUtil
import com.android.zhuishushenqi.widget.PopupDialog
import analytics.AnalyticsContext
import analytics.ExtDataProvider
import io.reactivex.Flowable
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.json.JSONObject

/**
 * 邀新活动辅助类
 */
object InviteHelper {

    /**
     * Holds the code with its "yqhy_" prefix. detectInviteCode sets it, and clearInviteCode nulls
     * it; InviteBindResultSubscriber calls clearInviteCode.
     */
    private var sInviteCode: String? = null
    /**
     * Holds the tag from "【from_x】". getSharePosition maps it to a label, and each bind call
     * resets it to null.
     */
    private var sFromChannel: String? = null
    /**
     * Set to true just before a popup is built; it changes back only through setPopupShowing.
     */
    private var sPopupShowing = false

    /**
     * 检测剪切板是否包含邀请码
     */
    fun detectInviteCode(activity: HomeActivity) {
        // The service lookup may yield null, and every clipboard step below is guarded against
        // that.
        val clipboardService =
            AppInfoHolder.getInstance().context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val primaryClip: ClipData? = clipboardService?.primaryClip
        var clipboardText: CharSequence? = null
        if (clipboardService != null && primaryClip != null && clipboardService.hasPrimaryClip()
            && primaryClip.itemCount != 0
        ) {
            clipboardText = primaryClip.getItemAt(0)?.text
        }
        var clipboardContent: String? = null
        if (clipboardText != null) {
            clipboardContent = clipboardText.toString()
        }
        var content: String? = null  // 从粘贴板中解析出的邀请码
        if (clipboardContent != null) {
            LogUtil.info("InviteHelper", "clipboardContent=$clipboardContent")
        }
        if (clipboardContent != null && clipboardContent.isNotEmpty()) {
            val copyTextFromSp =
                UserPrefs.getUserPrefs().getString("sp_text_copy_from_clipboard_by_user")
            LogUtil.info("InviteHelper", "copyTextFromSp=$copyTextFromSp")
            // Text equal to the stored "copied by user" string ends detection at once, with a
            // case-sensitive comparison, so the clipboard is neither parsed nor cleared.
            if (copyTextFromSp.equals(clipboardContent, ignoreCase = false)) {
                return
            }
            // The non-greedy group stops at the first closing bracket: "【from_wx_friend】" gives
            // "wx_friend". sFromChannel is set even when no invite code follows, and it keeps its
            // value until a bind call resets it.
            val fromPattern = Pattern.compile("【from_(.+?)】")
            val fromMatcher = fromPattern.matcher(clipboardContent)
            if (fromMatcher.find()) {
                sFromChannel = fromMatcher.group(1)
            }
            // Group 1 keeps the prefix, so "【yqhy_123】" yields "yqhy_123". Because .+? needs at
            // least one character, content is at least six characters long and substring(5) below
            // cannot throw.
            val pattern = Pattern.compile("【(yqhy_.+?)】")
            val matcher: Matcher = pattern.matcher(clipboardContent)
            if (matcher.find()) {
                val inviterId = matcher.group(1)  // 获取邀请码
                content = inviterId
            }
        }
        if (content != null) {
            //复制完成后，立即清除粘贴板上的数据
            val clipboard: ClipboardManager? =
                AppInfoHolder.getInstance().context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clipData = ClipData.newPlainText(null, "")
            // Replacing the clip with empty text means the next detection finds no code, so the
            // popup is not shown again for the same copy.
            clipboard?.setPrimaryClip(clipData)

            // 邀新配置开关
            val configValue = AppConstants.getConfigValue(
                AppInfoHolder.getInstance().context,
                "switch_red_packet_guide_popup"
            )
            // A missing config value counts as switched on. Any value other than "1" ends
            // detection here with a toast, and by then the clipboard has already been cleared.
            if (configValue == null || "1" == configValue) {
                // 开
            } else {
                LogUtil.info("InviteHelper", "switch close")
                ToastUtil.showToast("邀新活动已结束～")
                return
            }
            // 邀请码上报
            val inviterIdsUploaded =
                AppPrefs.getSessionPrefs().getString("sp_red_packet_inviter_id_have_upload")
            // 去掉 "yqhy_" 前缀
            val inviterId = content.substring(5)
            LogUtil.info("InviteHelper", "inviterIdsUploaded=$inviterIdsUploaded  inviterId=$inviterId")
            if (!TextUtils.isEmpty(inviterId)) {
                if (!inviterIdsUploaded.contains(inviterId)) {
                    val analyticsContext = AnalyticsContext.create()
                    analyticsContext.putString("s_Invitee_id", inviterId)
                    analyticsContext.putString("share_position", getSharePosition())
                    AppPrefs.getSessionPrefs().putString(
                        "sp_red_packet_inviter_id_have_upload",
                        "$inviterIdsUploaded|$inviterId"
                    )
                }
            }
            // Both the flag and the full prefixed code go to session prefs, where
            // postInviteBindAfterLogin reads the code later. sInviteCode keeps the copy that
            // bindInviteAfterCopy uses.
            AppPrefs.getSessionPrefs().putBoolean("sp_hongbao_invited", true)
            AppPrefs.getSessionPrefs().putString("sp_red_packet_invite_code", content)
            sInviteCode = content
            // With an account, the red-packet popup's confirm button binds the code. Without one,
            // the new-user gift popup's confirm button opens a WeChat authorization dialog.
            if (AppHelper.hasAccount()) {
                try {
                    // The flag is raised before the view is built. If building or showing throws,
                    // the exception is only printed, and isPopupShowing keeps returning true until
                    // setPopupShowing is called.
                    sPopupShowing = true
                    val popupContentView = RedPacketGuidePopupView(activity)
                    val popupDialog = PopupDialog(activity, popupContentView, Gravity.CENTER, 0.7f)
                    popupContentView.popupListener = RedPacketGuideListener(popupDialog, activity)
                    popupDialog.setOnDismissListener(ResetRedPacketDismissListener.INSTANCE)
                    popupDialog.setCancelable(true)
                    // The back key may close the popup, but taps outside it may not.
                    popupDialog.setCanceledOnTouchOutside(false)
                    popupDialog.show()

                    CommonUtils.trackPageCategories(AnalyticsContext.create(),
                        "活动h5", "红包-邀新活动", "邀请红包素材弹窗")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    sPopupShowing = true
                    val popupContentView = RedPacketNewUerGiftGuidePopupView(activity)
                    val popupDialog = PopupDialog(activity, popupContentView, Gravity.CENTER, 0.7f)
                    popupContentView.popupListener = NewUserGiftGuideListener(popupDialog, activity)
                    // This branch differs from the account branch only in its view, button
                    // listener and dismiss listener.
                    popupDialog.setOnDismissListener(ResetRedPacketDismissListener2.INSTANCE)
                    popupDialog.setCancelable(true)
                    popupDialog.setCanceledOnTouchOutside(false)
                    popupDialog.show()

                    CommonUtils.trackPageCategories(AnalyticsContext.create(),
                        "活动h5", "红包-邀新活动", "邀请红包素材弹窗")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 绑定邀请码
     */
    fun bindInviteAfterCopy(currentTabIndex: Int) {
        // 立即清理sp中的邀请码
        AppPrefs.getSessionPrefs().putString("sp_red_packet_invite_code", null)
        // The prefs copy was just cleared, so from here only sInviteCode carries the code, and a
        // later postInviteBindAfterLogin finds nothing.
        val extData: JSONObject? = ExtDataProvider.getExtData()
        // This must run before sFromChannel is reset on the next line; otherwise share_position
        // would always be null.
        extData?.put("share_position", getSharePosition())
        sFromChannel = null
        val inviteCode = sInviteCode
        val extDataStr = extData?.toString()
        var flowable: Flowable<InviteBindBean>? = null
        // With an empty code or no token, no request is made and no subscriber runs, so
        // sInviteCode is not cleared on that path.
        if (!TextUtils.isEmpty(inviteCode)) {
            val token = AppHelper.getToken()
            if (token != null) {
                val inviteApiManager = InviteApiManager.getInstance()
                val postInviteCopy =
                    inviteApiManager.api.postInviteBind(token, inviteCode.orEmpty(), extDataStr)
                flowable = postInviteCopy.compose(RxTransformers.applySchedulers())
            }
        }
        flowable?.subscribe(InviteBindResultSubscriber(currentTabIndex))
    }

    /**
     * Maps the parsed channel to an analytics label. An unknown or missing channel gives null, and
     * org.json's put with a null value removes the key.
     */
    private fun getSharePosition(): String? {
        return when (sFromChannel) {
            "wx_timeline" -> "朋友圈"
            "wx_friend" -> "微信"
            "qq_friend" -> "qq"
            else -> null
        }
    }

    /**
     * 延迟弹出邀请弹窗
     */
    fun showInvitePopupDelayed(activity: HomeActivity, delay: Long) {
        // Detection is deferred and then runs on the main thread, where the clipboard is read and
        // the dialogs are created.
        CommonUtils.runOnMainThreadDelayed(ShowPopupTask(activity), delay)
    }

    private class ShowPopupTask(private val activity: HomeActivity) : Runnable {
        override fun run() {
            // A finishing activity cannot host the popup, so detection is skipped and the
            // clipboard stays untouched.
            if (activity.isFinishing) {
                return
            }
            InviteHelper.detectInviteCode(activity)
        }
    }

    /**
     * 是否有邀请码弹窗正在显示
     */
    fun isPopupShowing(): Boolean {
        return sPopupShowing
    }

    /**
     * 登录后绑定邀请码请求
     */
    fun postInviteBindAfterLogin() {
        // 邀请码绑定
        val redPacketInviteCode = AppPrefs.getSessionPrefs().getString("sp_red_packet_invite_code", null)
        LogUtil.info("InviteHelper", "postInviteBindRequestAfterLogin redPacketCode=$redPacketInviteCode")
        // The prefs copy is written by detectInviteCode. It is cleared before the request, so a
        // failed or repeated call cannot bind the same code again.
        if (TextUtils.isEmpty(redPacketInviteCode)) {
            return
        }
        // 立即清理sp中的邀请码
        AppPrefs.getSessionPrefs().putString("sp_red_packet_invite_code", null)
        val extData: JSONObject? = ExtDataProvider.getExtData()
        extData?.put("share_position", getSharePosition())
        sFromChannel = null
        val extDataStr = extData?.toString()
        // This repeats the test above, so the code here is always non-empty.
        if (!TextUtils.isEmpty(redPacketInviteCode)) {
            val token = AppHelper.getToken()
            if (token != null) {
                val inviteApiManager = InviteApiManager.getInstance()
                val postInviteCopy =
                    inviteApiManager.api.postInviteBind(token, redPacketInviteCode, extDataStr)
                // Unlike bindInviteAfterCopy, this path leaves sInviteCode set, and its subscriber
                // shows nothing on success.
                postInviteCopy.compose(RxTransformers.applySchedulers()).subscribe(InviteBindSubscriber())
            }
        }
    }

    class InviteBindSubscriber internal constructor() : NormalSubscriber<InviteBindBean>() {
        @Override
        override fun onSuccess(bean: InviteBindBean) {
            val ecode = bean.ecode
            if (ecode == null || ecode.toInt() != 0) {
                // A failed bind schedules InviteBindToastTask with the bean on the main thread,
                // after a delay of 3500.
                CommonUtils.runOnMainThreadDelayed(InviteBindToastTask(bean), 3500)
            }
        }

        @Override
        override fun onError(type: NormalSubscriber.ErrorType?, errorMsg: String?) {
            super.onError(type, errorMsg)
        }
    }

    /**
     * Clears only the in-memory code and leaves the session prefs copy as it is.
     */
    fun clearInviteCode(inviteCode: String?) {
        sInviteCode = null
    }

    /**
     * Lets the popup's owners lower the flag that detectInviteCode raises.
     */
    fun setPopupShowing(isShowing: Boolean) {
        sPopupShowing = isShowing
    }

}
