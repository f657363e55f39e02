package com.sollalix.zhuishushenqi.recharge;

import android.app.Activity;

import com.android.zhuishushenqi.config.RetrofitProvider;
import com.android.zhuishushenqi.httpcore.api.pay.rdo.RdoApis;
import com.sollalix.zhuishushenqi.pay.sms.SmsPayHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;

/**
 * Carrier (rdo) payment of a monthly plan for the number entered: the order is made on the server; the carrier's
 * confirmation cannot arrive here, so the payment is reported as not paid.
 */
public class RdoPayManager {
    private final Activity activity;

    public RdoPayManager(Activity activity) {
        this.activity = activity;
    }

    public void startPay(final int price, final String mobile) {
        SmsPayHelper.order(activity, "rdopay", () -> RetrofitProvider.getRetrofit(RdoApis.HOST, false).create(RdoApis.class)
                .getRdoCodeResult(String.valueOf(price), mobile, AppHelper.buildRandomOrderNo(), "").execute().body());
    }
}
