package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A horizontally scrolling row. Touches go through HorizontalTouchListener to the gesture
 * detector, which flings the row; other touches scroll it as usual.
 */
public class HorizontalListView extends HorizontalScrollView {
    GestureDetector gestureDetector;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                fling((int) -velocityX);
                return true;
            }
        });
        setOnTouchListener(new HorizontalTouchListener(this));
    }
}
