// Stand-in for the Weibo 4.x SDK's sign-in (sign-in): no Weibo app is reachable, so sign-in reports that the user
// cancelled, unless a test set a result with setResultForTest.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    private static Object testResult;

    /** For tests only: an Oauth2AccessToken (success) or WbConnectErrorMessage (failure); null = cancel. */
    public static void setResultForTest(Object result) {
        testResult = result;
    }

    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener listener) {
        final Object result = testResult;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result instanceof Oauth2AccessToken) {
                    listener.onSuccess((Oauth2AccessToken) result);
                } else if (result instanceof WbConnectErrorMessage) {
                    listener.onFailure((WbConnectErrorMessage) result);
                } else {
                    listener.cancel();
                }
            }
        });
    }

    /** The result went straight to the listener, so a returning Weibo activity carries none. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
