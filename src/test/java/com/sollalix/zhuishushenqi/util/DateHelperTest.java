package com.sollalix.zhuishushenqi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateHelperTest {

    /** A "shown today" marker is written and read back under the same day scheme. */
    @Test
    public void todayWrittenAndComparedUnderOneScheme() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("popup", Context.MODE_PRIVATE);
        prefs.edit().putString("ACTIVITY_POPUP_SHOW_LAST_TIME42", String.valueOf(DateHelper.todayAsInt())).commit();

        String stored = prefs.getString("ACTIVITY_POPUP_SHOW_LAST_TIME42", null);
        assertEquals(String.valueOf(DateHelper.todayAsInt()), stored);
        assertEquals(DateHelper.formatYyyyMMdd(new Date()), stored);
    }

    @Test
    public void todayIsTheLocalCalendarDay() {
        Calendar c = Calendar.getInstance();
        int expected = c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
        assertEquals(expected, DateHelper.todayAsInt());
    }

    @Test
    public void serverTimestampsAreUtc() {
        Date date = DateHelper.parseIsoDate("2020-05-01T08:30:00.000Z");
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTime(date);
        assertEquals(2020, c.get(Calendar.YEAR));
        assertEquals(8, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(DateHelper.parseIsoDate("2020-05-01T08:30:00Z"), date);
    }

    @Test
    public void textThatIsNoDateGivesNull() {
        assertNull(DateHelper.parseIsoDate("yesterday"));
        assertNull(DateHelper.parseIsoDate(null));
        assertNull(DateHelper.parseDate("not a date"));
        assertEquals("", DateHelper.formatNullableRelativeTime((Date) null));
    }

    @Test
    public void dateRangeIncludesBothEnds() {
        Date start = DateHelper.parseIsoDate("2020-05-01T00:00:00Z");
        Date end = DateHelper.parseIsoDate("2020-05-07T00:00:00Z");
        assertTrue(DateHelper.isInDateRange("2020-05-01T00:00:00Z", start, end));
        assertTrue(DateHelper.isInDateRange("2020-05-07T00:00:00Z", start, end));
        assertFalse(DateHelper.isInDateRange("2020-05-08T00:00:00Z", start, end));
        assertFalse(DateHelper.isInDateRange("bad", start, end));
    }

    @Test
    public void relativeTimeSteps() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateHelper.formatNullableRelativeTime(now - 10_000L));
        assertEquals("5分钟前", DateHelper.formatNullableRelativeTime(now - 5 * 60_000L));
        assertEquals("3小时前", DateHelper.formatNullableRelativeTime(now - 3 * 3_600_000L));
        assertEquals("2天前", DateHelper.formatNullableRelativeTime(now - 2 * 86_400_000L));
    }

    @Test
    public void remainingTimeShowsDaysOnlyWhenThereAreSome() {
        assertEquals("01:01:01", DateHelper.formatRemainingTime(3_661_000L));
        assertEquals("2天00:00:05", DateHelper.formatRemainingTime(2 * 86_400_000L + 5_000L));
        assertEquals("00:00:00", DateHelper.formatRemainingTime(-1L));
    }
}
