/*
 * Tracks the resumed activity and the time the last activity paused, and tells whether an intent
 * marks an additional splash. Pause clears the activity and records the current time, or 0 when
 * the paused activity is a GeTuiInTentProxyActivity. Resume stores the activity, logs that time
 * and resets it to 0.
 */
package com.android.zhuishushenqi.splash;

import android.app.Activity;
import android.content.Intent;

import com.sollalix.zhuishushenqi.push.GeTuiInTentProxyActivity;
import com.sollalix.zhuishushenqi.util.LogUtil;

public class AdditionalSplashManager {

    private static AdditionalSplashManager instance;
    public Activity activity;
    private long mActivityPauseTimeMillis;

    /**
     * Created lazily without locking.
     */
    public static AdditionalSplashManager getInstance() {
        if (instance == null) {
            instance = new AdditionalSplashManager();
        }
        return instance;
    }

    /**
     * False for a null intent or when the "is_additional_splash" extra is absent; only an explicit
     * true counts.
     */
    public static boolean isAdditionalSplashIntent(Intent intent) {
        return intent != null && intent.getBooleanExtra("is_additional_splash", false);
    }

    public void onActivityPaused(Activity activity) {
        this.activity = null;
        if (activity != null) {
            try {
                activity.getClass().getCanonicalName();
            } catch (Exception ignored) {
            }
        }
        mActivityPauseTimeMillis =
                activity instanceof GeTuiInTentProxyActivity ? 0L : System.currentTimeMillis();
    }

    public void onActivityResumed(Activity activity) {
        try {
            this.activity = activity;
            if (!(activity instanceof GeTuiInTentProxyActivity)) {
            }
            LogUtil.debug("AdditionalSplash",
                    "matchDailyCount1 mActivityPauseTimeMillis=" + mActivityPauseTimeMillis
                            + " mSplashReplaceAdDailyMaxCount="
                            + 0);
            mActivityPauseTimeMillis = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
