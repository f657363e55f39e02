package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars filled up to a mark from 0 to 5: whole stars only when integerMark is set, else
 * partly filled. With touch enabled the user sets the mark by tapping or dragging.
 */
public class StarBar extends View {
    private static final int STARS = 5;
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float starMark;
    private boolean integerMark;
    private boolean enableTouch;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fullPaint.setColor(0xFFF5A623);
        emptyPaint.setColor(0xFFDDDDDD);
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
        invalidate();
    }

    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    public void setStarMark(float mark) {
        float clamped = Math.max(0f, Math.min(STARS, mark));
        this.starMark = integerMark ? (float) Math.ceil(clamped) : clamped;
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    /** The mark as whole stars. */
    public float getRating() {
        return (float) Math.ceil(starMark);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS + size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) STARS;
        float radius = Math.min(step, getHeight()) / 2.5f;
        for (int i = 0; i < STARS; i++) {
            float cx = step * i + step / 2;
            float cy = getHeight() / 2f;
            canvas.drawCircle(cx, cy, radius, emptyPaint);
            float fill = Math.max(0f, Math.min(1f, starMark - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(cx - radius, 0, cx - radius + 2 * radius * fill, getHeight());
                canvas.drawCircle(cx, cy, radius, fullPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableTouch || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        setStarMark(event.getX() / getWidth() * STARS);
        return true;
    }
}
