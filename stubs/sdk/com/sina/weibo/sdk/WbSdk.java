// Stand-in for the Weibo 4.x SDK: records that the app installed the SDK with its app key.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo authInfo;

    /** Throws until install has been called. */
    public static void checkInit() {
        if (authInfo == null) {
            throw new RuntimeException("please init sdk before use it. Wb.install()");
        }
    }

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
