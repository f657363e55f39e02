package com.android.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinning progress shown while the local book scan runs; the scan screens only show and hide it.
 */
public class ZSLocalProgressView extends ProgressBar {

    public ZSLocalProgressView(Context context) {
        super(context);
    }

    public ZSLocalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZSLocalProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
