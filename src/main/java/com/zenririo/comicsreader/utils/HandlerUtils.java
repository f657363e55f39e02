package com.zenririo.comicsreader.utils;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler, for list updates and delayed page reports. */
public class HandlerUtils {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static boolean post(Runnable runnable) {
        return getHandler().post(runnable);
    }
}
