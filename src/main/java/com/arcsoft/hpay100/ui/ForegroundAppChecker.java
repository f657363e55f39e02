/*
 * Scans the running processes for names found in SystemInfo's ignore list and records in the
 * static SystemInfo.runningState whether any match exists and whether one of them belongs to a
 * system app. run() builds one RunningAppInfo per match, sets its systemFlag from the package's
 * ApplicationInfo flags, and then reduces the list to a single state value. The result is visible
 * only through that shared static field once run() has finished.
 */
package com.arcsoft.hpay100.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.arcsoft.hpay100.config.RunningAppInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ForegroundAppChecker implements Runnable {
    private final Context context;

    ForegroundAppChecker(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ArrayList<RunningAppInfo> list = new ArrayList<>();
        try {
            ArrayList<String> ignoreLists = (ArrayList<String>) SystemInfo.getIgnoreList(SystemInfo.ignoreListSource);
            // "activity" is the ActivityManager service name; getRunningAppProcesses can return
            // null, which throws in the loop below, lands in the outer catch and leaves
            // runningState at its previous value.
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) this.context.getSystemService("activity")).getRunningAppProcesses();
            PackageManager pm = this.context.getPackageManager();
            for (ActivityManager.RunningAppProcessInfo rapiInfo : runningAppProcesses) {
                Iterator<String> it = ignoreLists.iterator();
                while (it.hasNext()) {
                    // A name listed twice in the ignore list adds two entries for one process,
                    // which does not change the final state.
                    if (rapiInfo.processName.equals(it.next())) {
                        RunningAppInfo appInfo = new RunningAppInfo();
                        if (rapiInfo.pkgList != null && rapiInfo.pkgList[0] != null) {
                            try {
                                // Only the first package of the process is looked at.
                                ApplicationInfo applicationInfo = pm.getPackageInfo(rapiInfo.pkgList[0], 0).applicationInfo;
                                int applFlags = applicationInfo.flags;
                                // Bit 1 is FLAG_SYSTEM and 128 is FLAG_UPDATED_SYSTEM_APP, so a
                                // preinstalled app counts as system whether or not it was updated;
                                // if the lookup fails, the error is printed and the entry is still
                                // added with systemFlag as the constructor left it.
                                if ((applFlags & 1) != 0 || (applFlags & 128) != 0) {
                                    appInfo.systemFlag = 1;
                                } else {
                                    appInfo.systemFlag = 0;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        list.add(appInfo);
                    }
                }
            }
            // 0: no listed process runs, 1: one of them is a system app, 2: only non-system apps
            if (list.size() == 0) {
                SystemInfo.runningState = 0;
                return;
            }
            SystemInfo.runningState = 2;
            Iterator it2 = list.iterator();
            while (true) {
                if (it2.hasNext()) {
                    // The first system entry sets state 1 and ends the scan; reaching the end of
                    // the list keeps state 2.
                    if (((RunningAppInfo) it2.next()).systemFlag == 1) {
                        SystemInfo.runningState = 1;
                        return;
                    }
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
