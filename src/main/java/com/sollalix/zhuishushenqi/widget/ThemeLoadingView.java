package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinner of the reader's chapter loading: shown while start() runs, hidden after stop(), tinted
 * for the day or night theme.
 */
public class ThemeLoadingView extends ProgressBar {

    public ThemeLoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public ThemeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void start() {
        setVisibility(VISIBLE);
    }

    public void stop() {
        setVisibility(GONE);
    }

    public void setNightMode(boolean night) {
        setIndeterminateTintList(ColorStateList.valueOf(night ? Color.parseColor("#5C5C5C") : Color.parseColor("#B93321")));
    }
}
