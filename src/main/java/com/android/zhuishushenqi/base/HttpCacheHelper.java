/*
 * Keeps one shared helper that installs a process-wide HTTP response cache and exposes the stored
 * click_protocal flag. initHttpCache finds the current process name by matching its pid among the
 * running app processes. It installs the cache only in one named process, and only when the app is
 * not a debug build. cacheInitialized stops later calls from repeating that work, while started
 * and protocolPending are plain flags that callers set.
 */
package com.android.zhuishushenqi.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import app.info.AppInfoHolder;
import android.net.http.HttpResponseCache;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.File;
import java.util.List;

public class HttpCacheHelper {
    private static HttpCacheHelper instance;
    private volatile boolean started = false;
    private volatile boolean cacheInitialized = false;
    public boolean protocolPending = false;
    private Context appContext = AppInfoHolder.getInstance().getContext();

    /**
     * Reads the flag through ToastUtil.getBoolean and gets false when it was never stored.
     */
    public static boolean isProtocolAccepted() {
        return ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "click_protocal", false);
    }

    public static HttpCacheHelper getInstance() {
        if (instance == null) {
            synchronized (HttpCacheHelper.class) {
                if (instance == null) {
                    instance = new HttpCacheHelper();
                }
            }
        }
        return instance;
    }

    public void initHttpCache() {
        if (this.cacheInitialized) {
            return;
        }
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) this.appContext.getSystemService("activity");
        String processName = null;
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                // There is no break, so if several entries shared the pid, the last one would win.
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        processName = info.processName;
                    }
                }
            }
        }
        // In any other process, or in a debug build, cacheInitialized stays false, so each later
        // call repeats the process lookup.
        if (processName != null && processName.equals("com.android.sys.ctscom.kyy.mlxx") && !AppInfoHolder.getInstance().isDebug()) {
            File cacheDir = new File(this.appContext.getCacheDir(), "http2");
            try {
                // 209715200 bytes is 200 × 1024 × 1024, a 200 MiB size limit.
                HttpResponseCache.install(cacheDir, 209715200L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set even if install threw, so a failed setup is not retried.
            this.cacheInitialized = true;
        }
    }

    /**
     * Idempotent: repeated calls leave started true.
     */
    public void markStarted() {
        if (this.started) {
            return;
        }
        this.started = true;
    }
}
