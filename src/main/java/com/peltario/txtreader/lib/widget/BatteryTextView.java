package com.peltario.txtreader.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Battery indicator of the vertical reader: the battery icon is the background, the level the text.
 */
public class BatteryTextView extends TextView {

    public BatteryTextView(Context context) {
        super(context);
    }

    public BatteryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatteryTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBatteryLevel(int level) {
        setText(String.valueOf(Math.max(0, Math.min(100, level))));
    }
}
