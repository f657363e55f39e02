/*
 * Builds the parameter map for binding the user to a promoter and sends it through
 * ShituApi.bindPromoter, with the reply handled on the main thread. Promoter and params come from
 * session preferences written by the invite-id flow, code and bindMethod from the caller, and
 * token from the account. Each of these is added only when present. Only the first callback, and
 * only when it is non-null, hears success or failure.
 */
package com.sollalix.zhuishushenqi.ui.coin.task;

import android.text.TextUtils;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BindPromotionResult;
import com.sollalix.zhuishushenqi.ui.host.ShituApi;
import com.sollalix.zhuishushenqi.ui.coin.CoinRequest;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.HashMap;

public class PromotionBindRequest extends CoinRequest {
    private String code;
    private String bindMethod;
    private Account account;

    public PromotionBindRequest(String code, String bindMethod, Account account) {
        this.code = code;
        this.bindMethod = bindMethod;
        this.account = account;
    }

    /**
     * Account-only form: code and bindMethod stay null, so neither is put in the map.
     */
    public PromotionBindRequest(Account account) {
        this.account = account;
    }

    public void bind(final Callback... callbacks) {
        HashMap<String, String> map = new HashMap<>();
        // The value is read at bind time, so a promoter stored later by InviteIdCallback reaches
        // only binds started after that.
        String promoter = SessionPrefs.getInstance().getString("shitu_id", "");
        if (!TextUtils.isEmpty(promoter)) map.put("promoter", promoter);
        if (!TextUtils.isEmpty(code)) map.put("code", code);
        if (!TextUtils.isEmpty(bindMethod)) map.put("bindMethod", bindMethod);

        // With a null account no token key is sent, but the request still goes out.
        if (null != account) {
            map.put("token", account.getToken());
        }
        AppInfoHolder.getInstance().getContext();
        // deviceId and the fixed group value are sent on every bind, whichever constructor was
        // used.
        map.put("deviceId", AppHelper.getStoredDeviceId());
        map.put("group", "dlShitu2");
        String params = SessionPrefs.getInstance().getString("shitu_params", "");
        if (!TextUtils.isEmpty(params)) {
            map.put("params", params);
        }
        ShituApi.getInstance().bindPromoter(map, HttpRequestBody.HttpUiThread.MAINTHREAD, new HttpCallback() {
            @Override
            public void onSuccess(Object resultModle) {
                BindPromotionResult result = (BindPromotionResult) resultModle;
                if (callbacks != null && callbacks.length > 0) {
                    if (callbacks[0] != null) {
                        callbacks[0].onSuccess(result);
                    }
                }
            }

            @Override
            public void onFailure(HttpError err) {
                if (callbacks != null && callbacks.length > 0) {
                    if (callbacks[0] != null) {
                        callbacks[0].onFailure(err);
                    }
                }
            }
        });
    }
}
