package com.zenririo.comicsreader.reader.view.zoomable;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Default gestures of a zoomable page: double tap zooms in to 2x or back to 1x, a drag moves the
 * zoomed image. Subclasses take over single taps.
 */
public class ZoomableGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final ZoomableDraweeView drawView;

    public ZoomableGestureListener(ZoomableDraweeView drawView) {
        this.drawView = drawView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        float target = drawView.getZoom() > 1f ? 1f : ZoomableDraweeView.DOUBLE_TAP_SCALE;
        drawView.setZoom(target, e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        drawView.translateBy(distanceX, distanceY);
        return drawView.getZoom() > 1f;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }
}
