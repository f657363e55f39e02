package com.peltario.epubreader.view.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.Scroller;

import com.peltario.epubreader.event.BitmapManager;

/**
 * Page turn without animation: the turn completes at once and the target page is drawn.
 */
public final class NoneAnimationProvider extends SimpleAnimationProvider {
    private final Paint myPaint = new Paint();

    public NoneAnimationProvider(BitmapManager bitmapManager, Context context) {
        super(bitmapManager, context);
    }

    @Override
    protected void drawInternal(Canvas canvas) {
        drawBitmapFrom(canvas, 0, 0, myPaint);
    }

    @Override
    void setTouchPoint() {
    }

    @Override
    void startScroll(Scroller scroller, int x, boolean up) {
        scroller.startScroll(x, 0, up ? -myWidth : myWidth, 0, 0);
    }

    @Override
    void initStartPoint(float x, float y) {
    }
}
