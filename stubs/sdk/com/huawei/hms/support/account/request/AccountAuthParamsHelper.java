// Stand-in for Huawei HMS account kit: builds AccountAuthParams.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {

    private boolean idToken;
    private boolean accessToken;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        this.idToken = params.isIdTokenRequested();
        this.accessToken = params.isAccessTokenRequested();
    }

    public AccountAuthParamsHelper setIdToken() {
        idToken = true;
        return this;
    }

    public AccountAuthParamsHelper setAccessToken() {
        accessToken = true;
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(idToken, accessToken);
    }
}
