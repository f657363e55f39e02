/*
 * Runs the Alipay SDK pay call for one order on the thread that executes it. It then sends the
 * returned result string to the manager's handler as message 1, where it is checked and shown.
 */
package com.sollalix.zhuishushenqi.alipay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.sollalix.zhuishushenqi.model.AliPayOrder;

class PayResultRunnable implements Runnable {
    final AliPayManager.AliPayTask task;
    final AliPayOrder order;

    PayResultRunnable(AliPayManager.AliPayTask task, AliPayOrder order) {
        this.task = task;
        this.order = order;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask((Activity) task.context);
        String result = alipay.pay(order.getPayOrder().getPayString(), true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        task.manager.handler.sendMessage(msg);
    }
}
