package com.sollalix.zhuishushenqi.ui.recharge.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.sollalix.zhuishushenqi.alipay.PayResult;
import com.sollalix.zhuishushenqi.model.AliPayOrder;
import com.sollalix.zhuishushenqi.model.baseweb.H5ChargeEntry;

/**
 * Pays an order through Alipay: "9000" is paid, "6001" cancelled by the user.
 */
class AliPayment extends BasePayment<AliPayOrder> {

    AliPayment(Activity activity, H5ChargeEntry entry) {
        super(activity, entry, AliPayOrder.class);
    }

    @Override
    protected String orderIdOf(AliPayOrder order) {
        return order != null && order.isOk() && order.getPayOrder() != null ? order.getOrderId() : null;
    }

    @Override
    protected void pay(final AliPayOrder order) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PayResult result = new PayResult(new PayTask(activity).pay(order.getPayOrder().getPayString(), true));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postResult(TextUtils.equals(result.getResultStatus(), "9000"),
                                TextUtils.equals(result.getResultStatus(), "6001"));
                    }
                });
            }
        }).start();
    }
}
