package com.sollalix.zhuishushenqi.recharge;

import android.app.Activity;

import com.sollalix.zhuishushenqi.pay.sms.SmsPayHelper;

/**
 * Phone-bill payment of a coin plan for the number entered: the order is made on the server; the carrier's
 * confirmation cannot arrive here, so the payment is reported as not paid.
 */
public class SmsPayManager {
    private final Activity activity;

    public SmsPayManager(Activity activity) {
        this.activity = activity;
    }

    /** The order does not carry the number: it is the same phone-bill order as SmsPayHelper's. */
    public void startPay(final int price, final String mobile) {
        new SmsPayHelper(activity).startSmsPay(price);
    }
}
