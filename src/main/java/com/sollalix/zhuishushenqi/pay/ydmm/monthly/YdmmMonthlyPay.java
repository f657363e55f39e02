/*
 * Runs a two-step monthly subscription charge through mobile billing and shares its state between
 * the steps. submitMonthlyOrder stores the amount and phone, shows a progress dialog and POSTs an
 * order request. On success it posts a TextToken with the order id, calls fetchPayUrl and records
 * an event. fetchPayUrl sends a GET with the order number, fee code, user id, the stored phone and
 * the price, then opens YdmmWebViewActivity on the returned URL. Both steps use the one
 * progressDialog, and every path that ends the flow dismisses it. fetchPayUrl reads phone, amount
 * and progressDialog, so it needs submitMonthlyOrder to have run first.
 */
package com.sollalix.zhuishushenqi.pay.ydmm.monthly;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.ydmm.YdmmMonthlyOrderModel;
import com.sollalix.zhuishushenqi.model.ydmm.YdmmUrlResultModel;
import com.sollalix.zhuishushenqi.pay.ydmm.activity.YdmmWebViewActivity;
import com.sollalix.zhuishushenqi.pay.ydmm.monthly.event.TextToken;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.util.HashMap;

public class YdmmMonthlyPay
{
  private Activity activity;
  private String phone;
  /**
   * Shown in submitMonthlyOrder and left open across both requests; the order-success path does
   * not dismiss it, and fetchPayUrl does so on each of its exits.
   */
  private ProgressDialog progressDialog;
  /**
   * Sent as String.valueOf(amount), so 10f goes out as "10.0" in both the order and the URL
   * request.
   */
  private float amount;
 
  public YdmmMonthlyPay(Activity context)
  {
    this.activity = context;
  }

  public void fetchPayUrl(YdmmMonthlyOrderModel model)
  {
    // The user id is checked here because it is also sent as the userId parameter below.
    if (AppHelper.getUserId() == null)
    {
      ToastUtil.showToast(this.activity, "获取用户信息失败，请退出重试！");
      this.progressDialog.dismiss();
      return;
    }

    HttpCallback callback = new HttpCallback()
    {
      @Override
      public void onFailure(HttpError error)
      {
        ToastUtil.showToast(YdmmMonthlyPay.this.activity, "发起支付失败，请重试或检查网络！");
        YdmmMonthlyPay.this.progressDialog.dismiss();
      }

      @Override
      public void onSuccess(Object t)
      {
        YdmmUrlResultModel urlModel = (YdmmUrlResultModel)t;
        // A URL is opened only when the model is non-null, reports ok and carries a URL; anything
        // else falls through to the failure toast.
        if (urlModel != null && urlModel.isOk() && urlModel.getUrl() != null)
        {
          IntentBuilder intentBuilder = new IntentBuilder();
          intentBuilder.setTarget(YdmmMonthlyPay.this.activity, YdmmWebViewActivity.class);
          intentBuilder.putString("extra_title", "短信充值");
          intentBuilder.putString("extra_url", urlModel.getUrl());
          Intent intent = intentBuilder.build();
          YdmmMonthlyPay.this.activity.startActivity(intent);
          YdmmMonthlyPay.this.progressDialog.dismiss();
        }
        else
        {
          ToastUtil.showToast(YdmmMonthlyPay.this.activity, "发起支付失败，请重试或检查网络！");
          YdmmMonthlyPay.this.progressDialog.dismiss();
        }
      }
    };
    // The phone comes from the last submitMonthlyOrder call, and the fee code comes from the order
    // response.
    HashMap params = AppUtils.newMapTwoPairs("orderNo", model.getPayOrder().getOrderNo(), "mobile", this.phone);
    params.put("paycode", model.getPayOrder().getFeeCode());
    params.put("userId", AppHelper.getUserId());
    params.put("price", String.valueOf(this.amount));
    HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
    builder.setUrl("https://pay.example/wabp/getPayUrl");
    builder.setResponseClass(YdmmUrlResultModel.class);
    // The callbacks show toasts, dismiss the dialog and start an activity, so they are delivered
    // on the main thread.
    builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
    builder.setMethod(HttpRequestMethod.GET);
    builder.setCallback(callback);
    builder.setParams(params);
    HttpRequestBody body = builder.build();
    HttpManager.getInstance().execute2(body);
  }

  public void submitMonthlyOrder(float amount, String phone)
  {
    this.amount = amount;
    this.phone = phone;
    // The dialog is shown before the token check, so that early return has to dismiss it too.
    this.progressDialog = ProgressDialog.show(this.activity, null, "加载中...");

    // Guards against a missing account; a null account or null token ends the flow before any
    // request.
    String token = AppHelper.getAccount() == null ? null : AppHelper.getAccount().getToken();
    if (token == null)
    {
      ToastUtil.showToast(this.activity, "获取用户信息失败，请退出重试！");
      this.progressDialog.dismiss();
      return;
    }

    HttpCallback callback = new HttpCallback()
    {
      @Override
      public void onFailure(HttpError error)
      {
        ToastUtil.showToast(YdmmMonthlyPay.this.activity, "发起支付失败，请重试或检查网络！");
        YdmmMonthlyPay.this.progressDialog.dismiss();
      }

      @Override
      public void onSuccess(Object t)
      {
        YdmmMonthlyOrderModel mm = (YdmmMonthlyOrderModel)t;
        if (mm != null && mm.isOk() && mm.getPayOrder() != null)
        {
          // The order id goes through String.valueOf before it is posted and passed on.
          BusHolder.getBus().post(new TextToken(String.valueOf(mm.getPayOrder().getOrderId())));
          // Continues to the second request with the dialog still showing.
          YdmmMonthlyPay.this.fetchPayUrl(mm);
          HashMap eventMap = new HashMap();
          eventMap.put("param1", mm.getPayOrder().getOrderId() + "");
          eventMap.put("param2", "包月1个月");
          eventMap.put("param3", "3");
          AppInfoHolder.getInstance().getContext();
          AppHelper.recordEventWithParams("41", AppHelper.buildEventId(), null, eventMap);
        }
        else
        {
          ToastUtil.showToast(YdmmMonthlyPay.this.activity, "发起支付失败，请重试或检查网络！");
          YdmmMonthlyPay.this.progressDialog.dismiss();
        }
      }
    };
    // The order endpoint is the configured API host plus this path, and the parameters go in a
    // POST.
    String url = AppUtils.appendApiHost(new StringBuilder(), "/charge/monthly/ydmm");
    HashMap params = AppUtils.newMapTwoPairs("token", token, "price", String.valueOf(this.amount));
    params.put("ptype", "ydmmMonthlypay");
    params.put("phoneNum", this.phone);
    HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
    builder.setUrl(url);
    builder.setResponseClass(YdmmMonthlyOrderModel.class);
    builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
    builder.setMethod(HttpRequestMethod.POST);
    builder.setCallback(callback);
    builder.setParams(params);
    HttpRequestBody body = builder.build();
    HttpManager.getInstance().execute2(body);
  }
}
