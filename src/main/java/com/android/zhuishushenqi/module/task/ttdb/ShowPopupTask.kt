/*
 * Runs on the helper's scheduler thread when an alert time comes due, hands the popup to the main
 * thread and then arms the next alert.
 */
package com.android.zhuishushenqi.module.task.ttdb

import android.os.Handler
import android.os.Looper
import com.android.zhuishushenqi.splash.AdditionalSplashManager

internal class ShowPopupTask(private val owner: TTDBRunLottery4Helper) : Runnable {
    override fun run() {
        // Kept on the owner so cancelPopup can remove this post before it runs.
        this.owner.popupRunnable = object : Runnable {
            override fun run() {
                this@ShowPopupTask.owner.showLotteryPopup(AdditionalSplashManager.getInstance().activity)
            }
        }
        if (this.owner.handler == null) {
            // Created once, on the main looper, because showLotteryPopup works with views.
            this.owner.handler = Handler(Looper.getMainLooper())
        }
        if (this.owner.handler != null) {
            this.owner.handler!!.post(this.owner.popupRunnable!!)
        }
        this.owner.scheduleNextAlert()
    }
}
