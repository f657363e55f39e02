package com.sollalix.zhuishushenqi.util.device;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;

/**
 * Device details for error records: the current network as "wifi", "mobile" or "none", the local
 * IP address and the screen size. A null context falls back to the application context.
 */
public class DeviceInfoProvider {
    private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getNetworkType(Context context) {
        switch (ToastUtil.getNetworkType(context)) {
            case 1:
                return "wifi";
            case 2:
                return "mobile";
            default:
                return "none";
        }
    }

    /** The device's local IP address, or null when offline. */
    public String getIpAddress() {
        return AppHelper.getLocalIpAddress(AppInfoHolder.getInstance().getContext());
    }

    /** The activity's screen size as width*height in pixels, e.g. "720*1280". */
    public String getDisplayInfo(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
