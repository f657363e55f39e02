package com.sollalix.zhuishushenqi.pay.sms;

import android.app.Activity;

import com.android.zhuishushenqi.config.RetrofitProvider;
import com.android.zhuishushenqi.httpcore.api.pay.sms.YyfPayApis;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.ToggleEvent;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.concurrent.Callable;

/**
 * Phone-bill (SMS) payment of a coin plan: the order is made on the server; the carrier's
 * confirmation SMS cannot arrive here, so the payment is reported as not paid.
 */
public class SmsPayHelper {
    private final Activity activity;

    public SmsPayHelper(Activity activity) {
        this.activity = activity;
    }

    public void startSmsPay(final float price) {
        order(activity, "youyifupay", () -> RetrofitProvider.getRetrofit(YyfPayApis.HOST, false).create(YyfPayApis.class)
                .getYyfPayOrder(AppHelper.getTokenOrEmpty(), String.valueOf((int) price),
                        YyfPayApis.PTYPE_YOUYIFUPAY, ChannelHelper.getChannelName(), ChannelHelper.getPromoterId())
                .execute().body());
    }

    /**
     * Makes the order off the main thread, then tells how it went (an order made is still not paid) and posts a
     * ToggleEvent(false) with message.
     */
    public static void order(final Activity activity, final String message, final Callable<?> order) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object made = null;
                try {
                    made = order.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean ordered = made != null;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(activity, ordered ? "话费支付未完成" : "发起支付失败，请重试或检查网络！");
                        ToggleEvent event = new ToggleEvent(false);
                        event.setMessage(message);
                        BusHolder.getBus().post(event);
                    }
                });
            }
        }).start();
    }
}
