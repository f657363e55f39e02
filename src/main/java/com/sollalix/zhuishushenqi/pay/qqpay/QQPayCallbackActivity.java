/*
 * Receives the app's return from the QQ wallet after a payment: the launch intent and any later
 * one go to the Open API for the app's QQ pay ID, which calls back onOpenResponse. A pay response
 * becomes a ToggleEvent on the app bus plus a user message, and the activity then finishes.
 */
package com.sollalix.zhuishushenqi.pay.qqpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.zhuishushenqi.module.buy.readerbuy.PaymentQrHelper;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.ToggleEvent;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

/**
 * QQ钱包支付回调页面
 */

public class QQPayCallbackActivity extends Activity implements IOpenApiListener {
    IOpenApi openApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //接收到QQ支付回调信息，进行解析
        openApi = OpenApiFactory.getInstance(this, this.getString(R.string.qq_payid));
        openApi.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback intent before that intent is
        // parsed.
        this.setIntent(intent);
        openApi.handleIntent(intent, this);
    }

    @Override
    public void onOpenResponse(BaseResponse baseResponse) {
        if (baseResponse == null) {
            return;
        }
        try {
            //支付流程完毕
            if (baseResponse instanceof PayResponse) {
                // The event's flag is true only for return code 0 and its selected state only for
                // -1. Any other code leaves both false and shows no message.
                ToggleEvent te = new ToggleEvent(baseResponse.retCode == 0);
                te.setSelected(baseResponse.retCode == -1);
                te.setMessage("qqpay");
                BusHolder.getBus().post(te);
                if (baseResponse.retCode == -1) {
                    PaymentQrHelper.QrCodeDisplayer.showPaymentResult(2, 4);
                } else if (baseResponse.retCode == 0) {
                    ToastUtil.showToast(this, "支付成功！");
                }
            }
            // Any non-null response finishes the activity, pay response or not, so this screen
            // lives only while a callback is handled.
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
