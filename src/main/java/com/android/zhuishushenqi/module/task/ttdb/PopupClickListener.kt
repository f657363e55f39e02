/*
 * Handles a tap on the lottery popup outside the reader. It opens the lottery web page in the web
 * activity, closes the popup dialog and records the click for analytics. The NBS enter and exit
 * calls bracket the whole handler, so any new work must stay between them.
 */
package com.android.zhuishushenqi.module.task.ttdb

import android.app.Activity
import android.view.View
import com.android.zhuishushenqi.module.baseweb.view.ZssqWebActivity
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sollalix.zhuishushenqi.AppConstants
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory
import com.sollalix.zhuishushenqi.util.cache.CommonUtils
import com.android.zhuishushenqi.widget.PopupDialog
import analytics.AnalyticsContext
@NBSInstrumented
internal class PopupClickListener(private val helper: TTDBRunLottery4Helper, val activity: Activity, private val dialog: PopupDialog) :
    View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // Computed but not read later in this method.
        val isWeb = activity is ZssqWebActivity
        // The query flag is appended to the configured base URL, so the base is expected to carry
        // no query string of its own.
        activity.startActivity(
            WebIntentFactory.createWebIntent(
                activity,
                "天天夺宝",
                AppConstants.ttDuobaoUrl + "?redRainPeriod=1"
            )
        )
        // Closing the dialog here leaves the pending DismissPopupTask with nothing to do, because
        // that task checks isShowing first.
        dialog.dismiss()
        CommonUtils.trackButtonClickCategories(
            AnalyticsContext.create(), "天天夺宝--红包雨弹窗",
            "非阅读器天天夺宝中奖弹窗", "点击"
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        NBSActionInstrumentation.onClickEventExit()
    }
}
