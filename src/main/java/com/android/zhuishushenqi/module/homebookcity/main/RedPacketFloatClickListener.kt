/*
 * Handles taps on the book city reward float image. A logged-in user gets a web page with a fixed
 * title and spread-recommend URL, opened only if the activity is alive. Anyone else gets the
 * WeChat login dialog, tagged with the book city guide source. Every tap is logged to category
 * analytics and bracketed by the action instrumentation enter and exit calls.
 */
package com.android.zhuishushenqi.module.homebookcity.main

import android.app.Activity
import android.view.View
import analytics.AnalyticsContext
import com.android.zhuishushenqi.module.login.LoginConstants
import com.android.zhuishushenqi.module.task.redpacket.logic.LoginGuideHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sollalix.zhuishushenqi.AppConstants
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory
import com.sollalix.zhuishushenqi.util.AppHelper
import com.sollalix.zhuishushenqi.util.cache.CommonUtils

@NBSInstrumented
internal class RedPacketFloatClickListener(private val fragment: BookCityFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // Login state alone picks the branch, and the click tracking below runs in both cases.
        if (AppHelper.hasAccount()) {
            val activity: Activity? = fragment.getActivity()
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.startActivity(
                    WebIntentFactory.createWebIntent(
                        activity, "提现",
                        AppConstants.extractSpreadRecommendUrl
                    )
                )
            }
        } else {
            LoginGuideHelper.showWeChatLoginDialog(fragment.getActivity(), LoginConstants.Source.RED_PACKET_BOOKCITY_BOTTOM_LOGIN_GUIDE)
        }
        // Uses the same category labels as the page view logged when the reward image is shown.
        CommonUtils.trackButtonClickCategories(AnalyticsContext.create(), "书城", "书城-推书苏苏")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        NBSActionInstrumentation.onClickEventExit()
    }

}
