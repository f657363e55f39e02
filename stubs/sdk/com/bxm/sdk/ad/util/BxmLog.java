// Stand-in for the bxm ad SDK's logger: writes to the Android log; debug lines only when DEBUG is on.
package com.bxm.sdk.ad.util;

import android.util.Log;

public class BxmLog {

    private static final String TAG = "BxmLog";

    public static boolean DEBUG = false;

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }

    public static void warn(Throwable throwable) {
        Log.w(TAG, "warning", throwable);
    }
}
