// Stand-in for Huawei HMS account kit: hands out the sign-in service of the stand-in.
package com.huawei.hms.support.account;

import android.app.Activity;

import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {

    private static AuthAccount testAccount;

    /** For tests only: silent sign-in succeeds with this account; null = cancelled. */
    public static void setResultForTest(AuthAccount account) {
        testAccount = account;
    }

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService(testAccount);
    }
}
