/*
 * Sends analytics event "50" with the shared static paramValue stored under "param1", plus the
 * channel that AppUtils.putAndGetChannel adds to the property map.
 */
package com.sollalix.zhuishushenqi.ui.home.stat;

import app.util.AppUtils;

import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.HashMap;

public class StatReporter {
    /**
     * Shared static state read at report time, so it must be set before report is called.
     */
    public static String paramValue;

    public static void report() {
        long sTime = System.currentTimeMillis();
        HashMap properties = new HashMap<>();
        AppHelper.recordEventWithParams("50", AppUtils.putAndGetChannel(properties, "param1", paramValue), null, properties);
    }
}
