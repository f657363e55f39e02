package com.peltario.txtreader.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layer over the horizontal pages that holds the chapter-end comment view of the last page, so
 * taps on that view reach it.
 */
public class ExtraViewLayout extends RelativeLayout {

    public ExtraViewLayout(Context context) {
        super(context);
    }

    public ExtraViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtraViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
