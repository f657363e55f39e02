// Stand-in for the GDT (Tencent ads) SDK's logger: writes to the Android log.
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {

    public static void e(String message) {
        Log.e("GDTLogger", String.valueOf(message));
    }
}
