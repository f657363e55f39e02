/*
 * Decides whether a floating shelf advert may be shown, through one lazily created shared
 * instance. checkFloatAdShown runs a chain of guards in a fixed order and returns at the first one
 * that fails: the enabled flag, a general ad check, a remote switch, the monthly VIP status,
 * whether the context is the home screen, whether that screen is the top task activity, and a
 * once-per-day limit read from user preferences.
 */
package com.android.zhuishushenqi.module.booksshelf.advert;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.android.zhuishushenqi.base.UserHelper;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;

import app.prefs.UserPrefs;

import java.util.List;

public class FloatAdManager {

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile FloatAdManager instance;

    public static FloatAdManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check, inside the
        // lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (FloatAdManager.class) {
                if (instance == null) {
                    instance = new FloatAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts false, so checkFloatAdShown returns at once until setEnabled(true) is called.
     */
    private boolean enabled;

    public void checkFloatAdShown(Context context) {
        if (!enabled) return;
        if (!AppHelper.shouldShowAds(context)) return;
        if (!resolvePositionPermission(context)) return;
        if (UserHelper.getInstance().isMonthlyVipActive()) return;
        if (!(context instanceof HomeActivity)) return;
        if (!validateTopActivity(context)) return;
        boolean result = resolveTodayLimit();
        if (!result) return;
    }

    /**
     * Reads the remote switch named "shelf_float" for this context.
     */
    private boolean resolvePositionPermission(Context context) {
        return AppConstants.isSwitchOn(context, "shelf_float");
    }

    /**
     * Compares the context's runtime class name with the top activity of the single task that
     * getRunningTasks(1) returns; an empty task list or any thrown exception gives false.
     */
    private boolean validateTopActivity(Context context) {
        final String activityName = context.getClass().getName();
        if (TextUtils.isEmpty(activityName)) return false;
        try {
            final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = manager.getRunningTasks(1);
            if (cn.jzvd.Utils.isEmpty(taskInfoList)) return false;
            return TextUtils.equals(activityName, taskInfoList.get(0).topActivity.getClassName());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True only when isSameDay says the stored last-show time and now fall on different days; a
     * missing preference reads as 0L.
     */
    private boolean resolveTodayLimit() {
        final long curTimestamps = System.currentTimeMillis();
        long lastTimestamps = UserPrefs.getUserPrefs().getLong("long_shelf_float_ad_last_show_timestamps", 0L);
        return !SystemUtils.AppUtils.isSameDay(lastTimestamps, curTimestamps);
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
