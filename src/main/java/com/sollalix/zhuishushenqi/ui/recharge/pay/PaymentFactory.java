package com.sollalix.zhuishushenqi.ui.recharge.pay;

import android.app.Activity;

import com.sollalix.zhuishushenqi.model.baseweb.H5ChargeEntry;

/**
 * Makes the payment of a charge entry for its pay type: "alipay" pays through Alipay, any other
 * type through WeChat.
 */
public class PaymentFactory {
    private final Activity activity;

    public PaymentFactory(Activity activity) {
        this.activity = activity;
    }

    public BasePayment createPayment(H5ChargeEntry entry) {
        if ("alipay".equals(entry.getPayType())) {
            return new AliPayment(activity, entry);
        }
        return new WechatPayment(activity, entry);
    }
}
