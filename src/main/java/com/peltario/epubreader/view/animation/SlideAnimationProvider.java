package com.peltario.epubreader.view.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.Scroller;

import com.peltario.epubreader.event.BitmapManager;

/**
 * Page turn where the upper page slides off over the page beneath: turning forward the current
 * page moves away and uncovers the next; turning back the previous page slides in over the
 * current one.
 */
public final class SlideAnimationProvider extends SimpleAnimationProvider {
    private final Paint myPaint = new Paint();

    public SlideAnimationProvider(BitmapManager bitmapManager, Context context) {
        super(bitmapManager, context);
    }

    @Override
    protected void drawInternal(Canvas canvas) {
        int from = myEndX - myStartX;
        if (from < 0) {
            drawBitmapTo(canvas, 0, 0, myPaint);
            drawBitmapFrom(canvas, from, 0, myPaint);
        } else {
            drawBitmapFrom(canvas, 0, 0, myPaint);
            drawBitmapTo(canvas, from - myWidth, 0, myPaint);
        }
    }

    @Override
    void setTouchPoint() {
    }

    @Override
    void startScroll(Scroller scroller, int x, boolean up) {
        int dX = (up ? -myWidth : myWidth) - (x - myStartX);
        int duration = Math.abs(dX) * 450 / Math.max(myWidth, 1);
        scroller.startScroll(x, 0, dX, 0, duration);
    }

    @Override
    void initStartPoint(float x, float y) {
    }
}
