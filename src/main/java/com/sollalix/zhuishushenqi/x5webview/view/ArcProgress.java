package com.sollalix.zhuishushenqi.x5webview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Countdown ring of the web-ad header: an arc for the part left of the countdown, and the centre
 * drawn by its {@link OnCenterDraw} (the seconds left).
 */
public class ArcProgress extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private OnCenterDraw onCenterDraw;
    private int max = 100;
    private int progress;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
    }

    public void setOnCenterDraw(OnCenterDraw onCenterDraw) {
        this.onCenterDraw = onCenterDraw;
        invalidate();
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        ringRect.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        canvas.drawArc(ringRect, -90f, 360f * progress / max, false, ringPaint);
        if (onCenterDraw != null) {
            onCenterDraw.drawCenterText(canvas, ringRect, ringRect.centerX(), ringRect.centerY(),
                    ringRect.width() / 2, progress);
        }
    }

    public interface OnCenterDraw {
        void drawCenterText(Canvas canvas, RectF rect, float centerX, float centerY, float radius, int progress);
    }
}
