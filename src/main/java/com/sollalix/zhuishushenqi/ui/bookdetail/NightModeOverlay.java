/*
 * Dims the activity with a window overlay while the stored "customer_night_theme" preference is
 * on, and removes that overlay when it is off. updateOverlay can be called repeatedly, because
 * overlayShown stops it from adding a second view or removing one that is not there.
 */
package com.sollalix.zhuishushenqi.ui.bookdetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.ToastUtil;

public class NightModeOverlay {
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private View overlayView;
    private Activity activity;
    private boolean overlayShown;

    public NightModeOverlay(Activity activity) {
        this.windowManager = null;
        this.overlayView = null;
        this.activity = activity;
    }

    public void updateOverlay() {
        // Does nothing once the activity is finishing or destroyed, so an overlay still shown at
        // that point is not removed here.
        if (this.activity == null || this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        Context mContext = AppInfoHolder.getInstance().getContext().getApplicationContext();
        if (ToastUtil.getBoolean(mContext, "customer_night_theme", false)) {
            if (!overlayShown) {
                // The three-argument constructor makes the overlay fill the whole window, and the
                // flags let touches and focus pass through to the page beneath.
                layoutParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.TYPE_APPLICATION,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSPARENT);
                layoutParams.gravity = Gravity.TOP; // 悬浮窗显示的位置
                /////初始化悬浮窗
                windowManager = activity.getWindowManager();
                overlayView = new TextView(activity);
                // Black with alpha 0xAA, which is 170 of 255 or about 67% opacity.
                overlayView.setBackgroundColor(0xAA000000);
                windowManager.addView(overlayView, layoutParams);
                overlayShown = true;
            }
        } else {
            if (overlayShown) {
                if (overlayView != null) {
                    // Removes the view synchronously, so it is gone before this method returns.
                    windowManager.removeViewImmediate(overlayView);
                    overlayView = null;
                    windowManager = null;
                    overlayShown = false;
                }
            }
        }
    }

}
