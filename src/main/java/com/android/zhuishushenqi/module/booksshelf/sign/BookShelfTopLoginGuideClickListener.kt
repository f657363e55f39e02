/*
 * Handles a tap on the bookshelf-top login guide by opening the WeChat login dialog with the
 * bookshelf-top red-packet source, then recording a click-category event and the view-click
 * tracking call.
 */
package com.android.zhuishushenqi.module.booksshelf.sign

import android.app.Activity
import android.view.View

import com.android.zhuishushenqi.module.login.LoginConstants
import com.android.zhuishushenqi.module.task.redpacket.logic.LoginGuideHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import analytics.AnalyticsContext
import com.sollalix.zhuishushenqi.util.cache.CommonUtils

class BookShelfTopLoginGuideClickListener(@JvmField val tabView: BookShelfTabView): View.OnClickListener {
    
    override fun onClick(v: View?) {
        // Requires the tab view's context to be an Activity; any other context makes the cast
        // throw before any tracking runs.
        LoginGuideHelper.showWeChatLoginDialog(tabView.context as Activity, LoginConstants.Source.RED_PACKET_BOOKSHELF_TOP_LOGIN_GUIDE)
        CommonUtils.trackButtonClickCategories(AnalyticsContext.create(), "书架", "书架顶部-引导登录-立即提现按钮")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
