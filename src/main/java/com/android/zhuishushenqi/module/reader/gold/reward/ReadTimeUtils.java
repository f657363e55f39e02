/*
 * Converts the gap between two millisecond times into whole seconds, ignoring their order.
 */
package com.android.zhuishushenqi.module.reader.gold.reward;

/**
 * 阅读时间工具类。
 */

public class ReadTimeUtils {

    public static int elapsedSeconds(long startMillis, long endMillis) {
        long abs = Math.abs(endMillis - startMillis);
        // Truncates; for example, 2999 ms gives 2.
        return (int) (abs/1000);
    }

}
