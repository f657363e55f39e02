/*
 * Drives the reader screen's red-packet task UI for one ReaderNewActivity. At construction it
 * subscribes to the event bus and turns a config string of minutes into a sorted queue of second
 * thresholds. The queue gates a popup for readers who are not logged in, and its head is consumed
 * each time the reading count reaches it. A task web fragment is created once, then shown or
 * hidden inside the activity's container, and bus events refresh either the reader page or that
 * fragment. executePendingAction dispatches on pendingAction, and onReaderStatusChanged counts
 * START statuses to schedule delayed login-guide overlays on the window's decor view.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.FrameLayout
import analytics.AnalyticsContext
import com.sollalix.zhuishushenqi.util.LogUtil
import app.info.AppInfoHolder
import app.prefs.AppPrefs
import com.squareup.otto.Subscribe
import com.android.zhuishushenqi.readertracking.GoldReadingTracker
import com.android.zhuishushenqi.readtime.event.AfterPostReadTimeEvent
import com.android.zhuishushenqi.feature.redpacket.reader.event.HideWebViewEvent
import com.android.zhuishushenqi.feature.redpacket.reader.event.ReaderCornerStateEvent
import com.android.zhuishushenqi.data.task.convert.event.ConvertNumChangedEvent
import com.android.zhuishushenqi.redpacket.readtask.date.ReadTaskDates
import com.android.zhuishushenqi.module.login.LoginConstants.Source
import com.android.zhuishushenqi.module.task.redpacket.fragment.ReaderTaskWebFragment
import com.android.zhuishushenqi.module.task.redpacket.popup.view.RedPacketReaderLoginGuideFloatLayerView
import com.android.zhuishushenqi.module.task.redpacket.popup.view.RedPacketReaderTenthLoginGuideView
import com.android.zhuishushenqi.module.task.redpacket.withdraw.view.WxWithdrawDialogView
import com.sollalix.zhuishushenqi.event.BusHolder
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory
import com.sollalix.zhuishushenqi.AppConstants
import com.sollalix.zhuishushenqi.util.AppHelper
import com.sollalix.zhuishushenqi.util.cache.CommonUtils
import com.peltario.txtreader.lib.reader.Status
import com.zhuishushenqi.R
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * All views, dialogs and fragment transactions go through the activity passed in here, which is
 * kept for the helper's whole life.
 */
class RedPacketReaderTaskHelper(activity: ReaderNewActivity) {
    /**
     * Stays true until the first START status has been handled, so that first START takes a
     * different branch from every later one.
     */
    private var firstStart = true
    /**
     * Selects the branch in executePendingAction; 0, the initial value, and any value outside 1 to
     * 6 make that method do nothing.
     */
    private var pendingAction: Int = 0
    private var readerActivity: ReaderNewActivity = activity

    private val logTag = "RedPacketReaderTaskHelper"
    /**
     * Counts only the START statuses after the first one; an overlay is scheduled only when it
     * equals exactly 2.
     */
    private var statusStartCount = 0

    /**
     * Ascending queue of thresholds in seconds, filled once in init and shrunk from the head by
     * checkShowNoLoginReadDurationPopup.
     */
    private val noLoginReadTriggerDuration: LinkedList<Int> by lazy {
        LogUtil.debug(logTag, "mNoLoginReadTriggerDuration by lazy")
        LinkedList<Int>()
    }

    init {
        val container = activity.findViewById<FrameLayout>(R.id.fl_reader_task_fragment_container)
        // The @Subscribe methods below receive events only once this registration has run.
        BusHolder.getBus().register(this)
        LogUtil.debug(logTag, "initReadTriggerDuration start")
        val instance = AppInfoHolder.getInstance().getContext()
        // The value is read as "|"-separated whole minutes, for example "10|5|30".
        val value = AppConstants.getConfigValue(instance, "red_packet_no_login_read_duration_config")
        if (!TextUtils.isEmpty(value)) {
            try {
                // Each part is multiplied by 60, so "10|5|30" gives [600, 300, 1800]. A part that
                // is not a number throws, and the catch keeps the entries added before it, so
                // "10|x|30" gives only [600].
                val split = value.split("|")
                split.forEach() {
                    getNoLoginReadTriggerDuration().add(it.toInt() * 60)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            LogUtil.debug(logTag, "initReadTriggerDuration mid mNoLoginReadTriggerDuration=$noLoginReadTriggerDuration")
            // Thresholds strictly below this read time are dropped, and one equal to it is kept.
            // With a read time of 400, [600, 300, 1800] becomes [600, 1800].
            val readTimeDuration: Int = ReaderHelper.getReadTimeDuration(0)
            val iterator = getNoLoginReadTriggerDuration().iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (readTimeDuration > next) {
                    iterator.remove()
                }
            }
            // Sorting puts the smallest remaining threshold at the head, which is the only entry
            // the popup check looks at.
            getNoLoginReadTriggerDuration().sort()
            LogUtil.debug(logTag, "initReadTriggerDuration end mNoLoginReadTriggerDuration=$noLoginReadTriggerDuration")
        }
    }

    /**
     * Cached so the panel is created once; later calls show or hide this same instance instead of
     * replacing it.
     */
    private var taskWebFragment: ReaderTaskWebFragment? = null

    /**
     * The first call creates the fragment and replaces the container content with it. Later calls
     * only show it if it is added and hidden. A fragment whose commit has not yet attached it is
     * left alone. The page tracking and the reading-state call below run in every case.
     */
    private fun showTaskWebFragment() {
        var fragment: ReaderTaskWebFragment? = taskWebFragment
        if (fragment == null) {
            val fragmentManager = readerActivity.fragmentManager
            val beginTransaction = fragmentManager.beginTransaction()
            val txtReaderTaskCenterUrl = AppConstants.readTaskUrl
            fragment = ReaderTaskWebFragment()
            val arguments = Bundle()
            arguments.putBoolean("directLoad", true)
            arguments.putString("title", "task")
            arguments.putString("url", txtReaderTaskCenterUrl)
            fragment.arguments = arguments
            taskWebFragment = fragment
            beginTransaction.replace(R.id.fl_reader_task_fragment_container, fragment)
            // The commit is allowed after the activity state is saved, so the panel can appear
            // even then, but the transaction is not kept across a state restore.
            beginTransaction.commitAllowingStateLoss()
        } else if (fragment.isAdded) {
            if (fragment.isHidden) {
                val fragmentManager = readerActivity.fragmentManager
                val beginTransaction = fragmentManager.beginTransaction()
                beginTransaction.show(fragment)
                beginTransaction.commitAllowingStateLoss()
            }
        }

        CommonUtils.trackPageCategories(
            AnalyticsContext.create(),
            "阅读器", "阅读提现底部弹窗"
        )
        GoldReadingTracker.getInstance().setReadingState(true, false)
    }

    @Subscribe
    fun onWithDrawCountChangeEvent(event: ConvertNumChangedEvent) {
        LogUtil.debug(logTag, "onWithDrawCountChangeEvent")
        // The event payload is not read; every such event just redraws the current reader page.
        readerActivity.readerView.refreshCurrentPage()
    }

    @Subscribe
    fun onReaderCornerStateEvent(event: ReaderCornerStateEvent) {
        LogUtil.debug(logTag, "ReaderCornerStateEvent")
        // Handled like the withdraw-count event: the current page is redrawn whatever the event
        // carries.
        readerActivity.readerView.refreshCurrentPage()
    }

    @Subscribe
    fun onHideWebViewEvent(event: HideWebViewEvent) {
        LogUtil.debug(logTag, "onHideWebViewEvent thread=" + Thread.currentThread())
        // Goes through the same method callers use directly, so hiding happens only when a
        // visible, added panel exists.
        hideTaskWebFragment()
    }

    @Subscribe
    fun onAfterPostReadTimeEvent(event: AfterPostReadTimeEvent) {
        LogUtil.debug(logTag, "AfterPostReadTimeEvent event=$event")
        // The flags are checked independently, so a single event can trigger both the state
        // refresh and the fragment update.
        if (event.init || event.afterLogin) {
            TaskHelper.refreshRedPacketState()
        }
        if (event.manual) {
            // Does nothing while the panel has never been created.
            taskWebFragment?.refreshReadTime(TaskHelper.readTime)
        }
    }

    /**
     * A tap on the reader's task corner opens the task panel.
     */
    fun handleClick() {
        showTaskWebFragment()
    }

    /**
     * Returns true only when it actually hid a visible panel, so a caller can tell whether
     * anything was dismissed.
     */
    fun hideTaskWebFragment(): Boolean {
        val fragment = taskWebFragment
        if (fragment != null && fragment.isAdded && !fragment.isHidden) {
            val fragmentManager = readerActivity.fragmentManager
            val beginTransaction = fragmentManager.beginTransaction()
            beginTransaction.hide(fragment)
            beginTransaction.commitAllowingStateLoss()
            return true
        }
        return false
    }

    /**
     * Values 3 and 4 open the task panel. Values 2, 5 and 6 launch the same web page for a result
     * with request code 16, and 5 and 6 also log a button click. Value 1 builds a centered dialog.
     */
    fun executePendingAction() {
        when (pendingAction) {
            1 -> {
                val activity: Activity? = readerActivity
                val source = Source.READREWARD_NEW_USER_GIFT
                // The dialog is built only while the activity is still alive, because showing it
                // on a finishing or destroyed activity would attach it to a dead window.
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    val content = SpannableString("授权后立即到账")
                    // The text has seven characters: one color covers indexes 0 to 2 and the other
                    // covers 3 to 6.
                    content.setSpan(ForegroundColorSpan(0xFF595959.toInt()), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    content.setSpan(ForegroundColorSpan(0xFFD82626.toInt()), 3, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    val dialogView = WxWithdrawDialogView(activity)
                    dialogView.setIconRes(R.drawable.user_info_weixin)
                    dialogView.setTitleText("请选择您要提现的微信账号")
                    dialogView.setDescText(content)
                    dialogView.setConfirmText("去授权")
                    dialogView.setAgreementVisible(true)
                    val dialog = cn.jzvd.Utils.createCenterDialog(activity, dialogView)
                    dialogView.setOnWxWithdrawDialogListener(
                        LoginGuideHelper.WithdrawDialogListener(dialog, activity, source)
                    )
                    dialog.setCancelable(true)
                    // The dialog can be dismissed with back, but not by tapping outside it.
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                } else {
                    LogUtil.debug("LoginGuideHelper", "showWeChatLoginDialog activity invalid")
                }
                // The click is logged even when the activity check failed and no dialog was shown.
                CommonUtils.trackButtonClickCategories(AnalyticsContext.create(), "阅读器", "2元待领取")
            }

            2 -> {
                val activity = readerActivity
                val createWebIntentWithPosition = WebIntentFactory.createWebIntentWithPosition(
                    activity,
                    "福利社",
                    AppConstants.redPackageUrl, 131138, 2, -1
                )
                activity.startActivityForResult(createWebIntentWithPosition, 16)
            }

            3 -> {
                showTaskWebFragment()
            }

            4 -> showTaskWebFragment()
            5 -> {
                val activity = readerActivity
                val createWebIntentWithPosition = WebIntentFactory.createWebIntentWithPosition(
                    activity,
                    "福利社",
                    AppConstants.redPackageUrl, 131138, 2, -1
                )
                activity.startActivityForResult(createWebIntentWithPosition, 16)
                CommonUtils.trackButtonClickCategories(
                    AnalyticsContext.create(), "阅读器",
                    "XX元可提现角标"
                )
            }

            6 -> {
                val activity = readerActivity
                val createWebIntentWithPosition = WebIntentFactory.createWebIntentWithPosition(
                    activity,
                    "福利社",
                    AppConstants.redPackageUrl, 131138, 2, -1
                )
                activity.startActivityForResult(createWebIntentWithPosition, 16)
                CommonUtils.trackButtonClickCategories(
                    AnalyticsContext.create(), "阅读器",
                    "去收取"
                )
            }
        }
    }

    @JvmName("triggerDurations")
    private fun getNoLoginReadTriggerDuration(): LinkedList<Int> {
        return this.noLoginReadTriggerDuration
    }

    /**
     * Once past its gates, this method shows at most one popup per threshold, in ascending
     * threshold order. It returns early when an account exists, when the queue is empty, or when
     * the page count has not reached the head threshold.
     */
    fun checkShowNoLoginReadDurationPopup() {
        // Switched off for this app flavor
        if ("ExampleFlavor" == "ExampleFlavor") {
            return
        }
        if (AppHelper.hasAccount()) {
            LogUtil.debug(logTag, "checkShowNoLoginReadDurationPopup login")
            return
        }
        if (cn.jzvd.Utils.isEmpty(getNoLoginReadTriggerDuration())) {
            LogUtil.debug(logTag, "checkShowNoLoginReadDurationPopup duration empty")
            return
        }
        // Only the head, the smallest remaining threshold, is compared.
        val first = getNoLoginReadTriggerDuration().first

        val pageCount = GoldReadingTracker.getInstance().pageCount
        if (pageCount < first) {
            LogUtil.debug(logTag, "checkShowNoLoginReadDurationPopup duration not match")
            return
        }

        // The head is removed before the shown-check and the activity check, so each threshold is
        // spent once per helper even when no popup follows.
        getNoLoginReadTriggerDuration().poll()

        // There is one session key per threshold, for example a suffix of 600 for the 10-minute
        // step, so each step is shown at most once per session.
        val key = "sp_red_packet_no_login_read_duration_popup_showed_" + first
        val sessionPrefs = AppPrefs.getSessionPrefs()
        if (sessionPrefs.getBoolean(key, false)) {
            LogUtil.debug(logTag, "checkShowNoLoginReadDurationPopup duration $first has showed")
            return
        }

        val duration = first
        // If the activity is closing here, the threshold is already polled but its key is not set.
        if (readerActivity.isFinishing || readerActivity.isDestroyed) {
            return
        }
        val key1 = "sp_red_packet_no_login_read_duration_popup_showed_" + duration
        // The key is marked before the view is added, so the popup counts as shown even if adding
        // it fails.
        AppPrefs.getSessionPrefs().putBoolean(key1, true)

        val taskView = RedPacketReaderTenthLoginGuideView(readerActivity)
        // The value is divided back into whole minutes for the message: 600 gives 10.
        val format = String.format(
            "阅读时长已满%d分钟，恭喜获得" + "2元现金奖励！可直接提现至微信。",
            Integer.valueOf(duration / 60)
        )

        taskView.setContentText("[提醒]2元现金请查收", format)
        taskView.setGoAction {
            CommonUtils.trackButtonClickCategories(
                AnalyticsContext.create(),
                "首次阅读引导登录浮窗", "首次阅读引导登录-浮窗点击"
            )
        }
        taskView.setLoginSource(Source.RED_PACKET_READER_NO_LOGIN_READ_DURATION_LOGIN_GUIDE)
        val window = readerActivity.window
        (window.decorView as ViewGroup).addView(taskView)
        CommonUtils.trackPageCategories(AnalyticsContext.create(), "首次阅读引导登录浮窗", "首次阅读引导登录浮窗")
    }

    /**
     * Only Status.START is handled. The first START goes to the opening overlay, the third START
     * overall (count reaching 2) goes to the second overlay, and later STARTs do nothing.
     */
    fun onReaderStatusChanged(status: Status) {
        if (status == Status.START) {
            if (firstStart) {
                // Switched off for this app flavor
                if ("ExampleFlavor" != "ExampleFlavor") {
                    // The overlay is prepared on the main thread after a one-second delay, and the
                    // checks run only after that delay.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(1000)

                        if (AppHelper.hasAccount()) {
                            LogUtil.debug(
                                logTag,
                                "checkShoeRedPacketReaderOpenLoginGuideFloatLayer login"
                            )
                            return@launch
                        }
                        // Not shown on this channel
                        if ("ExampleChannel" == "ExampleChannel") {
                            return@launch
                        }

                        // The stored timestamp limits this overlay to one appearance per day.
                        if (ReadTaskDates.isSameDay("sp_red_packet_reader_open_float_view_timestamp")) {
                            LogUtil.debug(
                                logTag,
                                "checkShoeRedPacketReaderOpenLoginGuideFloatLayer showed today"
                            )
                            return@launch
                        }

                        LogUtil.debug(logTag, "checkShoeRedPacketReaderOpenLoginGuideFloatLayer show")

                        val floatLayerView = RedPacketReaderLoginGuideFloatLayerView(readerActivity)
                        floatLayerView.setGoAction {
                            CommonUtils.trackButtonClickCategories(
                                AnalyticsContext.create(),
                                "进入阅读器引导登录浮窗", "进入阅读器引导-浮窗点击"
                            )
                        }
                        floatLayerView.setLoginSource(Source.RED_PACKET_READER_OPEN_LOGIN_GUIDE)
                        floatLayerView.setContentText("完成今日阅读任务，奖励已到账")
                        val window = readerActivity.window
                        (window.decorView as ViewGroup).addView(floatLayerView)

                        // The time is saved only after the view is added, so a later START on the
                        // same day returns at the check above.
                        ReadTaskDates.saveCurrentTime("sp_red_packet_reader_open_float_view_timestamp")

                        ReadTaskDates.trackEvents(
                            "进入阅读器引导登录浮窗",
                            "进入阅读器引导登录浮窗"
                        )
                    }
                }
                // Cleared whether or not an overlay was scheduled, so every later START goes to
                // the counter branch.
                firstStart = false
            } else {
                // For example, the second START sets the count to 1 and the third sets it to 2,
                // which schedules the overlay; from the fourth on the count passes 2 and never
                // matches again.
                statusStartCount++
                if (statusStartCount == 2) {
                    // Switched off for this app flavor
                    if ("ExampleFlavor" != "ExampleFlavor") {
                        GlobalScope.launch(Dispatchers.Main) {
                            delay(1000)

                            if (AppHelper.hasAccount()) {
                                LogUtil.debug(
                                    logTag,
                                    "checkShowRedPacketReaderSecondChapterChangeLoginGuideFloatLayer login"
                                )
                                return@launch
                            }

                            // It uses its own timestamp key, so this overlay's daily limit is
                            // independent of the opening overlay's.
                            if (ReadTaskDates.isSameDay("sp_red_packet_reader_second_chapter_change_float_view_timestamp")) {
                                LogUtil.debug(
                                    logTag,
                                    "checkShowRedPacketReaderSecondChapterChangeLoginGuideFloatLayer showed today"
                                )
                                return@launch
                            }

                            LogUtil.debug(
                                logTag,
                                "checkShowRedPacketReaderSecondChapterChangeLoginGuideFloatLayer show"
                            )

                            val floatLayerView =
                                RedPacketReaderLoginGuideFloatLayerView(readerActivity)
                            floatLayerView.setGoAction {
                                CommonUtils.trackButtonClickCategories(
                                    AnalyticsContext.create(),
                                    "第二次切章引导登录浮窗", "第二次切章-浮窗点击"
                                )
                            }
                            floatLayerView.setLoginSource(Source.RED_PACKET_READER_SECOND_CHAPTER_CHANGE_LOGIN_GUIDE)
                            floatLayerView.setContentText("阅读大礼包已到账，可立即提现")
                            val window = readerActivity.window
                            (window.decorView as ViewGroup).addView(floatLayerView)

                            // Saving after the view is shown blocks this overlay for the rest of
                            // the day.
                            ReadTaskDates.saveCurrentTime("sp_red_packet_reader_second_chapter_change_float_view_timestamp")

                            ReadTaskDates.trackEvents(
                                "第二次切章引导登录浮窗", "第二次切章引导登录浮窗"
                            )
                        }
                    }
                }
            }
        }
    }

}
