package com.sollalix.zhuishushenqi.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.android.zhuishushenqi.config.RetrofitProvider;
import com.android.zhuishushenqi.httpcore.api.pay.alipay.AliPayApis;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.TitleEvent;
import com.sollalix.zhuishushenqi.model.AliPayOrder;
import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.util.AppUtils;

/**
 * Alipay payment of a sign-in plan: the sign order is made on the server, then paid through the
 * Alipay SDK; the result goes through AliPayManager's handler like a coin payment. Build it on the
 * main thread.
 */
public class AlipayHelper {
    private final Activity activity;
    private final AliPayManager manager;

    public AlipayHelper(Activity activity) {
        this.activity = activity;
        this.manager = new AliPayManager(activity);
    }

    public void startSignPay(final SignPayPlan plan) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AliPayOrder order = null;
                try {
                    order = RetrofitProvider.getRetrofit(AliPayApis.HOST, false).create(AliPayApis.class)
                            .getSignAliPay(AppHelper.getTokenOrEmpty(), plan.getDay(), plan.getActivityId(),
                                    ChannelHelper.getChannelName(), ChannelHelper.getPromoterId())
                            .execute().body();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (order != null && order.isOk() && order.getPayOrder() != null) {
                    final String orderId = order.getOrderId();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BusHolder.getBus().post(new TitleEvent(orderId));
                        }
                    });
                    String result = new PayTask(activity).pay(order.getPayOrder().getPayString(), true);
                    manager.handler.obtainMessage(1, result).sendToTarget();
                    return;
                }
                final boolean tokenInvalid = order != null && "TOKEN_INVALID".equals(order.getCode());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(activity, tokenInvalid ? "帐号无效或过期，请退出登录后重试" : "发起支付失败，请重试或检查网络！");
                        AppUtils.postPayState(false, BusHolder.getBus());
                    }
                });
            }
        }).start();
    }
}
