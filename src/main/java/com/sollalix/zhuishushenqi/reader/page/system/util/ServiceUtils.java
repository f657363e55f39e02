package com.sollalix.zhuishushenqi.reader.page.system.util;

import android.app.ActivityManager;
import android.content.Context;

import app.info.AppInfoHolder;

import java.util.List;

/** Whether one of the app's services is running. */
public class ServiceUtils {

    public static boolean isServiceRunning(String className) {
        Context context = AppInfoHolder.getInstance().getContext();
        ActivityManager manager = context != null
                ? (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE) : null;
        if (manager == null || className == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
