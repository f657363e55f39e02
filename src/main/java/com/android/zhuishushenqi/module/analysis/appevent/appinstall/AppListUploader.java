package com.android.zhuishushenqi.module.analysis.appevent.appinstall;

import android.content.Context;

import java.util.Calendar;

import app.info.AppInfoHolder;

/**
 * Sends the installed-app list at most once per calendar day unless forced.
 */
public class AppListUploader {
    static final String PREFS_NAME = "app_list_upload";

    /**
     * Today as yyyyMMdd in the device's time zone.
     */
    static long today() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000L + (c.get(Calendar.MONTH) + 1) * 100L + c.get(Calendar.DAY_OF_MONTH);
    }

    public static void uploadAppList(boolean force) {
        Context context = AppInfoHolder.getInstance().getContext();
        long lastDay = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong(InstalledAppUploader.KEY_LAST_UPLOAD_DAY, 0L);
        if (force || lastDay != today()) {
            InstalledAppUploader.uploadInstalledApps(null);
        }
    }
}
