// Stand-in for the Xiaomi account OAuth SDK (sign-in): no Xiaomi account app is reachable, so the sign-in ends as
// cancelled by the user, unless a test set a result with setResultForTest.
package com.xiaomi.account.openauth;

import android.accounts.OperationCanceledException;
import android.app.Activity;

public class XiaomiOAuthorize {

    private static XiaomiOAuthResults testResult;

    /** For tests only: the sign-in returns these results; null = cancelled. */
    public static void setResultForTest(XiaomiOAuthResults results) {
        testResult = results;
    }

    public XiaomiOAuthorize setAppId(long appId) {
        return this;
    }

    public XiaomiOAuthorize setRedirectUrl(String redirectUrl) {
        return this;
    }

    public XiaomiOAuthorize setScope(int[] scopes) {
        return this;
    }

    public XiaomiOAuthFuture<XiaomiOAuthResults> startGetAccessToken(Activity activity) {
        final XiaomiOAuthResults result = testResult;
        return new XiaomiOAuthFuture<XiaomiOAuthResults>() {
            @Override
            public XiaomiOAuthResults getResult() throws OperationCanceledException {
                if (result == null) {
                    throw new OperationCanceledException("sign in cancelled");
                }
                return result;
            }
        };
    }
}
