/*
 * Calls the garbage collector and finalizers when the device's large-heap limit is under 48 MB,
 * reading that limit only once.
 */
package com.peltario.txtreader.lib.cover;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryHelper {
    /**
     * Holds -1 until the first call reads the limit; after that it holds the large memory class in
     * megabytes.
     */
    public static int cachedLargeMemoryClass = -1;

    // Forces a collection on devices whose large heap class is small
    public static void trimIfLowMemory(final Context context) {
        if (cachedLargeMemoryClass < 0) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            cachedLargeMemoryClass = am.getLargeMemoryClass();
        }
        if (cachedLargeMemoryClass < 48) {
            System.gc();
            System.runFinalization();
        }
    }
}
