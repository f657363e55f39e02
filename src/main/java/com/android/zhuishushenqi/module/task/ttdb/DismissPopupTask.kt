/*
 * Dismisses the given dialog when run, but only if it is still showing.
 */
package com.android.zhuishushenqi.module.task.ttdb

import com.android.zhuishushenqi.widget.PopupDialog
internal class DismissPopupTask(private val dialog: PopupDialog) : Runnable {
    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
