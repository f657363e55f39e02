/*
 * Adds, moves and removes the banner view as a window of a given activity through that activity's
 * WindowManager. addBanner must succeed first: it stores the WindowManager, the layout params
 * object and a weak activity reference, all of which updateBanner needs. updateBanner rewrites
 * that same params object from BannerParams on each animation frame. removeBanner detaches the
 * view and clears the activity and attached flag. Errors from the window manager are printed and
 * swallowed.
 */
package com.android.zhuishushenqi.floatingbanner;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

class WindowBannerHost implements BannerHost {
    private boolean attached;
    private WeakReference<Activity> activityRef;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private WindowBannerHost() {
    }

    private boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Copies all five values; the format, flags and type set in addBanner are kept.
     */
    private void applyParams(WindowManager.LayoutParams lp, BannerParams params) {
        lp.gravity = params.gravity;
        lp.x = params.x;
        lp.y = params.y;
        lp.width = params.width;
        lp.height = params.height;
    }

    /**
     * Its cleanup runs even when removal throws or no window manager was set, so attached ends
     * false after every call.
     */
    public void removeBanner(View view) {
        try {
            if (windowManager != null) {
                windowManager.removeViewImmediate(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = null;
        attached = false;
    }

    public boolean isAttached() {
        return attached;
    }

    /**
     * Does nothing for a finishing or destroyed activity, leaving attached unchanged.
     */
    public void addBanner(Activity activity, View view, BannerParams params) {
        if (!isActivityAlive(activity)) {
            return;
        }
        try {
            activityRef = new WeakReference<>(activity);
            windowManager = activity.getWindowManager();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(-2, -2);
            lp.format = PixelFormat.TRANSLUCENT;
            lp.flags = 40;
            lp.type = 99;
            applyParams(lp, params);
            layoutParams = lp;
            this.windowManager.addView(view, lp);
            attached = true;
        } catch (Exception e) {
            e.printStackTrace();
            attached = false;
        }
    }

    /**
     * Skips the update once the activity is finishing, destroyed or collected, so late animation
     * frames do not touch a dead window.
     */
    public void updateBanner(View view, BannerParams params) {
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (!isActivityAlive(activity)) {
            return;
        }
        try {
            if (windowManager != null && layoutParams != null) {
                applyParams(layoutParams, params);
                windowManager.updateViewLayout(view, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The constructor the manager uses; its argument is ignored.
     */
    WindowBannerHost(FloatingBannerUtil marker) {
    }
}
