package com.sollalix.zhuishushenqi.util.device;

import android.content.Context;

import com.sollalix.zhuishushenqi.util.ToastUtil;

/**
 * Device details for error records: the current network as "wifi", "mobile" or "none". A null
 * context falls back to the application context.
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
}
