// Stand-in for the melnonex ad-mediation core's report helpers (analytics): no report server exists here, so nothing
// is posted; device values are the few the platform gives without permissions.
package com.melnonex.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.util.HashMap;

public class SdkUtils {

    public static String sdkVersion() {
        return "stand-in";
    }

    /** No device id is read. */
    public static String deviceId(Context context) {
        return "";
    }

    /** Available / total memory in MB. */
    public static String memoryInfo(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return "";
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return (info.availMem >> 20) + "/" + (info.totalMem >> 20);
    }

    /** Total size of the data partition in GB. */
    public static String storageTotalGb() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return String.valueOf(stat.getTotalBytes() / (1024L * 1024L * 1024L));
    }

    public static HashMap<String, Object> collectDeviceInfo(Context context, String tagId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tagId", tagId);
        params.put("sdkv", sdkVersion());
        return params;
    }

    public static HashMap<String, Object> buildRequestParams(Context context, String appId, String extBindInfo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("extBindInfo", extBindInfo);
        params.put("sdkv", sdkVersion());
        return params;
    }

    /** Posts nothing; answers -1 (no HTTP status). */
    public static int post(String content, String url) {
        return -1;
    }
}
