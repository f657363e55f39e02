/*
 * Packages an account, a login type and an activity as a Kotlin Function0, so that later code can
 * finish the login through AgreementHelper.completeLogin without holding those values itself.
 */
package com.android.zhuishushenqi.module.login.helper;

import android.app.Activity;

import com.sollalix.zhuishushenqi.model.Account;

public final class AccountLoginTask implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final Account account;
    public final int loginType;
    public final Activity activity;

    @Override
    public final kotlin.Unit invoke() {
        AgreementHelper.completeLogin(this.account, this.loginType, this.activity);
        // Callers typed as Function0<Unit> get null back here, not Unit.INSTANCE.
        return null;
    }

    public AccountLoginTask(Account account, int loginType, Activity activity) {
        this.account = account;
        this.loginType = loginType;
        this.activity = activity;
    }
}
