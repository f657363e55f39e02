/*
 * Routes a login response to AgreementHelper without touching any loading state or dialog. A
 * network error reports its message. A response that fails the account checks reports an empty
 * message. A complete account succeeds with AccountLoginManager's current account type.
 */
package com.android.zhuishushenqi.module.login.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.android.zhuishushenqi.module.login.AccountLoginManager;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.Account;

class LoginResponseCallback implements HttpCallback {

    final Activity activity;

    LoginResponseCallback(Activity activity) {
        this.activity = activity;
    }

    public void onFailure(HttpError e) {
        AgreementHelper.onLoginFailed(null, this.activity,
                AccountLoginManager.getInstance().getAccountType(), e.getMessage());
    }

    public void onSuccess(Object o) {
        // The cast assumes the request was made for an Account; a null result falls into the
        // failure branch below.
        Account account = (Account) o;
        if (account == null || !account.isOk() || TextUtils.isEmpty(account.getToken())
                || account.getUser() == null) {
            AgreementHelper.onLoginFailed(account, this.activity,
                    AccountLoginManager.getInstance().getAccountType(), "");
        } else {
            AgreementHelper.onLoginSucceeded(account, AccountLoginManager.getInstance().getAccountType(),
                    this.activity);
        }
    }
}
