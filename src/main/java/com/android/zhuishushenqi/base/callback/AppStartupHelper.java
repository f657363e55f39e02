/*
 * Runs app start-up work according to the current process. initForProcess tries three ways, in
 * order, to get the process name: ActivityThread.currentProcessName through reflection, then the
 * first line of /proc/<pid>/cmdline, then a pid match among the running app processes. For one
 * named process it sets AppState.downloadOnly and starts LifecycleTracker before initApplication.
 * For any other named process it does nothing, and when no name is found it runs initApplication
 * anyway. The memory hooks forward to ComicsReaderConfig.
 */
package com.android.zhuishushenqi.base.callback;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.android.zhuishushenqi.base.HttpCacheHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.android.zhuishushenqi.module.booksshelf.activities.ActivityProcessor;
import com.zenririo.comicsreader.config.app.ComicsReaderConfig;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.LifecycleTracker;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;

import image.loader.ImageLoader;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class AppStartupHelper {
    private static void initApplication(Application application) {
        SessionPrefs.getInstance().putLong("long_enter_app_application_time", System.currentTimeMillis());
        Fresco.initialize(application);
        ImageLoader.clearCache();
        // protocolPending is set to the inverse of the stored click_protocal flag, so it is true
        // until that flag is stored.
        if (HttpCacheHelper.isProtocolAccepted()) {
            HttpCacheHelper.getInstance().protocolPending = false;
        } else {
            HttpCacheHelper.getInstance().protocolPending = true;
        }
        ActivityProcessor.getInstance().initUserAgent();
        try {
            // On API 28 and later, reads the current ActivityThread through reflection and sets
            // its mHiddenApiWarningShown field to true; any reflection failure is only logged and
            // start-up continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Class clz = Class.forName("android.app.ActivityThread");
                Method method = clz.getDeclaredMethod("currentActivityThread");
                method.setAccessible(true);
                Object activityThread = method.invoke(null);
                Field mHiddenApiWarningShown = clz.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initForProcess(Application appContext) {
        String processName = null;
        int pid;
        try {
            // Passing false to Class.forName loads ActivityThread without running its static
            // initializers; any Throwable leaves processName null for the next way.
            Method currentProcessName = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", new Class[0]);
            currentProcessName.setAccessible(true);
            Object processNameObj = currentProcessName.invoke(null);
            if (processNameObj instanceof String) {
                processName = (String) processNameObj;
            }
        } catch (Throwable th) {
            processName = null;
        }
        if (processName == null) {
            pid = Process.myPid();
            BufferedReader reader = null;
            try {
                // cmdline holds the command line separated by NUL characters; trim strips leading
                // and trailing characters up to U+0020, including trailing NULs, leaving the bare
                // name.
                reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
                processName = reader.readLine();
                if (!TextUtils.isEmpty(processName)) {
                    processName = processName.trim();
                }
                // Closes the reader on the success path; the catch below closes it when reading
                // fails.
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Throwable th2) {
                th2.printStackTrace();
                // Any failure, such as an unreadable file, resets the name so the running-process
                // lookup is tried next.
                processName = null;
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        if (processName == null) {
            pid = Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) appContext.getSystemService(
                    "activity")).getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo pi : processes) {
                    // Takes the first entry whose pid matches and whose name is set.
                    if (pi.pid == pid && pi.processName != null) {
                        processName = pi.processName;
                        break;
                    }
                }
            }
        }
        if (processName != null) {
            if ("com.android.sys.ctscom.kyy.mlxx".equals(processName)) {
                AppState.downloadOnly = true;
                LifecycleTracker.init(appContext, processName);
                initApplication(appContext);
                return;
            }
            return;
        }
        // Reached only when all three ways fail; initialization then runs without downloadOnly or
        // LifecycleTracker.
        initApplication(appContext);
    }

    public static void clearMemoryCache() {
        ComicsReaderConfig.clearMemoryCaches();
    }

    public static void onTrimMemory(int level) {
        ComicsReaderConfig.TrimMemory(level);
    }
}
