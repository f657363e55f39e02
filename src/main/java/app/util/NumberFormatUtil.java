package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Counts and decimals as the lists show them: 12345 as "1.2万", 8.50 as "8.5".
 */
public class NumberFormatUtil {

    /**
     * Counts below 10000 are shown whole; larger ones in 万 with one decimal.
     */
    public static String formatCount(int count) {
        return format(count);
    }

    public static String format(double count) {
        if (count < 10000) {
            return String.valueOf((long) count);
        }
        return new DecimalFormat("0.0").format(count / 10000.0) + "万";
    }

    /**
     * One decimal at most, without a trailing zero: "8.50" gives "8.5", "8.0" gives "8".
     */
    public static String formatDecimal(String number) {
        return new BigDecimal(number).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * Rounds to scale decimals, half up when halfUp is set and toward zero otherwise.
     */
    public static float formatDecimal(float number, int scale, boolean halfUp) {
        return new BigDecimal(Float.toString(number))
                .setScale(scale, halfUp ? RoundingMode.HALF_UP : RoundingMode.DOWN).floatValue();
    }
}
