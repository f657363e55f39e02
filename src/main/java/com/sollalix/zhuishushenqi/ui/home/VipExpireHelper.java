/*
 * Decides whether to show a VIP expiry renewal dialog from a stored expiry time and two stored
 * "already shown" flags. checkVipExpire picks a period, "threeDay" or "currentDay", then sends a
 * GET to the pay agreement endpoint with the user's token. The callback runs on the main thread
 * and calls showVipDialog unless the response reports an agreement with status "normal".
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;
import android.text.TextUtils;

import app.analytics.charge.ChargeReporter;
import app.info.AppInfoHolder;
import app.util.AppUtils;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.PayAgreementModel;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

public class VipExpireHelper {
    /**
     * The charge entrance event is reported for any limitPeriod, but a dialog opens only for
     * "currentDay" or "threeDay".
     */
    static void showVipDialog(Activity mContext, String limitPeriod){
        ChargeReporter.reportCharge("ChargeEntranceShow", "我的", "vip到期续费弹窗", "vip");
        if ("currentDay".equals(limitPeriod)) {
            DialogUtil.showVipOverTimeDialog(mContext, "currentDay");
        }else if ("threeDay".equals(limitPeriod)) {
            DialogUtil.showVipOverTimeDialog(mContext, "threeDay");
        }
    }

    public static void checkVipExpire(final Activity activity) {
        boolean fV = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "vip_over_time_first_showed", false);
        boolean sV = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "vip_over_time_second_showed", false);
        final String limitPeriod;
        // Once both flags are set, no further check and no request are made.
        if(!fV || !sV) {
            // The stored value is multiplied by 1000 to turn seconds into milliseconds; with the
            // default of 0 the remaining time is negative and no period is picked.
            long endTime = ToastUtil.getLong(AppInfoHolder.getInstance().getContext(), "user_account_monthly_time", 0L) * 1000L;
            long time = System.currentTimeMillis();
            long reTime = endTime - time;

            // Less than one day left, e.g. 5 hours = 18,000,000 ms < 86,400,000, gives
            // "currentDay" if the second flag is unset; strictly between 2 and 4 days, e.g. 3 days
            // = 259,200,000 ms, gives "threeDay" if the first flag is unset; between 1 and 2 days,
            // or at exactly 2 days, gives nothing.
            if (reTime > 0 && reTime < 24*60*60*1000) {
                // 一天，第二个
                if(!sV)
                    limitPeriod = "currentDay";
                else
                    limitPeriod = "";
            }else if (reTime > 24*60*60*1000*2 && reTime < 4*24*60*60*1000) {
                // 三天，第一个
                if(!fV)
                    limitPeriod = "threeDay";
                else
                    limitPeriod = "";
            }else {
                limitPeriod = "";
            }
        } else {
            limitPeriod = "";
        }

        // An empty period means no dialog, so the request is skipped.
        if (!TextUtils.isEmpty(limitPeriod)) {
            String token = AppHelper.getTokenOrEmpty();
            HttpCallback httpCallback = new HttpCallback() {
                @Override
                public void onSuccess(Object object) {
                    PayAgreementModel payAgreementModel = (PayAgreementModel) object;
                    if(payAgreementModel!=null){
                        // Only an ecode of 0 with an agreement whose status is "normal" suppresses
                        // the dialog; a null model, any other ecode, a missing agreement or a
                        // failed request all show it.
                        if(0 == payAgreementModel.getEcode()){
                            if(payAgreementModel.getAgreement()==null || !"normal".equals(payAgreementModel.getAgreement().getStatus())) {
                                showVipDialog(activity, limitPeriod);
                            }
                        }else{
                            showVipDialog(activity, limitPeriod);
                        }
                    }else{
                        showVipDialog(activity, limitPeriod);
                    }
                }

                @Override
                public void onFailure(HttpError error) {
                    showVipDialog(activity, limitPeriod);
                }
            };
            HashMap parameters = AppUtils.newMap("token", token);
            HttpRequestBody.RequestBuilder requestBuilder = AppUtils.createRequestBody("https://pay.reader.example/pay/agreement");
            requestBuilder.setMethod(HttpRequestMethod.GET);
            requestBuilder.setParams(parameters);
            requestBuilder.setCallback(httpCallback);
            requestBuilder.setResponseClass(PayAgreementModel.class);
            // The callback runs on the main thread because it may open a dialog on the activity.
            requestBuilder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
            HttpRequestBody httpRequest = requestBuilder.build();
            HttpManager.getInstance().execute2(httpRequest);
        }

    }
}
