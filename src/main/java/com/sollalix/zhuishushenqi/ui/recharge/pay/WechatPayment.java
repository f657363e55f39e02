package com.sollalix.zhuishushenqi.ui.recharge.pay;

import android.app.Activity;

import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.model.WXPayOrder;
import com.sollalix.zhuishushenqi.model.baseweb.H5ChargeEntry;
import com.sollalix.zhuishushenqi.plugin.social.wechat.WeChatManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Pays an order through WeChat; WeChat answers the app's pay entry activity. Without WeChat the
 * payment ends unpaid.
 */
class WechatPayment extends BasePayment<WXPayOrder> {

    WechatPayment(Activity activity, H5ChargeEntry entry) {
        super(activity, entry, WXPayOrder.class);
    }

    @Override
    protected String orderIdOf(WXPayOrder order) {
        return order != null && order.isOk() && order.getPayOrder() != null ? order.getOrderId() : null;
    }

    @Override
    protected void pay(WXPayOrder order) {
        if (!CommonHelper.isWechatInstalled()) {
            ToastUtil.showToast(activity, "请安装微信客户端后重试");
            postResult(false, false);
            return;
        }
        WXPayOrder.PayOrder payOrder = order.getPayOrder();
        PayReq req = new PayReq();
        req.appId = payOrder.getAppid();
        req.partnerId = payOrder.getPartnerid();
        req.prepayId = payOrder.getPrepayid();
        req.packageValue = payOrder.getXpackage();
        req.nonceStr = payOrder.getNoncestr();
        req.timeStamp = payOrder.getTimestamp();
        req.sign = payOrder.getSign();
        if (!WeChatManager.getInstance().getApi().sendReq(req)) {
            postResult(false, false);
        }
    }
}
