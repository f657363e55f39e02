package com.sollalix.zhuishushenqi.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the server sends them (ISO 8601 in UTC, e.g. "2020-05-01T08:30:00.000Z") and as the
 * screens show them. "Today" is always the local calendar day as the number yyyyMMdd, so a value
 * stored for today compares equal to {@link #todayAsInt()} on the same day.
 */
public final class DateHelper {

    /** Placeholder read by code that keeps it in an unused local. */
    public static int DEFAULT_VALUE;

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateHelper() {
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    // ------------------------------------------------------------------ parsing

    /** A server timestamp such as "2020-05-01T08:30:00.000Z"; null when empty or not a date. */
    public static Date parseIsoDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"};
        for (String pattern : patterns) {
            SimpleDateFormat f = format(pattern);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return f.parse(text);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    /** An ISO timestamp or a local "yyyy-MM-dd HH:mm:ss" / "yyyy-MM-dd" date; null otherwise. */
    public static Date parseDate(String text) {
        Date date = parseIsoDate(text);
        if (date != null || TextUtils.isEmpty(text)) {
            return date;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return format(pattern).parse(text);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ "today"

    /** The local day as yyyyMMdd, e.g. 20200501. */
    public static int todayAsInt() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /** The day of a date as text, "yyyyMMdd". */
    public static String formatYyyyMMdd(Date date) {
        return date == null ? "" : format("yyyyMMdd").format(date);
    }

    // ------------------------------------------------------------------ formatting

    /** "yyyy-MM-dd" of a server timestamp; the text itself when it is not one. */
    public static String formatDate(String isoText) {
        Date date = parseIsoDate(isoText);
        return date == null ? (isoText == null ? "" : isoText) : formatDashDate(date);
    }

    public static String formatDate(Date date) {
        return formatDashDate(date);
    }

    public static String formatDashDate(Date date) {
        return date == null ? "" : format("yyyy-MM-dd").format(date);
    }

    public static String formatDotDate(Date date) {
        return date == null ? "" : format("yyyy.MM.dd").format(date);
    }

    public static String formatDateMinute(Date date) {
        return date == null ? "" : format("yyyy-MM-dd HH:mm").format(date);
    }

    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /**
     * How long ago, as the lists show it: "刚刚", "5分钟前", "3小时前", "2天前", and the date
     * itself after a month; "" for null.
     */
    public static String formatNullableRelativeTime(Date date) {
        return date == null ? "" : formatNullableRelativeTime(date.getTime());
    }

    /** Same for a server timestamp given as text; "" when it is not one. */
    public static String formatNullableRelativeTime(String isoText) {
        return formatNullableRelativeTime(parseIsoDate(isoText));
    }

    public static String formatNullableRelativeTime(long millis) {
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return formatDashDate(new Date(millis));
    }

    /** A countdown in milliseconds as "2天03:04:05", or "03:04:05" under a day. */
    public static String formatRemainingTime(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        long days = millis / DAY;
        long hours = millis % DAY / HOUR;
        long minutes = millis % HOUR / MINUTE;
        long seconds = millis % MINUTE / 1000;
        String clock = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        return days > 0 ? days + "天" + clock : clock;
    }

    /** Whether a server timestamp lies between dates[0] and dates[1], both included. */
    public static boolean isInDateRange(String isoText, Date... dates) {
        Date date = parseIsoDate(isoText);
        if (date == null || dates == null || dates.length < 2) {
            return false;
        }
        return !date.before(dates[0]) && !date.after(dates[1]);
    }
}
