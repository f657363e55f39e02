package com.zenririo.comicsreader.reader.view.zoomable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A page image that can be zoomed: pinch to scale between 1x and 3x, double tap to switch
 * between 1x and 2x, drag to move a zoomed image. Taps go to the gesture listener set with
 * setTapListener. While the image is not zoomed, touches are left to the parent (the pager swipes).
 */
public class ZoomableDraweeView extends SimpleDraweeView {
    static final float MAX_SCALE = 3f;
    static final float DOUBLE_TAP_SCALE = 2f;

    private GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        setTapListener(new ZoomableGestureListener(this));
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureDetector = new GestureDetector(getContext(), listener);
        gestureDetector.setOnDoubleTapListener(listener);
    }

    public float getZoom() {
        return scale;
    }

    /** Scales about the point (px, py) of the view; the scale is kept within 1x..3x. */
    public void setZoom(float newScale, float px, float py) {
        scale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        setPivotX(px);
        setPivotY(py);
        setScaleX(scale);
        setScaleY(scale);
        if (scale == 1f) {
            setTranslationX(0);
            setTranslationY(0);
        }
    }

    void translateBy(float dx, float dy) {
        if (scale <= 1f) {
            return;
        }
        float maxX = getWidth() * (scale - 1f) / 2f;
        float maxY = getHeight() * (scale - 1f) / 2f;
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() - dx)));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() - dy)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        boolean handled = gestureDetector != null && gestureDetector.onTouchEvent(event);
        if (scale > 1f || event.getPointerCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return handled || super.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
