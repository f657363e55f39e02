package com.sollalix.zhuishushenqi.recharge;

import android.app.Activity;

import com.android.zhuishushenqi.config.RetrofitProvider;
import com.android.zhuishushenqi.httpcore.api.pay.rdo.RdoApis;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.ToggleEvent;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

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
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object order = null;
                try {
                    order = RetrofitProvider.getRetrofit(RdoApis.HOST, false).create(RdoApis.class)
                            .getRdoCodeResult(String.valueOf(price), mobile, AppHelper.buildRandomOrderNo(), "")
                            .execute().body();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean ordered = order != null;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(activity, ordered ? "话费支付未完成" : "发起支付失败，请重试或检查网络！");
                        ToggleEvent event = new ToggleEvent(false);
                        event.setMessage("rdopay");
                        BusHolder.getBus().post(event);
                    }
                });
            }
        }).start();
    }
}
