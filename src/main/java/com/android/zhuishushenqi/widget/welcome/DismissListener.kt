package com.android.zhuishushenqi.widget.welcome

import android.os.Handler
import android.view.View
import android.widget.PopupWindow

/**
 * Dismiss listener of an auto-closing popup: the pending auto-close task is dropped and the
 * caller's callback runs once the popup is gone.
 */
class DismissListener(
    private val handler: Handler,
    private val dismissTask: () -> Unit,
    private val autoCloseMs: Long,
    private val onDismiss: (() -> Unit)?,
    private val anchor: View
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        handler.removeCallbacksAndMessages(null)
        onDismiss?.invoke()
    }
}
