/*
 * Sends the user's extended data to the account API when a login token exists and does nothing
 * otherwise. The request runs on the schedulers from RxTransformers, and its response is ignored.
 */
package com.android.zhuishushenqi.redpacket.readtask.expand

import com.android.zhuishushenqi.apimanager.AccountApiManager
import com.android.zhuishushenqi.model.http.response.NormalSubscriber
import com.android.zhuishushenqi.rx.RxTransformers
import com.sollalix.zhuishushenqi.model.BaseApiBean
import com.sollalix.zhuishushenqi.util.AppHelper
import analytics.ExtDataProvider
object UserExpandUploader {

    @JvmStatic
    fun uploadUserExpand() {
        val token = AppHelper.getToken()
        if (token != null) {
            AccountApiManager.getInstance()
                    .api
                    .postUserExpand(token, ExtDataProvider.getUserExpand()?.toString())
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(object : NormalSubscriber<BaseApiBean>() {
                        override fun onSuccess(t: BaseApiBean?) {
                            // the response is not used
                        }
                    })
        }
    }
}
