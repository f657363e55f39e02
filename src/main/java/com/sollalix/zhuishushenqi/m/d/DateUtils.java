/*
 * Tells whether a "yyyy-MM-dd" string names the current calendar day. It parses the string with a
 * per-thread formatter and compares year and day of year against the current time in the default
 * time zone. Strings that cannot be parsed count as today.
 */
package com.sollalix.zhuishushenqi.m.d;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * One SimpleDateFormat per thread, because the class is not safe to share between threads.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<>();

    public static boolean isToday(String cacheTime) {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        Date date ;
        try {
            if (dateFormat.get() == null) {
                dateFormat.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
            }
            date = dateFormat.get().parse(cacheTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure returns true, so callers treat unparseable dates as current.
            return true;
        }
        cal.setTime(date);
        // The day is compared only within the same year. Any other year returns false, even when
        // the day of year matches.
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);
            return diffDay == 0;
        } else {
            return false;
        }
    }
}
