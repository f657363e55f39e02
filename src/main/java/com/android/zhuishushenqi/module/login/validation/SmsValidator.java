/*
 * Requests an SMS code straight from the encrypted SMS API, with no captcha step. start checks the
 * phone, callback and state, counts the attempt, maps loginType to a request type and reports the
 * server's ok flag to the callback. On a refusal, the server's error code is passed on only after
 * the shared state has passed its threshold.
 */
package com.android.zhuishushenqi.module.login.validation;

import android.content.Context;
import android.text.TextUtils;

import com.android.zhuishushenqi.apimanager.ApiManager;
import com.android.zhuishushenqi.httpcore.api.sms.SmsApis;
import com.android.zhuishushenqi.callback.ResponseCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.mineno.encrypt.sdk.ZsApiClient;
import com.sollalix.zhuishushenqi.util.LogUtil;

/**
 * 加密短信验证
 */
public class SmsValidator extends AbstractValidator {

    @Override public boolean start() {
        // Each failed precondition returns false before anything is counted or sent.
        if (TextUtils.isEmpty(phone)) return false;
        if (callback == null) return false;
        if (state == null) return false;

        // The attempt is counted before the request goes out, so even a failed request makes the
        // next startValidation see a new attempt.
        state.increment();

        SmsApis smsApis = ApiManager.getInstance().getApi();
        String phoneNumber = phone;
        String type = "login";
        // Types 1 and 2 and any unlisted value use login; 3 gives login_adolescent and 4 gives
        // login_off.
        if (loginType == 1
                || loginType == 2) {
            type = "login";
        } else if (loginType == 3) {
            type = "login_adolescent";
        } else if (loginType == 4) {
            type = "login_off";
        }
        smsApis.sendCryptoSms(ZsApiClient.getToken(), phoneNumber,
                "shiyuan", "geetest", type).enqueue(new ResponseCallback() {
            @Override public void onSuccess(Object result) {
                BaseModel data = (BaseModel) result;
                LogUtil.debug("CryptoValidation", data == null ? "null" : "" + data.ok);
                if (data != null && data.ok) {
                    callback.onResult(true, "");
                } else {
                    // Example: with the list [geetest, smsAuth], checkThreshold(2) after two
                    // attempts sets passed, so a refusal carries data.getCode(). Before that
                    // point, or when data is null, the code is empty.
                    callback.onResult(false,
                            state.isPassed() && data != null ? data.getCode() : "");
                }
            }

            @Override public void onFailed(HttpError error) {
                callback.onResult(false, "");
            }
        });
        // True means the request was queued, not that the code was sent.
        return true;
    }

    @Override
    public boolean init(Context context, ResultCallback callback, ValidationState state) {
        // This is the same object super.init stores, the state shared by the ValidationManager.
        this.state = state;
        return super.init(context, callback, state);
    }
}
