package com.sollalix.zhuishushenqi.ui.recharge.pay;

import android.app.Activity;

import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.TitleEvent;
import com.sollalix.zhuishushenqi.event.ToggleEvent;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.baseweb.H5ChargeEntry;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.v.HttpCallback;

/**
 * One payment of a product through a pay channel: the order is made on the server (its id is
 * posted as a TitleEvent), the channel is asked to pay it, and its answer is posted as a
 * ToggleEvent (enabled = paid, selected = cancelled by the user, message = the channel).
 */
public abstract class BasePayment<T> {
    protected final Activity activity;
    protected final H5ChargeEntry entry;
    private final Class<T> orderClass;
    private String payVersion = "1";

    protected BasePayment(Activity activity, H5ChargeEntry entry, Class<T> orderClass) {
        this.activity = activity;
        this.entry = entry;
        this.orderClass = orderClass;
    }

    public void setPayVersion(String payVersion) {
        this.payVersion = payVersion;
    }

    public void startPay() {
        ChargeRequests.createOrder(entry, payVersion, orderClass, new HttpCallback<T>() {
            @Override
            public void onFailure(HttpError error) {
                ToastUtil.showToast(activity, "发起支付失败，请重试或检查网络！");
                postResult(false, false);
            }

            @Override
            public void onSuccess(T order) {
                String orderId = orderIdOf(order);
                if (orderId == null) {
                    ToastUtil.showToast(activity, "发起支付失败，请重试或检查网络！");
                    postResult(false, false);
                    return;
                }
                BusHolder.getBus().post(new TitleEvent(orderId));
                pay(order);
            }
        });
    }

    /** The id of an order the server accepted, or null. */
    protected abstract String orderIdOf(T order);

    /** Asks the pay channel to pay the order; it ends with postResult. */
    protected abstract void pay(T order);

    protected void postResult(boolean paid, boolean cancelled) {
        ToggleEvent event = new ToggleEvent(paid);
        event.setSelected(cancelled);
        event.setMessage(entry.getPayType());
        BusHolder.getBus().post(event);
    }
}
