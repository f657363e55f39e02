/*
 * Does the same as AccountLoginTask: it holds an account, a login type and an activity, and invoke
 * passes them to AgreementHelper.completeLogin. LoginSuccessCallback gives this task to
 * ConvertHelper after it saves the account.
 */
package com.android.zhuishushenqi.module.login.helper;

import android.app.Activity;

import com.sollalix.zhuishushenqi.model.Account;

public final class AccountLoginTaskB implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final Account account;
    public final int loginType;
    public final Activity activity;

    @Override
    public final kotlin.Unit invoke() {
        AgreementHelper.completeLogin(this.account, this.loginType, this.activity);
        return null;
    }

    public AccountLoginTaskB(Account account, int loginType, Activity activity) {
        this.account = account;
        this.loginType = loginType;
        this.activity = activity;
    }
}
