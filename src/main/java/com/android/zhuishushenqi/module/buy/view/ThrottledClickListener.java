package com.android.zhuishushenqi.module.buy.view;

import android.view.View;

/**
 * Click listener that passes on one click at most every 600 ms, so a double tap does not start a
 * payment twice.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    private static final long INTERVAL = 600;
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < INTERVAL) {
            return;
        }
        lastClickTime = now;
        onThrottledClick(v);
    }

    public abstract void onThrottledClick(View v);
}
