/*
 * Handles taps on the bookshelf red-packet bottom entry. A signed-in user gets a web page with the
 * withdraw title, and anyone else gets the WeChat login dialog. The tap is tracked in both cases.
 */
package com.android.zhuishushenqi.module.booksshelf

import android.view.View
import com.android.zhuishushenqi.module.login.LoginConstants
import com.android.zhuishushenqi.module.task.redpacket.logic.LoginGuideHelper
import com.sollalix.zhuishushenqi.AppConstants
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory
import com.sollalix.zhuishushenqi.util.AppHelper
import com.sollalix.zhuishushenqi.util.cache.CommonUtils
import analytics.AnalyticsContext
internal class RedPacketBottomClickListener(private val host: BookShelfFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // A detached fragment has no activity, so the click is dropped and no tracking is sent.
        if (host.activity == null) {
            return
        }
        if (AppHelper.hasAccount()) {
            host.activity?.let {
                // Skips starting a page from a finishing or destroyed activity; the tracking below
                // still runs.
                if (!it.isFinishing && !it.isDestroyed) {
                    it.startActivity(WebIntentFactory.createWebIntent(it,
                            "提现",
                            AppConstants.extractSpreadRecommendUrl))
                }
            }
        } else {
            LoginGuideHelper.showWeChatLoginDialog(host.activity, LoginConstants.Source.RED_PACKET_BOOKSHELF_BOTTOM_LOGIN_GUIDE)
        }
        val ss = arrayOf("书架", "书架-推书苏苏")
        CommonUtils.trackButtonClickCategories(AnalyticsContext.create(), *ss)
    }

}
