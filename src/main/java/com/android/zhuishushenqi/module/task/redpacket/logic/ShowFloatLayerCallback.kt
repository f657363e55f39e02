/*
 * Receives a ConvertNumBean and queues a floating banner on the given activity only when both
 * currencyCount and data are positive; zero or negative values do nothing.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic

import android.app.Activity
import com.android.zhuishushenqi.floatingbanner.FloatingBannerManager
import com.sollalix.zhuishushenqi.model.virtualcoin.ConvertNumBean

class ShowFloatLayerCallback(private val topActivity: Activity) : (ConvertNumBean) -> Unit {

    override fun invoke(bean: ConvertNumBean) {
        if (bean.currencyCount > 0 && bean.data > 0) {
            FloatingBannerManager.getInstance().addTask(topActivity, bean)
        }
    }
}
