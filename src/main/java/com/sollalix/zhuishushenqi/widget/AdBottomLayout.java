/*
 * Relative layout that calls the skip listener when a touch goes down at or to the right of a
 * horizontal screen position, and consumes that down event. Every other touch action goes to the
 * default RelativeLayout handling.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class AdBottomLayout extends RelativeLayout {
    private SkipAdListener skipListener;
    private float areaBound = 0;

    public AdBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                // getRawX is measured on the screen, so areaBound must be in screen coordinates.
                // With the default of 0, every down press reaches onSkip.
                float skipClickXAxis = event.getRawX();
                if (null != skipListener && skipClickXAxis >= areaBound) {
                    skipListener.onSkip();
                }
                break;
            default:
                return super.onTouchEvent(event);
        }
        // Returning true on ACTION_DOWN, even with no listener set, claims the gesture, so its
        // later events are delivered here.
        return true;
    }

    public void setAreaBound(float areaBound) {
        this.areaBound = areaBound;
    }

    public void setSkipAd(SkipAdListener skipListener) {
        this.skipListener = skipListener;
    }

    public interface SkipAdListener {
        void onSkip();
    }
}
