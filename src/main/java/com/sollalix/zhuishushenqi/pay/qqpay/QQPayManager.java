/*
 * Starts a QQ wallet payment for a charge plan: startPay checks that mobile QQ is installed and
 * runs a QQPayTask, which fetches an order from the server in the background with the user's
 * token. On the UI thread the order becomes a PayApi request, which signRequest signs with
 * HMAC-SHA1 before it is checked and sent to QQ. The task also records an analytics event and
 * posts a TitleEvent with the order ID. A missing or rejected order, or cancellation, posts a
 * failed pay state on the app bus.
 */
package com.sollalix.zhuishushenqi.pay.qqpay;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.TitleEvent;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.model.QQPayOrder;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.util.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class QQPayManager {
    private String appId;

    /**
     * Request sequence number for this manager, starting at 1 and advanced for each request built,
     * so each PayApi from one manager gets a distinct serialNumber.
     */
    private int orderCounter = 1;

    /**
     * Static, so each new manager replaces the API that startPay and the tasks of every earlier
     * manager use.
     */
    private static IOpenApi openApi;
    private Activity activity;

    public QQPayManager(Activity activity) {
        this.activity = activity;
        this.appId = activity.getString(R.string.qq_payid);
        //创建ＡＰＩ，注册应用的appId
        openApi = OpenApiFactory.getInstance(activity, appId);
    }

    public void startPay(ChargePlan chargePlan) {
        if (openApi.isMobileQQInstalled()) {
            QQPayTask qqPayTask = new QQPayTask(activity, "正在发起QQ支付");
            qqPayTask.start(new ChargePlan[]{chargePlan});
        } else {
            ToastUtil.showToast(activity, "请先安装QQ");
        }
    }

    public void signRequest(PayApi payApi) throws Exception {
        // Signs key=value pairs joined by & in alphabetical key order, for example
        // appId=A&bargainorId=B&nonce=N&pubAcc=&tokenId=T. pubAcc is always signed as empty, the
        // same value the task sets on the request.
        StringBuilder sb = new StringBuilder();
        String sig = sb.append("appId=").append(payApi.appId)
                .append("&bargainorId=").append(payApi.bargainorId)
                .append("&nonce=").append(payApi.nonce)
                .append("&pubAcc=").append("")
                .append("&tokenId=").append(payApi.tokenId).toString();

        // The key is the configured secret followed by a trailing &, and both the key and the
        // signed text are encoded as UTF-8.
        String pk = activity.getString(R.string.qqpay_key) + "&";
        //使用hmac算法生成签名
        byte[] keyBytes = pk.getBytes("UTF-8");
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "HmacSHA1");

        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(keySpec);
        byte[] sigBytes = mac.doFinal(sig.getBytes("UTF-8"));
        // The 20-byte digest becomes a 28-character Base64 string with no line breaks, and sigType
        // names the algorithm alongside it.
        payApi.sig = Base64.encodeToString(sigBytes, Base64.NO_WRAP);
        payApi.sigType = "HMAC-SHA1";
    }

    //调起支付流程任务
    public class QQPayTask extends DialogAsyncTask {

        public QQPayTask(Activity activity, String message) {
            super(activity, message);
        }

        @Override
        public void doStuffWithResult(Object o) {
            if (o != null) {
                QQPayOrder qqPayOrder = (QQPayOrder) o;
                if (qqPayOrder.isOk()) {
                    //获取服务器端的订单信息
                    QQPayOrder.PayOrderBean mPayOrder = qqPayOrder.getPayOrder();

                    //使用上面返回的订单信息组装成支付请求
                    PayApi api = new PayApi();
                    api.appId = appId;//应用ID
                    // Post-increment: the first request from a manager gets "1", the next one "2".
                    api.serialNumber = "" + (orderCounter++);//请求序号
                    api.callbackScheme = context.getString(R.string.qqpay_callbackScheme);//调用支付后返回应用的方案
                    api.pubAcc = "";//公众帐号
                    api.pubAccHint = "";//公众帐号信息
                    api.bargainorId = mPayOrder.getBargainorId();//商户号
                    // Both values come from the clock, the nonce in milliseconds and the timestamp
                    // in seconds; 12345678 ms, for example, gives timestamp 12345.
                    api.nonce = String.valueOf(System.currentTimeMillis());//随机串
                    api.timeStamp = System.currentTimeMillis() / 1000;//时间戳
                    api.tokenId = mPayOrder.getTokenId();//支付Token Id

                    //给参数签名生成sig(appId,bargainorId,nonce,pubAcc,tokenId)
                    try {
                        // Signing must come after the assignments above because it reads appId,
                        // bargainorId, nonce and tokenId from the request.
                        signRequest(api);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //检验关键数据
                    if (api.checkParams()) {
                        //请求调起API
                        openApi.execApi(api);
                    }
                    // The analytics event and the TitleEvent below are sent whether or not
                    // checkParams passed; param2 joins AppState.pageIndex with the text 个书币 (book
                    // coins).
                    Log.e("Wx", "send request");
                    Map<String, String> params = new HashMap<>();
                    params.put("param1", qqPayOrder.getOrderId());
                    params.put("param2", AppState.pageIndex + "个书币");
                    params.put("param3", "2");
                    getActivity();
                    AppHelper.recordEventWithParams("44",
                            AppHelper.buildEventId(), null, params);
                    BusHolder.getBus().post(new TitleEvent(qqPayOrder.getOrderId()));
                } else {
                    // A TOKEN_INVALID code gets a hint to log in again; any other failing code
                    // gets the generic retry message.
                    if ("TOKEN_INVALID".equals(qqPayOrder.getCode())) {
                        AppUtils.postPayState(false, BusHolder.getBus());
                        ToastUtil.showToast((Activity) this.context, "帐号无效或过期，请退出登录后重试");
                    } else {
                        AppUtils.postPayState(false, BusHolder.getBus());
                        ToastUtil.showToast(this.context, "发起支付失败，请重试或检查网络！");
                    }
                }
            } else {
                AppUtils.postPayState(false, BusHolder.getBus());
                ToastUtil.showToast(this.context, "发起支付失败，请重试或检查网络！");
            }
        }

        @Override
        public Object doTaskInBackground(Object[] params) {
            // Only the first plan is read; startPay always passes exactly one.
            ChargePlan[] plans = (ChargePlan[]) params;
            QQPayOrder qqPayOrder = null;
            String token = AppHelper.getAccount().getToken();
            try {
                // An IOException leaves the order null, which doStuffWithResult reports as a
                // failed payment.
                qqPayOrder = ApiServiceHolder.getInstance().getApiService().createQQPayOrder(token, plans[0].get_id());
            } catch (IOException e) {

            }
            return qqPayOrder;
        }

        @Override
        public void onCancelled() {
            // Cancelling the task also posts a failed pay state, but without the toast the other
            // failure paths show.
            super.onCancelled();
            AppUtils.postPayState(false, BusHolder.getBus());
        }
    }
}
