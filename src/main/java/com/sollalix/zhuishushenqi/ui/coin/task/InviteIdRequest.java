/*
 * Requests the invite id from ShituApi with the user id, which is empty when no account exists,
 * and with the ua value when it is non-empty. InviteIdCallback receives the reply on the main
 * thread.
 */
package com.sollalix.zhuishushenqi.ui.coin.task;

import android.text.TextUtils;

import app.util.AppUtils;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.ui.host.ShituApi;
import com.sollalix.zhuishushenqi.ui.coin.CoinRequest;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.HashMap;

public class InviteIdRequest extends CoinRequest {
    private String ua;

    public InviteIdRequest(String ua) {
        this.ua = ua;
    }

    public void fetch() {
        HashMap params = AppUtils.newMap("userId", AppHelper.hasAccount() ? AppHelper.getUserId() : "");
        // A null or empty ua is left out, so params then holds only userId.
        if (!TextUtils.isEmpty(ua)) params.put("ua", ua);
        ShituApi.getInstance().getInviteId(params, HttpRequestBody.HttpUiThread.MAINTHREAD, new InviteIdCallback(this));
    }
}
