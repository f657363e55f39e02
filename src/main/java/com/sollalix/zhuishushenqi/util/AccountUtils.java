package com.sollalix.zhuishushenqi.util;

import android.text.TextUtils;

public class AccountUtils {

    /**
     * Records an app event; the token itself is not sent, only whether the user was logged in.
     */
    public static void reportEvent(String token, String name) {
        AppHelper.recordEvent(name, AppHelper.buildEventId(), TextUtils.isEmpty(token) ? "0" : "1");
    }
}
