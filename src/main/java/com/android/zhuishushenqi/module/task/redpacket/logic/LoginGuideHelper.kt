/*
 * Decides whether the red-packet login guides may be shown, and runs the follow-up steps after a
 * login that came from one of them. The show methods check that the activity is alive, that no
 * account exists and that the guide was not shown today, using timestamp keys read through
 * ReadTaskDates. Only then do they add or reveal a view, record the time and track events. After
 * login, doneAfterLoginFromRedPacketGuide passes the new-user task Flowable through
 * LoginTaskFlowMapper into CompleteTaskSubscriber, whose coroutine waits delayMills before it
 * stores the reward state or shows a toast.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import app.prefs.AppPrefs
import com.sollalix.zhuishushenqi.util.LogUtil
import com.android.zhuishushenqi.widget.PopupDialog
import analytics.AnalyticsContext
import cn.jzvd.Utils
import com.android.zhuishushenqi.splash.AdditionalSplashManager
import com.android.zhuishushenqi.redpacket.readtask.date.ReadTaskDates
import com.android.zhuishushenqi.module.login.LoginConstants
import com.android.zhuishushenqi.module.task.redpacket.popup.view.RedPacketHomeLoginGuiderFloatLayerViewV2
import com.android.zhuishushenqi.module.task.redpacket.popup.view.RedPacketReaderLoginGuideFloatLayerView
import com.android.zhuishushenqi.module.task.redpacket.withdraw.view.WxWithdrawDialogView
import com.sollalix.zhuishushenqi.AppConstants
import com.sollalix.zhuishushenqi.model.User
import com.sollalix.zhuishushenqi.model.virtualcoin.CompleteTaskBean
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory
import com.sollalix.zhuishushenqi.util.AppHelper
import com.sollalix.zhuishushenqi.util.ToastUtil
import com.sollalix.zhuishushenqi.util.cache.CommonUtils
import com.android.zhuishushenqi.model.http.response.NormalSubscriber
import com.zhuishushenqi.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

object LoginGuideHelper {

    private const val TAG = "LoginGuideHelper"

    @JvmStatic
    fun isCityGuideShownToday(): Boolean {
        // With an account this returns TaskHelper.isNewUser and does no date comparison, so the
        // stored timestamp only matters for logged-out users.
        if (AppHelper.hasAccount()) {
            return TaskHelper.isNewUser
        }
        val sp = AppPrefs.getSessionPrefs()
        // The default of 0L is the epoch, which falls on a different day from now, so the method
        // returns false until a timestamp has been stored.
        val cityGuideFloatTimestamp = sp.getLong("sp_red_packet_book_city_guide_float_timestamp", 0L)
        val currentTimeMillis = System.currentTimeMillis()
        // 判断上次展示时间是否为今天
        val now = Calendar.getInstance()
        now.time = Date(currentTimeMillis)
        val shown = Calendar.getInstance()
        shown.time = Date(cityGuideFloatTimestamp)
        // The comparison uses calendar fields in the default time zone, not elapsed time. For
        // example, a guide shown at 23:59 counts as not shown today at 00:01 the next day, only
        // two minutes later.
        return now.get(Calendar.YEAR) == shown.get(Calendar.YEAR)
                && now.get(Calendar.MONTH) == shown.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) == shown.get(Calendar.DAY_OF_MONTH)
    }

    @JvmStatic
    fun showRedPacketBookInfoLoginGuide(activity: Activity?): Boolean {
        // A finishing or destroyed activity is rejected before any view is built, because
        // attaching the float layer to its window would be pointless.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            LogUtil.debug(TAG, "checkShowRedPacketBookInfoLoginGuideFloatLayer activity invalid")
            return false
        }

        if (AppHelper.hasAccount()) {
            LogUtil.debug(TAG, "checkShowRedPacketBookInfoLoginGuideFloatLayer login")
            return false
        }

        // 判断是否已展示
        if (ReadTaskDates.isSameDay("sp_red_packet_book_add_float_view_timestamp")) {
            LogUtil.debug(TAG, "checkShowRedPacketBookInfoLoginGuideFloatLayer showed today")
            return false
        }
        // shiyuan 渠道下不展示
        if ("shiyuan" == "shiyuan") {
            return false
        }
        LogUtil.debug(TAG, "checkShowRedPacketBookInfoLoginGuideFloatLayer show")
        val popView = RedPacketReaderLoginGuideFloatLayerView(activity)
        // The go action only tracks the click; the login itself is driven by the source set on the
        // view below.
        popView.setGoAction {
            CommonUtils.trackButtonClickCategories(
                AnalyticsContext.create(),
                "加入书架引导登录浮窗",
                "加入书架引导登录-浮窗点击")
        }
        val rpLoginGuideSource = LoginConstants.Source.RED_PACKET_BOOK_INFO_LOGIN_GUIDE
        popView.setLoginSource(rpLoginGuideSource)
        popView.setContentText("完成今日加书任务，奖励已到账")

        // The float layer is added straight to the decor view so it covers the whole window. The
        // timestamp saved just after uses the same key that isSameDay reads above, so a second
        // call on the same day returns false.
        val window = activity.window
        val decorView = window.decorView
        (decorView as ViewGroup).addView(popView)

        // 更新时间记录
        ReadTaskDates.saveCurrentTime("sp_red_packet_book_add_float_view_timestamp")
        // 事件点记录
        ReadTaskDates.trackEvents("加入书架引导登录浮窗", "加入书架引导登录浮窗")

        return true
    }


    /**
     * Unlike the book info guide, this method shows or hides a view owned by the caller instead of
     * creating one. On the login and shown-today branches it sets the view to GONE so an old guide
     * disappears, and it returns true only after making the view VISIBLE. It reads the city-guide
     * timestamp, which isCityGuideShownToday also reads, but does not write it.
     */
    @JvmStatic
    fun showRedPacketBookShelfLoginGuide(activity: Activity?,
        view: RedPacketHomeLoginGuiderFloatLayerViewV2?): Boolean {
        // 应用名判断，该包下隐藏浮窗
        if ("\u6dfb\u748e\u9ebb\u8fa3\u5c0f\u8bf4" == "\u6dfb\u748e\u9ebb\u8fa3\u5c0f\u8bf4") {
            setViewVisibility(view, View.GONE)
            return false
        }

        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            LogUtil.debug(TAG, "checkShowRedPacketBookShelfLoginGuideFloatLayer activity invalid")
            return false
        }

        if (AppHelper.hasAccount()) {
            LogUtil.debug(TAG, "checkShowRedPacketBookShelfLoginGuideFloatLayer login")
            setViewVisibility(view, View.GONE)
            return false
        }

        // 判断是否已展示
        if (ReadTaskDates.isSameDay("sp_red_packet_book_city_guide_float_timestamp")) {
            LogUtil.debug(TAG, "checkShowRedPacketBookShelfLoginGuideFloatLayer showed today")
            setViewVisibility(view, View.GONE)
            return false
        }
        // shiyuan 渠道下不展示
        if ("shiyuan" == "shiyuan") {
            return false
        }
        LogUtil.debug(TAG, "checkShowRedPacketBookShelfLoginGuideFloatLayer show")
        setViewVisibility(view, View.VISIBLE)
        // mHaveExposure limits exposure tracking to once per view instance, even when this method
        // runs many times. For example, a cat2 of "X" is sent as "X-登录引导".
        if (view != null && !view.mHaveExposure) {
            view.mHaveExposure = true
            val eventParamCat1 = view.mEventParamCat1
            val eventParamCat2 = view.mEventParamCat2
            ReadTaskDates.trackEvents(eventParamCat1, eventParamCat2 + "-登录引导")
        }
        return true
    }

    @JvmStatic
    fun doneAfterLoginFromRedPacketGuide(source: LoginConstants.Source?, delayMills: Long) {
        // A null source is not in the list, so it counts as needing the new-user task; only these
        // five sources skip it.
        val needNewTask = source !in listOf(
            LoginConstants.Source.READREWARD_NEW_USER_GIFT,
            LoginConstants.Source.READER_ERROR_PAGE_PAY,
            LoginConstants.Source.RED_PACKET_READER_OPEN_LOGIN_GUIDE,
            LoginConstants.Source.RED_PACKET_READER_SECOND_CHAPTER_CHANGE_LOGIN_GUIDE,
            LoginConstants.Source.RED_PACKET_READER_NO_LOGIN_READ_DURATION_LOGIN_GUIDE
        )
        if (!needNewTask || "shiyuan" == "shiyuan") {
            LogUtil.debug(TAG, "doneAfterLoginFromRedPacketGuideCommon login source is reader source={$source}")
            return
        }

        LogUtil.debug(TAG, "doneNewTaskAfterLoginFromRedPacketGuide")
        // If getNewUserTaskFlowable returns null, the ?. chain stops and nothing is subscribed.
        // The same delayMills delays both the withdraw page in the mapper and the reward step in
        // the subscriber.
        val userFlowable = TaskHelper.getNewUserTaskFlowable()
        val taskFlowable = userFlowable?.flatMap(LoginTaskFlowMapper(delayMills))
        val observedFlowable = taskFlowable?.observeOn(AndroidSchedulers.mainThread())
        observedFlowable?.subscribe(CompleteTaskSubscriber(delayMills))
    }

    /**
     * Because of observeOn, onSuccess runs on the main thread. It then moves the delay into a
     * GlobalScope coroutine, so the wait neither blocks the UI nor ends with any activity's
     * lifecycle.
     */
    class CompleteTaskSubscriber(private val delayMills: Long) : NormalSubscriber<CompleteTaskBean>() {

        override fun onSuccess(t: CompleteTaskBean) {
            GlobalScope.launch {
                rewardAfterCompleteTask(delayMills, t)
            }
        }
    }

    /**
     * When ecode is 0 the reward state is stored whether or not the activity is valid; the
     * activity check only changes what is logged. Any other ecode adds 2500 ms before the toast,
     * so a delayTime of 1000 shows it about 3500 ms after onSuccess.
     */
    private suspend fun rewardAfterCompleteTask(delayTime: Long, t: CompleteTaskBean) {
        delay(delayTime)
        if (t.ecode == 0) {
            val activity = AdditionalSplashManager.getInstance().activity
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                LogUtil.debug(TAG, "doneNewTaskAfterLoginFromRedPacketGuide activity invalid")
                TaskHelper.putState("rw-newuser-reward", true)
                return
            }
            TaskHelper.putState("rw-newuser-reward", true)
        } else {
            delay(2500L)
            ToastUtil.showToast("您是追书的老朋友了，已经领取过新人礼包了哦！")
        }
    }

    /**
     * The activity is looked up after the delay, not at launch, so the page opens on whichever
     * activity AdditionalSplashManager holds at that moment, if it is still alive.
     */
    private suspend fun openWithdrawPage(delayTime: Long) {
        delay(delayTime)
        val activity = AdditionalSplashManager.getInstance().activity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            activity.startActivity(WebIntentFactory.createWebIntent(activity, "提现", AppConstants.extractUrl))
        }
    }

    /**
     * The mapper runs before observeOn, on the upstream thread. It launches the withdraw page
     * separately from the Flowable it returns. Users who are not new get a single placeholder
     * item, so the subscriber still receives one bean and its ecode decides between reward and
     * toast.
     */
    class LoginTaskFlowMapper(private val delayMills: Long) : Function<User, Flowable<CompleteTaskBean>> {
        override fun apply(user: User): Flowable<CompleteTaskBean> {
            // 需要时跳转到提现页面
            val shouldShowWithdraw = TaskHelper.shouldShowWithdraw(user)
            if (shouldShowWithdraw) {
                GlobalScope.launch {
                    openWithdrawPage(delayMills)
                }
            }
            val isNewUser = TaskHelper.isNewUser
            return if (isNewUser) {
                TaskHelper.getCompleteNewUserTaskFlowable()
            } else {
                Flowable.just(TaskHelper.generatePlaceHolderBean())
            }
        }
    }

    /**
     * Both callbacks dismiss the dialog, which may be null. Only confirm goes on to start WeChat
     * login, passing along the login source given to the dialog.
     */
    class WithdrawDialogListener(private val dialog: PopupDialog?,
        private val activity: Activity,
        private val source: LoginConstants.Source?) : WxWithdrawDialogView.WithdrawDialogListener {
        override fun onConfirm() {
            dialog?.dismiss()
            WeChatLoginDialogController(activity).startWeChatLogin(source)
        }

        override fun onClose() {
            dialog?.dismiss()
        }
    }

    /**
     * A null view is ignored, and the visibility is written only when it would change.
     */
    private fun setViewVisibility(view: View?, visibility: Int) {
        if (view != null && view.visibility != visibility) {
            view.visibility = visibility
        }
    }

    @JvmStatic
    fun showWeChatLoginDialog(activity: Activity?, source: LoginConstants.Source?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            LogUtil.debug(TAG, "showWeChatLoginDialog activity invalid")
            return
        }
        // word is reused to compute the span ranges. "授权后" is 3 characters, so the gray span
        // covers 0 to 3. The red span starts at 3 and runs for the 4 characters of "立即到账", ending
        // at 7, the full string length.
        var word = "授权后"
        val spannable = SpannableString("${word}立即到账")

        val colorGray = 0xff595959.toInt()
        // With INCLUSIVE_INCLUSIVE, text later inserted at either edge of a span also takes its
        // color.
        spannable.setSpan(ForegroundColorSpan(colorGray), 0, word.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        word = "立即到账"
        val colorRed = 0xffd82626.toInt()
        spannable.setSpan(ForegroundColorSpan(colorRed), 3, 3 + word.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val view = WxWithdrawDialogView(activity)
        view.setIconRes(R.drawable.user_info_weixin)
        view.setTitleText("请选择您要提现的微信账号")
        view.setDescText(spannable)
        view.setConfirmText("去授权")
        view.setAgreementVisible(true)
        val dialog = Utils.createCenterDialog(activity, view)
        val listener = WithdrawDialogListener(dialog, activity, source)
        view.setOnWxWithdrawDialogListener(listener)
        // The back button can cancel the dialog, but touches outside it cannot.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
}
