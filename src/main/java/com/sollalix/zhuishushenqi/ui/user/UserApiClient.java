package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.BindPhoneResultEntrty;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.v.ResultCallback;

import java.util.HashMap;

import app.util.AppUtils;

/**
 * Requests of the bind-phone screen. Answers arrive on the main thread: the result object (null
 * when the body was empty) to onSuccess, the HttpError to onError.
 */
public class UserApiClient {
    private static volatile UserApiClient instance;

    public static UserApiClient getInstance() {
        if (instance == null) {
            synchronized (UserApiClient.class) {
                if (instance == null) {
                    instance = new UserApiClient();
                }
            }
        }
        return instance;
    }

    /** Checks that the number may be bound to the account; the SMS code itself is sent by the validator. */
    public void sendVerifyCode(String token, String mobile, ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("mobile", mobile);
        post("/user/bind-mobile/check", params, callback);
    }

    /** Binds the number to the account with the SMS code it received. */
    public void submitBind(String mobile, String type, String code, String token, String codeType,
            ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("code", code);
        params.put("token", token);
        params.put("codeType", codeType);
        params.put("zone", "86");
        post("/user/bind-mobile", params, callback);
    }

    private void post(String path, HashMap<String, String> params, final ResultCallback callback) {
        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setUrl(AppUtils.appendApiHost(new StringBuilder(), path));
        builder.setMethod(HttpRequestMethod.POST);
        builder.setParams(params);
        builder.setResponseClass(BindPhoneResultEntrty.class);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setCallback(new HttpCallback<BindPhoneResultEntrty>() {
            @Override
            public void onFailure(HttpError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(BindPhoneResultEntrty result) {
                callback.onSuccess(result);
            }
        });
        HttpManager.getInstance().execute2(builder.build());
    }
}
