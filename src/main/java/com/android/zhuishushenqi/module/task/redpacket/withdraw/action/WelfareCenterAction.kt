/*
 * Opens the welfare web page at AppConstants.redPackageUrl from the held activity. It is a
 * terminal step, since both chained actions are null.
 */
package com.android.zhuishushenqi.module.task.redpacket.withdraw.action

import android.app.Activity
import com.sollalix.zhuishushenqi.AppConstants
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory

class WelfareCenterAction constructor(activity: Activity?) : BaseWithdrawAction(null, null, activity) {

    override fun execute() {
        try {
            activityRef?.get()?.apply {
                // Only the reader activity starts the page for a result, with request code 16, so
                // it gets a callback when the page finishes; other activities start it without
                // one.
                if (this is ReaderNewActivity) {
                    startActivityForResult(WebIntentFactory.createWebIntentWithPosition(this,
                        "福利社", AppConstants.redPackageUrl, 131138, 2, -1), 16)
                } else {
                    startActivity(WebIntentFactory.createWebIntentWithPosition(this,
                        "福利社", AppConstants.redPackageUrl, 131138, 2, -1))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
