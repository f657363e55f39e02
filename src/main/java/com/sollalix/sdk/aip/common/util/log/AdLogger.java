package com.sollalix.sdk.aip.common.util.log;

import com.sollalix.zhuishushenqi.util.LogUtil;

/**
 * Debug log of the ad adapters: the message is a format string filled with the given values.
 */
public class AdLogger {

    public static void log(String tag, String format, Object... args) {
        LogUtil.debug(tag, args.length == 0 ? format : String.format(format, args));
    }
}
