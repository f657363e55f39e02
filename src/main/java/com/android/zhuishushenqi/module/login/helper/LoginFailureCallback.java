/*
 * Clears AgreementHelper's loading state on both outcomes before routing the result. A network
 * error goes to onLoginFailed with the error message. A response that fails the account checks
 * goes to onLoginFailed with an empty message. A complete account goes to onLoginSucceeded with
 * the fixed type -2 instead of AccountLoginManager's account type.
 */
package com.android.zhuishushenqi.module.login.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.android.zhuishushenqi.module.login.AccountLoginManager;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.Account;

class LoginFailureCallback implements HttpCallback {

    final Activity activity;

    LoginFailureCallback(Activity activity) {
        this.activity = activity;
    }

    public void onFailure(HttpError e) {
        AgreementHelper.setLoading(false, this.activity);
        AgreementHelper.onLoginFailed(null, this.activity,
                AccountLoginManager.getInstance().getAccountType(), e.getMessage());
    }

    public void onSuccess(Object o) {
        Account account = (Account) o;
        AgreementHelper.setLoading(false, this.activity);
        // An account is usable only if it is non-null, isOk is true, its token is non-empty and it
        // has a user. If any of these is missing, the account, which may be null, is reported as
        // failed.
        if (account == null || !account.isOk() || TextUtils.isEmpty(account.getToken())
                || account.getUser() == null) {
            AgreementHelper.onLoginFailed(account, this.activity,
                    AccountLoginManager.getInstance().getAccountType(), "");
        } else {
            // Passes -2 as the type here, where the sibling callbacks pass
            // AccountLoginManager.getInstance().getAccountType().
            AgreementHelper.onLoginSucceeded(account, -2, this.activity);
        }
    }
}
