/*
 * Polls a red-rain schedule from the server and shows a lottery notice at each start time listed
 * for the current day. fetchRedRain requests the schedule, and parseRedRainData turns today's
 * future start times into a sorted alertQueue. scheduleNextAlert then takes the earliest time and
 * arms the scheduler with ShowPopupTask, which posts showLotteryPopup to the main thread and calls
 * scheduleNextAlert again. When the queue runs out or the data is unusable, scheduleNightPoll arms
 * a fetch just after the day ends, and scheduleShortPoll retries after a few minutes. Every arming
 * first passes the scheduler through recreateScheduler.
 */
package com.android.zhuishushenqi.module.task.ttdb

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.android.zhuishushenqi.apimanager.GoldCoinNewApiManager
import com.android.zhuishushenqi.httpcore.api.coin.GoldCoinNewApis
import com.android.zhuishushenqi.model.http.response.NormalSubscriber
import com.android.zhuishushenqi.module.task.ttdb.widget.TTDBDanmuView
import com.android.zhuishushenqi.rx.RxTransformers
import com.android.zhuishushenqi.splash.AdditionalSplashManager
import com.sollalix.zhuishushenqi.model.ttdb.RedRainBean
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity
import com.sollalix.zhuishushenqi.util.AppHelper
import com.sollalix.zhuishushenqi.AppConstants
import com.sollalix.zhuishushenqi.util.ToastUtil
import com.sollalix.zhuishushenqi.util.cache.CommonUtils
import com.sollalix.zhuishushenqi.util.thread.MainThreadHandler
import app.info.AppInfoHolder
import com.sollalix.zhuishushenqi.util.LogUtil
import com.android.zhuishushenqi.widget.PopupDialog
import analytics.AnalyticsContext
import com.zhuishushenqi.R

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class TTDBRunLottery4Helper {
    /**
     * Main-thread handler, created lazily by ShowPopupTask, that carries popupRunnable.
     */
    internal var handler: Handler? = null
    /**
     * Hash of the activity last passed to showLotteryPopup, which cancelPopup compares against.
     */
    private var activityHash = 0
    /**
     * Today's pending alert times as epoch millis, kept in ascending order so poll returns the
     * earliest.
     */
    private var alertQueue: LinkedList<Long>? = null
    private var scheduler: ScheduledExecutorService? = null
    internal var popupRunnable: Runnable? = null
    /**
     * Clears queued times and stops the scheduler with shutdownNow. A popup already posted to the
     * handler is not removed.
     */
    fun stopAll() {
        // 清空已排队的闹钟
        if (alertQueue != null) {
            alertQueue!!.clear()
        }
        // 关闭定时器
        if (scheduler != null) {
            try {
                scheduler!!.shutdownNow()
            } catch (ignored: Exception) {
            }
        }
    }

    internal fun scheduleNextAlert() {
        if (alertQueue != null) {
            // Removes the head, so each time is armed at most once.
            val scheduledTime = alertQueue!!.poll()
            if (scheduledTime != null) {
                val curAlert = scheduledTime - System.currentTimeMillis()
                // The time has already passed, so it is skipped and the next one is tried. The
                // recursion depth is at most the queue size.
                if (curAlert <= 0) {
                    scheduleNextAlert()
                } else {
                    scheduler = recreateScheduler(scheduler)
                    try {
                        scheduler!!.schedule(
                            ShowPopupTask(this),
                            curAlert,
                            TimeUnit.MILLISECONDS
                        )
                    } catch (ignored: Exception) {
                    }
                }
            } else {
                // With an empty queue, the next step is a fresh fetch after the day ends.
                scheduleNightPoll()
            }
        }
    }

    /**
     * Joins today's date with a clock string such as "14:00:00" and returns that moment in the
     * default time zone. On a parse failure it returns 0, which callers treat as a past time.
     */
    private fun toTodayMillis(time: String): Long {
        try {

            val formatDate =
                SimpleDateFormat("yy-MM-dd").format(Date()) + " " + time
            val date = SimpleDateFormat("yy-MM-dd HH:mm:ss").parse(formatDate)
            return date.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return 0
    }

    private fun recreateScheduler(old: ScheduledExecutorService?): ScheduledExecutorService {
        var res: ScheduledExecutorService? = null
        // An executor that is already stopped needs no shutdown, only a replacement.
        if (old != null && (old.isTerminated || old.isShutdown)) {
            res = Executors.newScheduledThreadPool(1)
            return res
        }
        try {
            // Calling shutdown on a null old throws inside the try, which the catch absorbs, so a
            // null input also yields a fresh single-thread pool.
            old!!.shutdown()
        } catch (ignored: Exception) {
        }
        res = Executors.newScheduledThreadPool(1)
        return res
    }

    private fun scheduleShortPoll() {
        scheduler = recreateScheduler(scheduler)
        try {
            scheduler!!.schedule(
                Runnable { fetchRedRain() },
                if (AppInfoHolder.getInstance().isDebug()) 10000 else 5 * 60 * 1000.toLong(),
                TimeUnit.MILLISECONDS
            )
        } catch (ignored: Exception) {
    }
    }

    private fun scheduleNightPoll() {
        // Adding one second to 23:59:59 gives the next midnight. For example, at 23:00:00 the
        // delay is 3,600,000 ms. Debug builds use 20:30:30 instead.
        val validTime = 1000 + toTodayMillis(if (AppInfoHolder.getInstance().isDebug()) "20:30:30" else "23:59:59")  - System.currentTimeMillis()
        // Once the target has passed, or the parse has failed, nothing is armed for the rest of
        // the day.
        if (validTime < 0) return
        scheduler = recreateScheduler(scheduler)
        try {
            scheduler!!.schedule(
                Runnable { fetchRedRain() },
                validTime,
                TimeUnit.MILLISECONDS
            )
        } catch (ignored: Exception) {
        }
    }
    fun cancelPopup(act: Activity) {
        try {
            // Only the activity that last received a popup can cancel the pending post.
            if (activityHash == act.hashCode()) {
                if (popupRunnable != null && handler != null) {
                    handler!!.removeCallbacks(popupRunnable!!)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    fun fetchRedRain() {
        // Without an account, all polling stops until this is called again.
        if (!AppHelper.hasAccount()) {
            stopAll()
            return
        }
        val swLottery = AppConstants.getConfigValue(AppInfoHolder.getInstance().context, "switch_ttdb_lottery_effect")
        // An empty config value counts as enabled. Any other value except "1" stops polling.
        if (!TextUtils.isEmpty(swLottery) && "1" != swLottery) {
            stopAll()
            return
        }
        if (!AppHelper.hasAccount()) {
            scheduleShortPoll()
            return
        }
        val startTime = System.currentTimeMillis()
        var deviceId = AppHelper.getDeviceId2(AppInfoHolder.getInstance().context)
        try {
            if (TextUtils.isEmpty(deviceId)) {
                // Falls back to the guide user id when no device id is available. A failure leaves
                // the id empty.
                deviceId = AppHelper.getOrCreateGuideUserId()
            }
        } catch (ignored: Exception) {
            deviceId = ""
        }
        var encodedDeviceId = ""
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                encodedDeviceId = Base64.encodeToString(deviceId.toByteArray(), Base64.DEFAULT)
            }
        } catch (ignored: Exception) {
        }
        // Base64.DEFAULT ends its output with a newline, and this trim removes it along with any
        // other characters at or below a space.
        val trimed = encodedDeviceId.trim { it <= ' ' }
        (GoldCoinNewApiManager.getInstance().api as GoldCoinNewApis).getRedRain(
            trimed, AppHelper.getToken()
        )
            .compose(RxTransformers.applySchedulers())
            .safeSubscribe(object : NormalSubscriber<RedRainBean?>() {
                override fun onError(type: NormalSubscriber.ErrorType, msg: String) {
                    // A request failure falls back to the account-based recheck rather than
                    // stopping.
                    scheduleNextCheck()
                }

                override fun onSuccess(t: RedRainBean?) {
                    val nowDate = System.currentTimeMillis()
                    val nowTime = toTodayMillis("23:59:59") + 1000
                    if (startTime + 1 <= nowTime && nowDate > nowTime) {
                        fetchRedRain()
                    } else {
                        // A null body is handled like an error. Otherwise the payload drives the
                        // alert queue.
                        if (t == null) {
                            scheduleNextCheck()
                        } else {
                            parseRedRainData(t)
                        }
                    }
                }
            })
    }

    private fun parseRedRainData(data: RedRainBean) {
        // A missing or empty startTime list, or a status other than "enable", means there are no
        // alerts today, so the next try waits until after midnight.
        if (data.data?.startTime == null || data.data.startTime.isEmpty()) {
            scheduleNightPoll()
            return
        }
        if ("enable" != data.data.status) {
            scheduleNightPoll()
            return
        }
        val now = System.currentTimeMillis()
        if (alertQueue == null) {
            alertQueue = LinkedList()
        } else {
            // The queue is rebuilt from scratch on each response, so times from an earlier
            // response do not survive.
            alertQueue!!.clear()
        }
        for (timeStr in data.data.startTime) {
            if (timeStr != null) {
                val millis = toTodayMillis(timeStr)
                // Only times later than now are kept. For example, at 12:00 the list
                // ["10:00:00","20:00:00","14:00:00"] leaves 20:00 and 14:00, and sorting turns
                // them into 14:00 then 20:00.
                if (millis > now) {
                    alertQueue?.add(millis)
                }
            }
        }

        alertQueue?.sort()
        LogUtil.debug("sjx", "alertQueues=$alertQueue")

        scheduleNextAlert()
    }

    private fun scheduleNextCheck() {
        // With an account, the next try waits until after midnight. Without one, it retries after
        // the short interval.
        if (AppHelper.hasAccount()) {
            scheduleNightPoll()
        } else {
            scheduleShortPoll()
        }
    }

    /**
     * The argument only sets activityHash. The popup itself goes to the activity reported by
     * AdditionalSplashManager, which may differ.
     */
    internal fun showLotteryPopup(activity: Activity?) {
        if (activity == null) return
        activityHash = activity.hashCode()
        val topActivity = AdditionalSplashManager.getInstance().activity

        if (topActivity == null || topActivity.isFinishing) {
            LogUtil.debug(
                "TTDBRunLottery4Helper",
                "showLotteryPopupView topActivity is null or isFinishing"
            )
            return
        }
        // Inside the reader, a danmu view is laid over the window instead of a dialog, and the
        // method returns early.
        if (topActivity is ReaderNewActivity) {
            val danmu = TTDBDanmuView(topActivity)
            (topActivity.window.decorView as ViewGroup).addView(danmu)
            CommonUtils.trackPageCategories(
                AnalyticsContext.create(),
                "天天夺宝--红包雨弹窗",
                "阅读器内天天夺宝中奖弹幕"
            )
            return
        }
        val popupView: View =
            LayoutInflater.from(topActivity).inflate(R.layout.ttdb_lottery_popup_view_out_reader, null)
        val dialog = PopupDialog(
            topActivity, popupView, Gravity.CENTER,
            0.8f
        )
        popupView.setOnClickListener(PopupClickListener(this, topActivity, dialog))

        dialog.show()
        // Closes the dialog after 3000 ms if the user has not tapped it already.
        MainThreadHandler.postDelayed(DismissPopupTask(dialog), 3000.toLong())
        CommonUtils.trackPageCategories(
            AnalyticsContext.create(),
            "天天夺宝--红包雨弹窗",
            "非阅读器天天夺宝中奖弹窗"
        )
    }

    companion object {
        /**
         * A single shared helper, created on first use under a lock.
         */
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TTDBRunLottery4Helper() }
    }
}
