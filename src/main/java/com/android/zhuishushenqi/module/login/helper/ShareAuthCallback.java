/*
 * Receives the outcome of the XiaomiLogin callback. Both paths clear AgreementHelper's loading
 * state first. Success passes the returned string, together with AppConstants.pushAppId as text,
 * to loginWithAuthCode. Failure shows a short toast on the activity.
 */
package com.android.zhuishushenqi.module.login.helper;

import android.app.Activity;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.i0.XiaomiLogin;

class ShareAuthCallback implements XiaomiLogin.LoginCallback {

    final Activity activity;

    ShareAuthCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        AgreementHelper.setLoading(false, this.activity);
        AgreementHelper.loginWithAuthCode(this.activity, String.valueOf(AppConstants.pushAppId), result);
    }

    @Override
    public void onFailure() {
        AgreementHelper.setLoading(false, this.activity);
        ToastUtil.showToast(this.activity, "小米授权异常，请重新授权", Toast.LENGTH_SHORT);
    }
}
