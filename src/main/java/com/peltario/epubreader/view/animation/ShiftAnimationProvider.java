/*
 * Turns pages by sliding the current and target page bitmaps together, so both move by the drag
 * distance, horizontally or vertically.
 */
package com.peltario.epubreader.view.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.widget.Scroller;

import com.peltario.epubreader.event.BitmapManager;

//平移翻页动画
public final class ShiftAnimationProvider extends SimpleAnimationProvider {
    private final Paint myPaint = new Paint();

    public ShiftAnimationProvider(BitmapManager bitmapManager, Context context) {
        super(bitmapManager, context);
        myPaint.setColor(Color.rgb(127, 127, 127));
    }

    @Override
    protected void drawInternal(Canvas canvas) {
        int from = myEndX - myStartX;
        if (myDirection.IsHorizontal) {
            // This places the target page flush against the dragged page. With width 1080, a 200px
            // drag right gives dX = -880, and a 200px drag left gives 880.
            int dX = from > 0 ? from - myWidth : myWidth + from;
            drawBitmapTo(canvas, dX, 0, myPaint);
            drawBitmapFrom(canvas, from, 0, myPaint);
        } else {
            int dY = (myEndY - myStartY);
            int dX = 0;
            drawBitmapTo(canvas, dX, dY > 0 ? dY - myHeight : myHeight + dY, myPaint);
            drawBitmapFrom(canvas, dX, dY, myPaint);
        }
    }

    @Override
    void setTouchPoint() {
    }

    @Override
    void startScroll(Scroller scroller, int x, boolean up) {
        int dXY = 0;
        switch (myDirection) {
            case rightToLeft:
                // Only rightToLeft sets a distance, the travel left to a full width: with width
                // 1080, up, and a 300px drag left, -1080 + 300 = -780. Other directions keep 0.
                dXY = (up ? -myWidth : myWidth) - (x - myStartX);
                break;
        }

        // 未移动时用较长的动画时间
        int speed = x == myStartX ? 600 : 450;
        // Duration scales with distance over width: 780 * 450 / 1080 = 325 ms.
        int duration = Math.abs(dXY) * speed / myWidth;
        Log.e("duration", "" + duration);
        mScroller.startScroll(x, 0, dXY, 0, duration);
    }

    @Override
    void initStartPoint(float x, float y) {
    }
}
