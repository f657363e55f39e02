/*
 * Routes results the same way as LoginResponseCallback, but it also holds a ProgressDialog. It
 * dismisses the dialog first on both success and failure, so the dialog never stays open after the
 * request answers.
 */
package com.android.zhuishushenqi.module.login.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.android.zhuishushenqi.module.login.AccountLoginManager;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.Account;

class LoginResultCallback implements HttpCallback {

    final ProgressDialog dialog;
    final Activity activity;

    LoginResultCallback(ProgressDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    public void onFailure(HttpError e) {
        this.dialog.dismiss();
        AgreementHelper.onLoginFailed(null, this.activity,
                AccountLoginManager.getInstance().getAccountType(), e.getMessage());
    }

    public void onSuccess(Object o) {
        Account account = (Account) o;
        // The dialog is dismissed before the checks, so it closes whether or not the account
        // passes them.
        this.dialog.dismiss();
        // The result passes only with a non-null account where isOk is true, the token is
        // non-empty and a user is present. Otherwise onLoginFailed receives the account, which may
        // be null, and an empty message.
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
