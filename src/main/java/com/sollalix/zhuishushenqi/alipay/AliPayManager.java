/*
 * Starts an Alipay charge for a ChargePlan and reports the outcome. payPlan runs AliPayTask, whose
 * background step asks the API for an order using the account token. On success its result step
 * logs an analytics event, posts a TitleEvent and hands the order to PayResultRunnable on a new
 * thread. That runnable sends the SDK result string back as message 1 to the handler, which posts
 * a ToggleEvent, checks the signature on success and shows a toast for the status. A failed order
 * request and a cancelled task both post a false pay state on the bus.
 */
package com.sollalix.zhuishushenqi.alipay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.TitleEvent;
import com.sollalix.zhuishushenqi.event.ToggleEvent;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.model.AliPayOrder;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AliPayManager {


    /**
     * Must be an Activity whenever a plan is paid, since payPlan and AliPayTask cast it.
     */
    private Context context;

    public AliPayManager(Context context) {
        this.context = context;
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the manager. Results from the payment thread are handled there. Message 1 carries
     * the SDK result string; message 2 shows its object after a fixed prefix.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    try {
                        // Posted before the signature check, so subscribers learn the status even
                        // when verification later fails. The flag is true only for 9000, and
                        // selected is true only for 6001.
                        ToggleEvent event = new ToggleEvent(TextUtils.equals(resultStatus, "9000"));
                        event.setSelected(TextUtils.equals(resultStatus, "6001"));
                        event.setMessage("alipay");
                        BusHolder.getBus().post(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.equals(resultStatus, "9000")) {
                        try {
                            // The signed content is everything before &sign_type=. For example,
                            // a=1&b=2&sign_type="RSA"&sign="xyz" gives content a=1&b=2 and, once
                            // quotes are stripped, sign xyz. If the marker is absent, indexOf
                            // returns -1, substring throws, and the catch shows the tampering
                            // toast.
                            String content = resultInfo.substring(0, resultInfo.indexOf("&sign_type="));
                            String sign = CommonHelper.parseQuery(resultInfo, "&").getString("sign");
                            sign = sign.replace("\"", "");
                            if (!CommonHelper.verifySignature(content, sign, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB")) {
                                ToastUtil.showToast(context, "您的订单信息已被非法篡改", Toast.LENGTH_SHORT);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, "您的订单信息已被非法篡改", Toast.LENGTH_SHORT);
                            return;
                        }

                        ToastUtil.showToast(context, "支付成功", Toast.LENGTH_SHORT);

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.showToast(context, "支付结果确认中", Toast.LENGTH_SHORT);

                    } else if (!TextUtils.equals(resultStatus, "6001")) {
                        ToastUtil.showToast(context, "支付失败", Toast.LENGTH_SHORT);

                    }
                    break;
                case 2:
                    ToastUtil.showToast(context, AppUtils.newBuilder("检查结果为：").append(msg.obj).toString(), Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * True when an installed app resolves an ACTION_VIEW intent for the alipays URI. It uses the
     * app-wide context, so no manager instance is needed.
     */
    public static Boolean isAlipayInstalled() {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(AppInfoHolder.getInstance().getContext().getPackageManager());
        return componentName != null;
    }

    public void payPlan(ChargePlan plan) {
        new AliPayTask((Activity) context).start(new ChargePlan[]{plan});
    }

    public void payPlanWithFlag(ChargePlan plan, boolean isFree) {
        new AliPayTask((Activity) context).start(new ChargePlan[]{plan});
    }


    public class AliPayTask extends DialogAsyncTask {

        // 外部实例，供支付线程回传结果
        final AliPayManager manager = AliPayManager.this;

        public AliPayTask(Activity activity) {
            super(activity);
        }

        @Override
        public void doStuffWithResult(Object result) {
            AliPayOrder order = (AliPayOrder) result;
            // An order is payable only when it is non-null, reports isOk and carries a pay order;
            // anything else takes the failure branch.
            if (order != null && order.isOk() && order.getPayOrder() != null) {
                // 记录支付宝支付事件
                Map<String, String> recordMap = new HashMap<>();
                recordMap.put("param1", order.getOrderId());//支付流水号
                recordMap.put("param2", AppState.pageIndex + "个书币");
                recordMap.put("param3", "1");//支付方式1为支付宝
                getActivity();
                AppHelper.recordEventWithParams("44", AppHelper.buildEventId(), null, recordMap);
                // The SDK pay call runs on its own thread and answers through the manager's
                // handler, so this method returns right after starting it.
                Runnable payRunnable = new PayResultRunnable(this, order);
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                BusHolder.getBus().post(new TitleEvent(order.getOrderId()));
            } else {
                // A null order from a failed request gets the generic network message; only the
                // TOKEN_INVALID code gets the account message. Both paths post a false pay state.
                if (order != null && "TOKEN_INVALID".equals(order.getCode())) {
                    ToastUtil.showToast((Activity) context, "帐号无效或过期，请退出登录后重试");
                } else {
                    ToastUtil.showToast(context, "发起支付失败，请重试或检查网络！");
                }
                AppUtils.postPayState(false, BusHolder.getBus());
            }
        }

        @Override
        public Object doTaskInBackground(Object[] params) {
            ChargePlan plan = ((ChargePlan[]) params)[0];
            String token = AppHelper.getAccount().getToken();
            AliPayOrder order = null;
            try {
                // An IOException leaves order null, which doStuffWithResult treats as a failure.
                order = ApiServiceHolder.getInstance().getApiService().createAliPayOrder(token, plan.get_id());

            } catch (IOException ioe) {
            }
            return order;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // Cancellation posts the same false pay state as a failed order, so listeners are not
            // left waiting for a result.
            AppUtils.postPayState(false, BusHolder.getBus());
        }
    }
}
