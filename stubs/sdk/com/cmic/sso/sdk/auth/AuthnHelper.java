// Stand-in for the China Mobile one-tap sign-in SDK: no carrier gateway is reachable, so the carrier and network
// are unknown (an empty answer).
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONObject;

public class AuthnHelper {

    private static final AuthnHelper INSTANCE = new AuthnHelper();

    public static AuthnHelper getInstance(Context context) {
        return INSTANCE;
    }

    public JSONObject getNetworkType(Context context) {
        return new JSONObject();
    }
}
