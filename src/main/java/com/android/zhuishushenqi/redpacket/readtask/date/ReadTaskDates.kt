/*
 * Helpers for once-per-day read tasks. saveCurrentTime stamps a session-preference key with the
 * current time, and isSameDay later tells whether that stamp falls on today. trackEvents forwards
 * page categories to analytics.
 */
package com.android.zhuishushenqi.redpacket.readtask.date

import com.sollalix.zhuishushenqi.util.cache.CommonUtils
import analytics.AnalyticsContext
import app.prefs.AppPrefs
import java.util.Calendar
import java.util.Date

object ReadTaskDates {

    /**
     * Compares year, month and day of month using the default Calendar's time zone. A missing key
     * is read as 0, a 1970 date, so it reports false on any current date.
     */
    fun isSameDay(spKey: String): Boolean {
        val sp = AppPrefs.getSessionPrefs()
        val lastTimeInMills = sp.getLong(spKey, 0L)
        val now = System.currentTimeMillis()
        val lastDate = Date(lastTimeInMills)
        val nowDate = Date(now)
        val nowCalendar = Calendar.getInstance()
        nowCalendar.time = nowDate
        val lastCalendar = Calendar.getInstance()
        lastCalendar.time = lastDate
        return nowCalendar.get(Calendar.YEAR) == lastCalendar.get(Calendar.YEAR)
                && nowCalendar.get(Calendar.MONTH) == lastCalendar.get(Calendar.MONTH)
                && nowCalendar.get(Calendar.DAY_OF_MONTH) == lastCalendar.get(Calendar.DAY_OF_MONTH)
    }

    fun trackEvents(vararg pageCategories: String) {
        CommonUtils.trackPageCategories(AnalyticsContext.create(), *pageCategories)
    }

    fun saveCurrentTime(spKey: String) {
        AppPrefs.getSessionPrefs().putLong(spKey, System.currentTimeMillis())
    }
}
