/*
 * Draws a progress ring: a grey full circle with a white arc over it, starting at the top and
 * running clockwise for the percentage given to setProgress. Sizes come from the view size, which
 * is 0 while the constructors run, so onDraw recomputes them while either centre coordinate is
 * still 0.
 */
package com.android.zhuishushenqi.module.audio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils;

public class CircleProgressView extends View {

    private Paint paint;
    private int centerX;
    private int centerY;
    private int radius;
    private int progress;
    private RectF arcBounds;

    private int diameter;
    private int strokeWidth;

    public CircleProgressView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        initDimensions();
    }

    private void initDimensions() {

        strokeWidth = SystemUtils.AppUtils.systemDpToPx(2.0F);
        // Subtracting the stroke width keeps the stroke, centred on the circle, inside the view,
        // with its outer edge at half the width; only the width sets the radius.
        diameter = getWidth() - strokeWidth;

        paint = new Paint();
        paint.setAntiAlias(true);

        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        radius = diameter / 2;
        arcBounds = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (centerX == 0 || centerY == 0) {
            initDimensions();
        }

        paint.setColor(0xff8b8b8f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(centerX, centerY, radius, paint);

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(0xffffffff);
        // Integer math on a 0 to 100 scale: 25 gives 90 degrees, 33 gives 118.
        int sweepAngle = 360 * progress / 100;
        canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);
    }

    public void setProgress(int progress) {
        // Redraws only on change; postInvalidate also allows calls from threads other than the UI
        // thread.
        if (progress != this.progress) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        initDimensions();
    }
}
