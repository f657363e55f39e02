/*
 * Dispatches a sign-pay plan to the Alipay or WeChat helper chosen by payType, creating each
 * helper on first use and reusing it on later calls to the same PayHelper.
 */
package com.sollalix.zhuishushenqi.util.q0;

import android.app.Activity;

import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.alipay.AlipayHelper;
import com.sollalix.zhuishushenqi.pay.wechat.WxSignPay;

public class PayHelper {
    private Activity activity;
    private AlipayHelper alipayHelper;
    private WxSignPay weixinHelper;

    public PayHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only "alipay" and "weixinpay" are handled; any other value, including null, does nothing.
     */
    public void pay(String payType, SignPayPlan payItem) {
        if ("alipay".equals(payType)) {
            if (this.alipayHelper == null) {
                this.alipayHelper = new AlipayHelper(this.activity);
            }
            this.alipayHelper.startSignPay(payItem);
        } else if ("weixinpay".equals(payType)) {
            if (this.weixinHelper == null) {
                this.weixinHelper = new WxSignPay(this.activity);
            }
            this.weixinHelper.startPay(payItem);
        }
    }
}
