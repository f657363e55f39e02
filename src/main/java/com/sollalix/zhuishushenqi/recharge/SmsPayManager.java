package com.sollalix.zhuishushenqi.recharge;

import android.app.Activity;

import com.android.zhuishushenqi.config.RetrofitProvider;
import com.android.zhuishushenqi.httpcore.api.pay.sms.YyfPayApis;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.ToggleEvent;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/**
 * Phone-bill payment of a coin plan for the number entered: the order is made on the server; the carrier's
 * confirmation cannot arrive here, so the payment is reported as not paid.
 */
public class SmsPayManager {
    private final Activity activity;

    public SmsPayManager(Activity activity) {
        this.activity = activity;
    }

    public void startPay(final int price, final String mobile) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object order = null;
                try {
                    order = RetrofitProvider.getRetrofit(YyfPayApis.HOST, false).create(YyfPayApis.class)
                            .getYyfPayOrder(AppHelper.getTokenOrEmpty(), String.valueOf(price),
                                    YyfPayApis.PTYPE_YOUYIFUPAY, ChannelHelper.getChannelName(),
                                    ChannelHelper.getPromoterId())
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
                        event.setMessage("youyifupay");
                        BusHolder.getBus().post(event);
                    }
                });
            }
        }).start();
    }
}
