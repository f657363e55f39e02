// Stand-in for Huawei HMS account kit (sign-in): no HMS Core is reachable, so sign-in fails as cancelled by the user
// (status 2012), unless a test set an account with AccountAuthManager.setResultForTest.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {

    /** Status of a sign-in the user cancelled. */
    public static final int SIGN_IN_CANCELLED = 2012;
    /** Action of the sign-in screen; nothing on this machine answers it. */
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.signIn";

    private final AuthAccount testAccount;

    public AccountAuthService(AuthAccount testAccount) {
        this.testAccount = testAccount;
    }

    public Task<AuthAccount> silentSignIn() {
        if (testAccount != null) {
            return Task.forResult(testAccount);
        }
        return Task.forException(new ApiException(SIGN_IN_CANCELLED, "sign in cancelled"));
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        return Task.forResult(null);
    }
}
