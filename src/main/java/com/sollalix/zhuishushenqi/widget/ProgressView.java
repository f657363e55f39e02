package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows progress out of a maximum (100 unless set): as a ring when the view is square, as a bar
 * filled from the left otherwise.
 */
public class ProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private float progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#EE4745"));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float ratio = max > 0 ? Math.max(0f, Math.min(1f, progress / max)) : 0f;
        int width = getWidth();
        int height = getHeight();
        if (width == height) {
            float stroke = width / 20f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            bounds.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2);
            canvas.drawArc(bounds, -90f, 360f * ratio, false, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(0, 0, width * ratio, height, paint);
        }
    }
}
