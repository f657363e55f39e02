/*
 * Handles two payment tasks from a companion object: turning a pay type and result code into a
 * toast, and fetching a worker QR code over HTTP. The QR flow starts at showQrCode. Between 9:00
 * and 17:59 it calls requestQrCode, whose QrCodeCallback ends in showOnce. Outside those hours it
 * marks the day directly. The state they share is a session preference holding the day of month
 * last marked, which isShownToday reads and markShownToday writes, plus qrCodeShown, which
 * showPaymentResult checks before any toast.
 */
package com.android.zhuishushenqi.module.buy.readerbuy

import android.app.Activity
import android.widget.Toast
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper
import com.sollalix.zhuishushenqi.event.BusHolder
import com.sollalix.zhuishushenqi.event.StateEvent
import com.sollalix.zhuishushenqi.httputils.HttpError
import com.sollalix.zhuishushenqi.httputils.HttpManager
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod
import com.sollalix.zhuishushenqi.model.PrivateQRCodeModel
import com.sollalix.zhuishushenqi.util.AppHelper
import com.sollalix.zhuishushenqi.util.PhoneBindManager
import com.sollalix.zhuishushenqi.util.ToastUtil
import com.sollalix.zhuishushenqi.v.HttpCallback
import app.info.AppInfoHolder
import app.prefs.AppPrefs
import java.util.Calendar
import java.util.HashMap

/**
 * Shows payment result toasts and, during service hours, requests the
 * worker QR code at most once a day.
 */
class PaymentQrHelper {
    companion object QrCodeDisplayer {
        /**
         * Read only by showPaymentResult here; together with an unmarked day it switches payment
         * results from toasts to a bus event.
         */
        var qrCodeShown = false

        /**
         * Records today as the day the worker QR code was handled.
         */
        private fun showOnce(activity: Activity?, url: String?, escapeFrom: Int) {
            // Both the success and failure callbacks reach this, so a day is marked whether or not
            // the request succeeded.
            markShownToday(escapeFrom)
        }

        /**
         * Sends a GET with the user id, a fixed version and platform, and a position code chosen
         * from escapeFrom; the response is parsed into PrivateQRCodeModel and delivered to
         * QrCodeCallback on the main thread.
         */
        private fun requestQrCode(activity: Activity?, escapeFrom: Int) {
            val params = HashMap<String, String>(4)
            // A null user id is sent as an empty string, since the map's value type is non-null.
            params["userId"] = if (AppHelper.getUserId() != null) AppHelper.getUserId() else ""
            params["version"] = "1"
            params["pl"] = "android"
            // Only escapeFrom 1 and 2 have position codes; any other value sends an empty
            // position.
            when(escapeFrom) {
                1-> params["position"] = "113"
                2-> params["position"] = "114"
                else -> params["position"] = ""
            }
            val builder = HttpRequestBody.RequestBuilder()
            builder.setUrl("http://b.books.example/siyu/qrcode")
            builder.setParams(params)
            builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD)
            builder.setMethod(HttpRequestMethod.GET)
            builder.setResponseClass(PrivateQRCodeModel::class.java)
            builder.setCallback(QrCodeCallback(activity, escapeFrom))
            val build = builder.build()
            HttpManager.getInstance().execute2(build)
        }

        /**
         * Only the day of month is stored and compared, so a stored 14 matches the 14th of any
         * month. Any exception is swallowed and counts as not shown. Each call also records the
         * current day string under needShowWorkerQrCode.
         */
        private fun isShownToday(): Boolean {
            try {
                val date = AppPrefs.getSessionPrefs().getInt("date_show_worker_code")
                val day = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
                val month = Calendar.getInstance()[Calendar.MONTH]
                val year = Calendar.getInstance()[Calendar.YEAR]
                LocalBookHelper.putLocalBookString(
                        "needShowWorkerQrCode", day.toString() + "")
                return date == day
            } catch (e: Exception) {
            }
            return false
        }

        private fun markShownToday(escapeFrom: Int) {
            try {
                // The check keeps the stored day unchanged on repeated calls within one day: on
                // the 14th the first call writes 14 and later calls skip the write.
                if (!isShownToday()) {
                    val day = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
                    val month = Calendar.getInstance()[Calendar.MONTH]
                    val year = Calendar.getInstance()[Calendar.YEAR]
                    AppPrefs.getSessionPrefs().putInt("date_show_worker_code", day)
                    LocalBookHelper.putLocalBookString(
                            "needShowWorkerQrCode", day.toString() + "")
                }
            } catch (e: Exception) {
            }
        }

        class QrCodeCallback(private val activity: Activity?, private val escapeFrom: Int) : HttpCallback<Any> {
            override fun onSuccess(o: Any?) {
                // isOk decides whether the result is passed on to showOnce, but the result is
                // still saved under showQrCodeDialog either way.
                val model = o as PrivateQRCodeModel?
                val shown: Boolean = model!!.isOk
                QrCodeDisplayer.showOnce(activity, if (shown) model.result else null, escapeFrom)
                val result = model.result

                LocalBookHelper.putLocalBookString("showQrCodeDialog",
                        result)
            }

            override fun onFailure(obj: HttpError) {
                // A failed request marks today the same way a successful one does.
                QrCodeDisplayer.showOnce(activity, null, escapeFrom)
            }

        }

        public fun showPaymentResult(payType: Int, payResult: Int) {
            // While qrCodeShown is set and today is unmarked, the result goes out as a StateEvent
            // carrying payType and no toast is shown.
            if (qrCodeShown && !isShownToday()) {
                BusHolder.getBus().post(StateEvent(payType))
                return
            }
            // payType 1 is the failure set and 2 the cancellation set. Code 5 uses a long toast
            // with the app context, and any other type or code shows nothing. For example, payType
            // 2 with result 4 shows the short cancellation toast.
            when(payType) {
                1-> {
                    when (payResult) {
                        1 -> ToastUtil.showToast("支付失败")
                        2 -> ToastUtil.showToast("支付失败！")
                        3 -> ToastUtil.showToast("支付失败")
                        5 -> {
                            ToastUtil.showToast(AppInfoHolder.getInstance().getContext(),"非常抱歉，您的手机号所在地区暂不支持话费充值，请您选择其他充值方式！",Toast.LENGTH_LONG)
                        }
                    }
                }
                2-> {
                    when (payResult) {
                        1 -> ToastUtil.showToast("取消支付，有任何疑问请咨询客服小姐姐哦")
                        2 -> ToastUtil.showToast("取消支付，有任何疑问请咨询客服小姐姐哦！")
                        3 -> ToastUtil.showToast("取消支付，有任何疑问请咨询客服小姐姐哦")
                        4 -> ToastUtil.showToast("支付取消！")
                        5 -> ToastUtil.showToast(AppInfoHolder.getInstance().getContext(),"支付取消",Toast.LENGTH_LONG)
                    }
                }
            }
        }

        fun showQrCode(activity: Activity, escapeFrom: Int) {
            // Returns early when PhoneBindManager reports requests as too frequent, without
            // touching the stored day.
            if (PhoneBindManager.isRequestTooFrequent())
                return
            try {
                val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
                LocalBookHelper.putLocalBookString(
                        "needShowWorkerQrCode", hour.toString() + "")
                // The range 9..17 covers 9:00 through 17:59. At 17:30 the QR code is requested,
                // while at 18:05 the day is marked with no request. Exceptions from either path
                // are swallowed.
                if (hour in 9..17) requestQrCode(activity, escapeFrom) else markShownToday(escapeFrom)
            } catch (e: Exception) {
            }
        }
    }
}
