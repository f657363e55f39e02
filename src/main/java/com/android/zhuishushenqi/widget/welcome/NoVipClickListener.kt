/*
 * Opens the VIP center from the no-VIP welcome popup's button and reports a charge-entrance event,
 * both tagged with the same welcome label.
 */
package com.android.zhuishushenqi.widget.welcome

import android.app.Activity
import android.view.View
import app.analytics.charge.ChargeReporter
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sollalix.zhuishushenqi.util.VipCenterLauncher

@NBSInstrumented
class NoVipClickListener(private val anchor: View) : View.OnClickListener {
    override fun onClick(v: View) {
        if (anchor.context != null) {
            // The anchor's context must be an Activity, or this cast fails.
            val activity = anchor.context as Activity
            VipCenterLauncher(activity).openVipCenterWithCategories("每日登陆欢迎语", "每日登陆欢迎语")
            ChargeReporter.reportCharge("ChargeEntranceShow", "每日登陆欢迎语", "每日登陆欢迎语", "vip")
        }
    }
}
