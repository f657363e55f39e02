/*
 * Applies an activity enter and exit animation pair through reflection, dropping any failure
 * silently, and turns the current date into a yyyyMMdd integer.
 */
package com.arcsoft.hpay100.ui;

import android.app.Activity;
import android.text.format.DateFormat;

import java.lang.reflect.Method;
import java.util.Date;

public class ActivityTransitionUtils {
    public static void overrideTransition(Activity activity, int inAnimId, int outAnimId) {
        Method overridePendingTransition = null;
        try {
            // If the lookup fails, the method stays null and the invoke below is skipped without
            // error; any exception from invoke, including one for a null activity, is also
            // swallowed.
            overridePendingTransition = Activity.class.getMethod("overridePendingTransition", new Class[]{Integer.TYPE, Integer.TYPE});
        } catch (Exception e) {
        }
        if (overridePendingTransition != null) {
            Object[] args = {Integer.valueOf(inAnimId), Integer.valueOf(outAnimId)};
            try {
                overridePendingTransition.invoke(activity, args);
            } catch (Exception e) {
            }
        }
    }

    public static int getTodayDate() {
        // The result has eight digits and fits an int, and a later day always gives a larger
        // value, so plain integer comparison orders dates.
        return Integer.parseInt(DateFormat.format("yyyyMMdd", new Date()).toString());
    }
}
