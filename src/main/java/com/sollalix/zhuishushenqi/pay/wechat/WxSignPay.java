/*
 * Starts a WeChat SDK payment for a sign-pay plan, with the same task flow as the charge payment.
 * The background step requests an order using the plan's day, its activity id and the account
 * token. The result step fills a PayReq, registers the returned app id, sends the request and
 * posts a TitleEvent with the order id; it records no analytics event. When the token is invalid
 * it logs the user out before posting a false pay state.
 */
package com.sollalix.zhuishushenqi.pay.wechat;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.TitleEvent;
import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.model.WXPayOrder;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import app.util.AppUtils;

import java.io.IOException;

public class WxSignPay {

	/**
	 * Cast to Activity in startPay and on the token-invalid path, so callers must pass an
	 * Activity.
	 */
	private Context context;

	public WxSignPay(Context context) {
		this.context = context;
		// No app id here; each order supplies one, registered at send time.
		api = WXAPIFactory.createWXAPI(context, null);
	}

	public void startPay(SignPayPlan payPlan) {
		final SignPayTask signPayTask = new SignPayTask((Activity) context,
				"正在发起微信支付");
		// The plan goes in as a one-element SignPayPlan[] to match the cast in doTaskInBackground.
		signPayTask.start(new SignPayPlan[]{payPlan});
	}

	public class SignPayTask extends DialogAsyncTask {

		public SignPayTask(Activity activity, String msg) {
			super(activity, msg);
		}

		@Override
		public void doStuffWithResult(Object result) {
			WXPayOrder prepayOrder = (WXPayOrder) result;
			// Null comes from a swallowed IOException or an empty API reply.
			if (prepayOrder == null) {
				AppUtils.postPayState(false, BusHolder.getBus());
				ToastUtil.showToast(context, "发起支付失败，请重试或检查网络！");
				return;
			}

			if (prepayOrder.isOk()) {
				PayReq req = new PayReq();
				WXPayOrder.PayOrder order = prepayOrder.getPayOrder();
				String appId = order.getAppid();
				req.appId = appId;
				req.partnerId = order.getPartnerid();
				req.prepayId = order.getPrepayid();
				req.packageValue = order.getXpackage();
				req.nonceStr = order.getNoncestr();
				req.timeStamp = order.getTimestamp();
				req.sign = order.getSign();
				Log.e("MonthWx", ">>>>>>>");
				// The server's app id is registered before sendReq on every payment.
				api.registerApp(appId);
				Log.e("MonthWx", ">>>>>>>" + appId);
				api.sendReq(req);
				Log.e("MonthWx", "send request");
				final String orderId = prepayOrder.getOrderId();
				BusHolder.getBus().post(new TitleEvent(orderId));
			} else if ("TOKEN_INVALID".equals(prepayOrder.getCode())) {
				// Logs the user out before the failure toast, so the session is cleared on this
				// path.
				AppHelper.logout(context);
				AppUtils.postPayState(false, BusHolder.getBus());
				ToastUtil.showToast((Activity) context, "帐号无效或过期，请退出登录后重试");
			} else {
				AppUtils.postPayState(false, BusHolder.getBus());
				ToastUtil.showToast(context, "发起支付失败，请重试或检查网络！");
			}

		}

		@Override
		public Object doTaskInBackground(Object[] args) {
			SignPayPlan payPlan = ((SignPayPlan[]) args)[0];
			String token = AppHelper.getAccount().getToken();
			WXPayOrder order = null;
			try {
				// The argument order is day, activity id, then token, unlike the charge call,
				// which puts the token first.
				order = ApiServiceHolder.getInstance().getApiService()
						.getSignPayOrder(payPlan.getDay(),
								payPlan.getActivityId(), token);
			} catch (IOException e) {
				// ignore me
			}
			return order;
		}

		@Override
		public void onCancelled() {
			super.onCancelled();
			// Cancellation reports a failed pay state, matching the error paths.
			AppUtils.postPayState(false, BusHolder.getBus());
		}
	}

	final IWXAPI api;
}
