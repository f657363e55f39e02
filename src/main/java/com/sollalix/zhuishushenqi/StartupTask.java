/*
 * Runs the return-to-foreground work that LifecycleTracker queues on the executor. It records an
 * event once the protocol is accepted and starts a red-package fetch for the home screen. It also
 * reports a hot start with the seconds spent away and fetches the red rain. Finally, it
 * reinitializes ActivityProcessor when the app was left long enough ago and the online parameters
 * are stale.
 */
package com.sollalix.zhuishushenqi;

import android.app.Activity;

import com.android.zhuishushenqi.base.HttpCacheHelper;
import com.android.zhuishushenqi.module.booksshelf.activities.ActivityProcessor;
import com.android.zhuishushenqi.module.task.ttdb.TTDBRunLottery4Helper;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.ui.redpackage.RedPackageHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;

import java.util.HashMap;

// Work done in the background when the app comes back to the foreground.
class StartupTask implements Runnable {
    final Activity activity;

    StartupTask(Activity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // This lowers the priority of the executor thread itself, which also applies to later
        // tasks run on that thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        if (HttpCacheHelper.isProtocolAccepted()) {
            AppHelper.recordEventWithParams("1", AppHelper.buildEventId(), null, new HashMap<>(2));
        }
        Activity current = activity;
        if (current != null && current instanceof HomeActivity) {
            RedPackageHelper.fetchRedPackage(new RedPackageCallback());
        }
        try {
            long lastOutTime = SessionPrefs.getInstance().getLong("out_app_last_time_stamp");
            if (lastOutTime != 0L) {
                // For example, a time stamp 90,500 ms old gives 90 seconds, since integer division
                // drops the remainder.
                int seconds = (int) ((System.currentTimeMillis() - lastOutTime) / 1000);
                // While AppState.firstStart is set, the report passes false and clears the flag,
                // so every later report passes true.
                if (AppState.firstStart) {
                    CommonUtils.trackHotStart(false, seconds);
                    AppState.firstStart = false;
                } else {
                    CommonUtils.trackHotStart(true, seconds);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TTDBRunLottery4Helper.getInstance().fetchRedRain();
        long lastExitTime = SessionPrefs.getInstance().getLong("sp_last_exit_app_time");
        // more than ten minutes since the app was last left
        if (lastExitTime != 0L && System.currentTimeMillis() - lastExitTime > 600000L) {
            long paramTime = SessionPrefs.getInstance().getLong(AppConstants.onlineParamTimeStampKey, 0L);
            // For example, an exit 700,000 ms ago passes the ten-minute test. A saved parameter
            // time of 0, or one 400,000 ms old against timeoutMillis of 300,000, then triggers
            // initAll.
            if (paramTime <= 0L || System.currentTimeMillis() - paramTime > AppConstants.timeoutMillis) {
                ActivityProcessor.getInstance().initAll();
            }
        }
    }
}
