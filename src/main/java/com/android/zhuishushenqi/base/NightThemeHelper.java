/*
 * Applies a light or dark theme to an activity and, in night mode, dims it with a translucent
 * black overlay window. applyTheme reads the customer_night_theme flag and registers a receiver
 * for the broadcastOnThemeChanged action. It then adds or removes the overlay and sets the
 * matching style. The receiver repeats the add/remove choice on each later broadcast, but it does
 * not change the activity theme. The overlay fields are shared by the add and remove paths, so one
 * helper tracks at most one overlay.
 */
package com.android.zhuishushenqi.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.info.AppInfoHolder;

import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

public class NightThemeHelper {
    private WindowManager.LayoutParams params;
    private boolean overlayShown;

    private BroadcastReceiver themeReceiver = new BroadcastReceiver() {
        @TargetApi(11)
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isNightTheme()) {
                addOverlay(context);
            } else {
                removeOverlay();
            }
        }
    };
    private WindowManager windowManager = null;
    private View overlayView = null;

    private void removeOverlay() {
        // Does nothing unless an overlay was added, so it is harmless to call when none is shown.
        if (!(this.overlayShown && this.overlayView != null)) {
            return;
        }
        // The view is detached synchronously before the references are cleared, so a later
        // addOverlay starts from a fresh window manager and view.
        this.windowManager.removeViewImmediate(this.overlayView);
        this.windowManager = null;
        this.overlayView = null;
        this.overlayShown = false;
    }

    private void addOverlay(Context context) {
        if (this.overlayShown) {
            return;
        }
        // FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE let touches and key focus pass through to the
        // activity beneath, and this constructor sizes the window to MATCH_PARENT in both
        // directions.
        this.params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);
        this.params.gravity = Gravity.TOP;
        this.windowManager = (WindowManager) context.getSystemService("window");
        this.overlayView = new TextView(context);
        // Alpha 170 of 255 is about 67 percent opaque black.
        this.overlayView.setBackgroundColor(Color.argb(170, 0, 0, 0));
        this.windowManager.addView(this.overlayView, this.params);
        this.overlayShown = true;
    }

    /**
     * Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered, so call this only after applyTheme on the same activity.
     */
    public void unregisterThemeReceiver(Activity activity) {
        activity.unregisterReceiver(this.themeReceiver);
    }

    public boolean isNightTheme() {
        return ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "customer_night_theme", false);
    }

    public void applyTheme(Activity activity) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcastOnThemeChanged");
        activity.registerReceiver(this.themeReceiver, filter);
        if (isNightTheme()) {
            addOverlay(activity);
            activity.setTheme(R.style.BaseTheme_Dark);
            return;
        }
        removeOverlay();
        activity.setTheme(R.style.BaseTheme);
    }
}
