package com.android.zhuishushenqi.widget.welcome

import android.view.ViewTreeObserver
import app.base.util.Logger

/**
 * One shared instance that only logs. It is added to every popup content view.
 */
object GlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        Logger.log("jack", "onGlobalLayout")
    }
}
