/*
 * Base screen that registers with the event bus, optionally makes the status bar translucent,
 * inflates the subclass layout and calls initAllWidget, and then applies the night overlay. Night
 * mode is a view added straight to the window manager when the stored customer_night_theme flag is
 * true. onDestroy unregisters from the bus and removes that view before the framework teardown.
 * finish drops this activity's ActivityCacheManager entry, keyed by hashCode.
 */
package com.sollalix.zhuishushenqi.community.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.cache.ActivityCacheManager;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.forum.TintManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Packed ARGB color used as the overlay background.
     */
    static final int NIGHT_RES = -1442840576;
    private View mNightView = null;
    private WindowManager mWindowManager = null;
    public TintManager mTintManager;
    
    /**
     * Detaches the overlay only if it is attached; mNightView itself stays set, so onDestroy still
     * sees it.
     */
    private void changeToDay() {
        if (this.mNightView != null && this.mNightView.getParent() != null) {
            ((ViewGroup) this.mNightView.getParent()).removeView(this.mNightView);
        }
    }

    // Covers the screen with a translucent dark overlay for the night theme
    private void changeToNight() {
        // Arguments are type, flags and format. Type 2 is an application window. Flags 24 combine
        // not-focusable and not-touchable, so input passes through to the activity. Format -2 is
        // translucent.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(2, 24, -2);
        layoutParams.gravity = Gravity.TOP;
        this.mWindowManager = (WindowManager) getSystemService("window");
        this.mNightView = new View(this);
        this.mNightView.setBackgroundColor(NIGHT_RES);
        this.mWindowManager.addView(this.mNightView, layoutParams);
    }

    private void initTheme() {
        if (ToastUtil.getBoolean(this, "customer_night_theme", false)) {
            changeToNight();
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityCacheManager.remove(hashCode());
    }

    protected abstract int getLayoutId();

    protected abstract void initAllWidget();

    /**
     * Subclasses return false to keep the status bar untouched in onCreate.
     */
    public boolean isTranslucentBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BusHolder.getBus().register(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isTranslucentBack()) {
            setTranslucentStatus(true);
        }
        this.mTintManager = new TintManager(this);
        setContentView(getLayoutId());
        initAllWidget();
        // Runs after setContentView and initAllWidget, so the overlay is added on top of the built
        // screen.
        initTheme();
    }

    @Override
    protected void onDestroy() {
        try {
            // Exceptions are printed and ignored, so the overlay removal and super.onDestroy still
            // run.
            BusHolder.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.mWindowManager != null && this.mNightView != null) {
            // Synchronous removal, so the overlay window does not outlive the activity.
            this.mWindowManager.removeViewImmediate(this.mNightView);
            this.mNightView = null;
        }
        super.onDestroy();
    }

    @TargetApi(19)
    protected void setTranslucentStatus(boolean translucent) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (translucent) {
            attributes.flags |= 67108864;
        } else {
            // -67108865 is the bitwise complement of 67108864, so this clears only the
            // translucent-status bit that the other branch sets.
            attributes.flags &= -67108865;
        }
        window.setAttributes(attributes);
    }
}
