/*
 * Logs each global layout pass of the popup content and holds no state.
 */
package com.android.zhuishushenqi.widget.welcome

import android.view.ViewTreeObserver
import com.sollalix.zhuishushenqi.util.LogUtil
object GlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        LogUtil.debug("jack", "onGlobalLayout")
    }
}
