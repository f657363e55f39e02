// Stand-in for Huawei HMS: HMS Core is not installed here, so it is never available.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {

    /** Status answered by isHuaweiMobileServicesAvailable: HMS Core is missing. */
    public static final int SERVICE_MISSING = 1;

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context, int minVersion) {
        return SERVICE_MISSING;
    }
}
