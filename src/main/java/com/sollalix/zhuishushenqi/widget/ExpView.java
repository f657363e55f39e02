package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The experience label of a task row (UserInfoTaskView): shows the text it is given.
 */
public class ExpView extends TextView {

    public ExpView(Context context) {
        super(context);
    }

    public ExpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
