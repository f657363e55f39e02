/*
 * A ViewPager that first forwards every touch event to an outside OnTouchListener and then handles
 * it normally, and feeds single-finger events to a GestureDetector that reports confirmed single
 * taps to a SingleTapListener. setOnTouchListener only stores the listener, so the listener sees
 * events during dispatch and its return value cannot stop them.
 */
package com.zenririo.comicsreader.reader.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zenririo.comicsreader.listener.SingleTapListener;

/**
 * 将触摸事件转发给外部设置的监听，并回调单指单击事件
 */
public class ComicViewPager extends ViewPager {

    private GestureDetector gestureDetector;

    private OnTouchListener touchListener;

    private SingleTapListener tapListener;

    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (tapListener != null) {
                return tapListener.onSingleTapUp(e);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

    }

    public ComicViewPager(Context context) {
        this(context, null);
    }

    public ComicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The detector reports taps back through tapListener, which may be set after construction.
        gestureDetector = new GestureDetector(context, new TapGestureListener());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            if (touchListener != null) {
                // The return value is ignored; dispatch carries on to the pager whatever the
                // listener returns.
                touchListener.onTouch(this, event);
            }
            return super.dispatchTouchEvent(event);
        } catch (Exception ex) {
        }
        // Reached only when dispatch throws: the exception is swallowed and the event counts as
        // unhandled.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // 只有单指时才识别单击
            if (ev.getPointerCount() == 1) {
                // Multi-finger events bypass the detector, so a pinch does not produce a tap.
                gestureDetector.onTouchEvent(ev);
            }

            return super.onTouchEvent(ev);
        } catch (Exception ex) {
        }
        // As in dispatch, an exception during handling is swallowed and the event reported
        // unhandled.
        return false;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // The listener is kept here instead of being registered on the View, so dispatchTouchEvent
        // is its only caller.
        touchListener = l;
    }

    public void setSingleTapListener(SingleTapListener tapListener) {
        this.tapListener = tapListener;
    }
}
