/*
 * Runs after the delay posted by showWelcomePopup and repeats its gating checks, because login,
 * activity liveness or other popups can change while it waits. It then adds checks for activity
 * popups, recommendation dialogs and teenager mode. Finally it chooses the VIP or no-VIP popup
 * from a stored monthly-account flag.
 */
package com.android.zhuishushenqi.widget.welcome

import android.app.Activity
import cn.jzvd.Utils
import com.android.zhuishushenqi.module.booksshelf.recommend.RecommendDisplayHelper
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager
import com.sollalix.zhuishushenqi.ui.SplashActivity
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupManager
import com.sollalix.zhuishushenqi.ui.home.HomeActivity
import com.sollalix.zhuishushenqi.util.AppHelper
import com.sollalix.zhuishushenqi.util.ToastUtil
import com.sollalix.zhuishushenqi.reader.share.SystemUtils

class PopupShowRunnable(private val activity: Activity, private val delayed: Boolean) : Runnable {
    override fun run() {
        if (isShownToday()) return
        if (!isWelcomeSwitchOn()) return
        if (!SystemUtils.AppUtils.isActivityAlive(activity)) return
        if (!LocalBookHelper.isEnabledFor(activity)) return
        // Only delayed requests exclude the splash and home screens, so undelayed ones may show
        // there.
        if (delayed) {
            if (activity::class.java == SplashActivity::class.java) return
            if (activity::class.java == HomeActivity::class.java) return
        }
        if (ActivityPopupManager.getInstance().hasPopupShowing()) return
        if (RecommendDisplayHelper.getInstance().isRecommendShowing) return
        if (RecommendDisplayHelper.getInstance().isAnyPopShowing) return
        if (TeenagerModeManager.isTeenagerModeOn()) return
        if (!AppHelper.isLoggedIn()) return
        // The flag defaults to false, so an unknown account status gets the no-VIP popup.
        val isVip = ToastUtil.getBoolean(Utils.getAppContext(), "user_account_monthly", false)
        val decorView = activity.window?.decorView ?: return
        if (isVip) {
            showVipPopup(activity, decorView)
        } else {
            showNoVipPopup(activity, decorView)
        }
    }
}
