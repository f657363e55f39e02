/*
 * Handles a login response. On a network error or an incomplete account it shows a toast. On a
 * complete account, and only while the activity is alive, it clears the stored account and the
 * UserPrefs instances, saves the new account with the current account type, and hands an
 * AccountLoginTaskB to ConvertHelper.
 */
package com.android.zhuishushenqi.module.login.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.android.zhuishushenqi.module.login.AccountLoginManager;
import com.android.zhuishushenqi.module.task.redpacket.logic.ConvertHelper;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import app.prefs.UserPrefs;

class LoginSuccessCallback implements HttpCallback {

    final Activity activity;

    LoginSuccessCallback(Activity activity) {
        this.activity = activity;
    }

    public void onFailure(HttpError e) {
        ToastUtil.showToast("登录失败，请检查网络或者稍后再试");
    }

    public void onSuccess(Object o) {
        Account account = (Account) o;
        if (account == null || !account.isOk() || TextUtils.isEmpty(account.getToken())
                || account.getUser() == null) {
            ToastUtil.showToast("登录失败，请检查网络或者稍后再试");
            return;
        }
        // The account type is read when the response arrives, not when the request was made.
        int type = AccountLoginManager.getInstance().getAccountType();
        Activity activity = this.activity;
        // If the activity is finishing or destroyed, nothing is saved and no message is shown, so
        // the successful response is dropped.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // The old account and the cached UserPrefs are cleared before saveAccount writes the
            // new account. The task that completes the login is passed on only after that.
            AppHelper.clearAccount();
            UserPrefs.clearInstances();
            AgreementHelper.saveAccount(account, type);
            ConvertHelper.getInstance()
                    .requestConvertNumAfterLogin(new AccountLoginTaskB(account, type, activity));
        }
    }
}
