/*
 * Starts a WeChat SDK payment for a charge plan. startPay runs a ChargePayTask: doTaskInBackground
 * asks the API for a prepay order using the account token and the plan id, and doStuffWithResult
 * runs with that order. On success it copies the order into a PayReq, registers the returned app
 * id on the shared IWXAPI, sends the request, records an event and posts a TitleEvent with the
 * order id. The null, token-invalid and other-error paths, and cancellation, each post a false pay
 * state instead.
 */
package com.sollalix.zhuishushenqi.pay.wechat;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sollalix.zhuishushenqi.GlobalState;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.TitleEvent;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.model.WXPayOrder;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import app.util.AppUtils;

import java.io.IOException;
import java.util.HashMap;

public class WxChargePay {

	/**
	 * Must be an Activity, because startPay casts it to Activity and would throw
	 * ClassCastException otherwise.
	 */
	private Context context;

	public WxChargePay(Context context) {
		this.context = context;
		// Created without an app id; the id comes from each server order and is registered just
		// before sending.
		api = WXAPIFactory.createWXAPI(context, null);
	}

	/**
	 * Static helper that builds its own IWXAPI, so it needs no WxChargePay instance.
	 */
	public static boolean isWxInstalled(Context context) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, "");
		return api.isWXAppInstalled();
	}

	public void startPay(ChargePlan chargePlan) {
		final ChargePayTask chargePayTask = new ChargePayTask((Activity) context,
				"正在发起微信支付");
		// The plan goes in as a one-element ChargePlan[] because doTaskInBackground casts args to
		// ChargePlan[] and reads index 0.
		chargePayTask.start(new ChargePlan[]{chargePlan});
	}

	public class ChargePayTask extends DialogAsyncTask {

		public ChargePayTask(Activity activity, String msg) {
			super(activity, msg);
		}

		@Override
		public void doStuffWithResult(Object result) {
			WXPayOrder prepayOrder = (WXPayOrder) result;
			// Null means the background call threw IOException, which is swallowed there, or the
			// API returned no order.
			if (prepayOrder == null) {
				AppUtils.postPayState(false, BusHolder.getBus());
				ToastUtil.showToast(context, "发起支付失败，请重试或检查网络！");
				return;
			}

			if (prepayOrder.isOk()) {
				PayReq req = new PayReq();
				WXPayOrder.PayOrder order = prepayOrder.getPayOrder();
				String appId = order.getAppid();
				Log.e("Wx", "send >>>>");
				req.appId = appId;
				req.partnerId = order.getPartnerid();
				req.prepayId = order.getPrepayid();
				req.packageValue = order.getXpackage();
				req.nonceStr = order.getNoncestr();
				req.timeStamp = order.getTimestamp();
				req.sign = order.getSign();
				// Registration uses the app id from this order and must come before sendReq.
				api.registerApp(appId);
				api.sendReq(req);
				Log.e("Wx", "appIdappId");
				Log.e("Wx", "send request");
				// event
				HashMap<String, String> eventMap = new HashMap<String, String>();
				final String orderId = prepayOrder.getOrderId();
				eventMap.put("param1", orderId);
				eventMap.put("param2", GlobalState.chargeCurrency + "个书币");
				eventMap.put("param3", "0");
				getActivity();
				AppHelper.recordEventWithParams("44",
						AppHelper.buildEventId(), null, eventMap);
				// Posts the order id on the bus only after the request has been handed to the SDK.
				BusHolder.getBus().post(new TitleEvent(orderId));
			} else if ("TOKEN_INVALID".equals(prepayOrder.getCode())) {
				AppUtils.postPayState(false, BusHolder.getBus());
				ToastUtil.showToast((Activity) context, "帐号无效或过期，请退出登录后重试");
			} else {
				AppUtils.postPayState(false, BusHolder.getBus());
				ToastUtil.showToast(context, "发起支付失败，请重试或检查网络！");
			}
		}

		@Override
		public Object doTaskInBackground(Object[] args) {
			ChargePlan chargePlan = ((ChargePlan[]) args)[0];
			String token = AppHelper.getAccount().getToken();
			WXPayOrder order = null;
			try {
				order = ApiServiceHolder.getInstance().getApiService()
						.getChargePayOrder(token, chargePlan.get_id());
			} catch (IOException e) {
				// ignore me
			}
			return order;
		}

		@Override
		public void onCancelled() {
			super.onCancelled();
			// Cancellation posts the same false pay state as the error branches.
			AppUtils.postPayState(false, BusHolder.getBus());
		}
	}

	/**
	 * Assigned once in the constructor and shared by every task this instance starts.
	 */
	final IWXAPI api;
}
