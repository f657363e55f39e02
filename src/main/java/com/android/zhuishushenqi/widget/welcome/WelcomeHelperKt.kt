/*
 * Shows a welcome popup to logged-in users at most once a day. showWelcomePopup checks the daily
 * flag, the config switch, activity state, local-book eligibility and login, then posts
 * PopupShowRunnable on the main looper. The runnable calls showVipPopup or showNoVipPopup, which
 * inflate a layout, apply shared popup settings, fill the content, show it with a 2800 ms auto
 * close and record today. The shared state is one user-prefs string, and the popup counts as shown
 * when that string equals todayDateString.
 */
@file:JvmName("WelcomeHelperKt")

package com.android.zhuishushenqi.widget.welcome

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import app.info.AppInfoHolder
import app.prefs.UserPrefs
import com.sollalix.zhuishushenqi.util.LogUtil
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper
import com.sollalix.zhuishushenqi.reader.txtreader.widget.NewCoverView
import com.sollalix.zhuishushenqi.model.UserInfo
import com.sollalix.zhuishushenqi.ui.SplashActivity
import com.sollalix.zhuishushenqi.ui.home.HomeActivity
import com.sollalix.zhuishushenqi.AppConstants
import com.sollalix.zhuishushenqi.util.AppHelper
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils
import com.zhuishushenqi.R
import java.util.Calendar
import com.sollalix.zhuishushenqi.reader.share.SystemUtils

/**
 * If reading the cached user or the cast fails, userInfo stays null. The avatar then loads an
 * empty URL with the default image, and the name is blank.
 */
fun fillWelcomeUser(decorView: View) {
    var userInfo: UserInfo? = null
    try {
        userInfo = FileCacheUtils.readInternalObject("savedObject_userinfo") as UserInfo
    } catch (ex: Exception) {
        // no-op
    }
    val cv = decorView.findViewById<NewCoverView>(R.id.iv_avatar)
    cv.setImageUrl(userInfo?.getScaleAvatar(2) ?: "", R.drawable.img_default)
    val tvName = decorView.findViewById<TextView>(R.id.tv_welcome_name)
    tvName.text = userInfo?.nickname ?: ""
}

fun isWelcomeSwitchOn(): Boolean {
    return readWelcomeSwitch()
}

fun isShownToday(): Boolean {
    return readShownFlag()
}

/**
 * An exception while inflating or showing is swallowed before markShownToday runs, so a later call
 * may try again the same day.
 */
fun showNoVipPopup(context: Activity, decorView: View) {
    try {
        // inflateContent must run first, because applyPopupDefaults reads contentView without a
        // null check for the close button.
        val inflated = inflateContent(PopupWindow(), context, R.layout.layout_welcome_no_vip)
        inflated.applyPopupDefaults()
        NoVipPopupInitializer.invoke(inflated.contentView)
        inflated.showWithAutoClose(decorView, 2800L)
        markShownToday()
    } catch (e: Exception) {
        // popup failures are ignored
    }
}

fun showVipPopup(context: Activity, decorView: View) {
    try {
        val inflated = inflateContent(PopupWindow(), context, R.layout.layout_welcome_vip)
        inflated.applyPopupDefaults()
        VipPopupInitializer(context).invoke(inflated.contentView)
        inflated.showWithAutoClose(decorView, 2800L)
        markShownToday()
    } catch (e: Exception) {
        // no-op
    }
}

/**
 * Joins year, Calendar's zero-based month and day of month with no separator, and only equality
 * with the stored value is used.
 */
private fun todayDateString(): String {
    val cal = Calendar.getInstance()
    return "" + cal.get(Calendar.YEAR) + cal.get(Calendar.MONTH) + cal.get(Calendar.DAY_OF_MONTH)
}

/**
 * Makes the popup focusable so its content view gets key events, and lets outside touches dismiss
 * it over a transparent background. It sizes the popup to full width and content height.
 */
fun PopupWindow.applyPopupDefaults(): PopupWindow {
    isFocusable = true
    isOutsideTouchable = true
    contentView?.isFocusable = true
    contentView?.isFocusableInTouchMode = true
    setBackgroundDrawable(ColorDrawable(0))
    height = ViewGroup.LayoutParams.WRAP_CONTENT
    width = ViewGroup.LayoutParams.MATCH_PARENT
    contentView.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { v ->
        if (isShowing) dismiss()
    }
    animationStyle = R.style.globalAlertPopupAnimation
    // Only the first menu key-down is consumed, dismissing the popup if it is showing. Repeats and
    // other keys return false.
    contentView?.setOnKeyListener { _, keyCode, event ->
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MENU && event.repeatCount == 0) {
            if (isShowing) {
                dismiss()
            }
            return@setOnKeyListener true
        }
        false
    }
    contentView?.viewTreeObserver?.addOnDrawListener {
        LogUtil.debug("jack", "onDraw")
    }
    contentView?.viewTreeObserver?.addOnGlobalLayoutListener(GlobalLayoutListener)
    return this
}

/**
 * Inflating with a null root drops the layout's root params, so the popup's own width and height
 * decide its size.
 */
fun inflateContent(target: PopupWindow, context: Context, layoutResId: Int): PopupWindow {
    target.contentView = LayoutInflater.from(context).inflate(layoutResId, null)
    return target
}

private fun readWelcomeSwitch(): Boolean {
    val value: String? = AppConstants.getConfigValue(
        AppInfoHolder.getInstance().context, "switch_welcome_show"
    )
    // A missing or empty config value counts as on, as does "1", and any other value turns the
    // popup off.
    return TextUtils.isEmpty(value) || "1" == value
}

private fun readShownFlag(): Boolean {
    val today: String? = todayDateString()
    return TextUtils.equals(UserPrefs.getUserPrefs().getString("flag_today_welcome_shawn", ""), today)
}

private fun markShownToday() {
    if (readShownFlag()) {
        return
    }

    UserPrefs.getUserPrefs().putString("flag_today_welcome_shawn", todayDateString())
}

fun showWelcomePopup(context: Activity, delayed: Boolean) {
    if (readShownFlag()) {
        return
    }
    if (!readWelcomeSwitch()) {
        return
    }
    if (!SystemUtils.AppUtils.isActivityAlive(context)) {
        return
    }
    if (!LocalBookHelper.isEnabledFor(context)) {
        return
    }
    if (!AppHelper.isLoggedIn()) {
        return
    }
    if (delayed) {
        if (context::class.java == SplashActivity::class.java) {
            return
        }
        if (context::class.java == HomeActivity::class.java) {
            return
        }
    }
    // Delayed calls wait 1200 ms and undelayed ones 6000 ms, and the runnable rechecks every
    // condition above.
    val delay = if (delayed) 1200L else 6000L
    Handler(Looper.getMainLooper()).postDelayed(PopupShowRunnable(context, delayed), delay)
}

fun PopupWindow.showWithAutoClose(view: View, autoCloseMs: Long = 2800L, onDismiss: (() -> Unit)? = null): PopupWindow {
    // Checking isShowing keeps the timed dismissal harmless if the close button or menu key
    // already closed the popup.
    val dismissTask: () -> Unit = {
        if (isShowing) {
            dismiss()
        }
    }
    val handler = Handler(Looper.getMainLooper())
    handler.postDelayed(InvokeRunnable(dismissTask), autoCloseMs)
    // The dismiss listener is set before showing, and the popup is anchored at the top of the
    // view's window with zero offsets.
    setOnDismissListener(DismissListener(handler, dismissTask, autoCloseMs, onDismiss, view))
    showAtLocation(view, Gravity.TOP, 0, 0)
    LogUtil.debug("jack", "showAtLocation")
    return this
}
