/*
 * Draws a horizontal bar as two rounded rectangles: a gray track and a black fill covering
 * progress percent of the inner width. onMeasure resolves the size and caches the bar bounds
 * inside the padding. onDraw reads those bounds, and setProgress stores a new value and requests a
 * redraw. Drawing depends on onMeasure having run first, since the bounds fields are set only
 * there.
 */
package com.android.zhuishushenqi.widget.rankingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SimpleProgressBar extends View {
    private Paint backgroundPaint, progressPaint;
    // 控件的宽高
    private int viewWidth, viewHeight;
    // 进度条的高度
    private float barHeight;
    // 当前的进度
    private int progress;
    /**
     * Bar bounds inside the padding, set in onMeasure and read by onDraw.
     */
    private int barLeft, barRight, barTop, barBottom;
    private RectF backgroundRect = new RectF();
    private RectF progressRect = new RectF();
    /**
     * Raw pixels, not scaled by density.
     */
    private float cornerRadius = 6;
    private int progressEnd;

    /**
     * Constructor used when instantiating views from code
     *
     * @param context
     */
    public SimpleProgressBar(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        //0.初始化基本参数
        float density = getContext().getResources().getDisplayMetrics().density;
        // Padding is 2 raw pixels per side whatever the density; onMeasure and onDraw read it back
        // for the bar bounds.
        setPadding(2, 2, 2, 2);

        //1.背景颜色Paint
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#C8C7CC"));
        // barHeight is still 0 here because onMeasure has not run; with FILL style the stroke
        // width does not change the rounded rects.
        backgroundPaint.setStrokeWidth(barHeight);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setDither(true);

        //2.进度颜色Paint
        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#000000"));
        progressPaint.setStrokeWidth(barHeight);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        backgroundRect.set(barLeft, barTop, barRight, barBottom);
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);
        // progress counts as a percentage of the inner width and is not clamped to 0 to 100, e.g.
        // width 200 with 2 px padding and progress 50 gives 196*50/100 = 98.
        int prog = (int) (1f * (viewWidth - getPaddingLeft() - getPaddingRight()) * progress / 100f);
        // Adding the left padding turns the fill width into an x coordinate that starts at
        // barLeft, e.g. 98 becomes 100.
        progressEnd = prog + getPaddingLeft();
        progressRect.set(barLeft, barTop, progressEnd, barBottom);
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getSuggestedMinimumWidth();
        int measuredHeight = getSuggestedMinimumHeight();

        //Get the SPEC mode and size - width
        //得到 宽度的 mode和 size
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        // Measure Width
        switch (widthSpecMode) {
            // AT_MOST ignores the offered size and uses the suggested minimum plus padding, e.g. 4
            // px for a minimum of 0.
            case MeasureSpec.AT_MOST:
                measuredWidth = getPaddingLeft() + measuredWidth + getPaddingRight();
                break;
            // UNSPECIFIED takes the larger of the minimum and the spec size.
            case MeasureSpec.UNSPECIFIED:
                measuredWidth = Math.max(measuredWidth, widthSpecSize);
                break;
            case MeasureSpec.EXACTLY:
                measuredWidth = widthSpecSize;
                break;
        }
        viewWidth = measuredWidth;

        //Get the SPEC mode and size - height
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Measure Height
        switch (heightSpecMode) {
            case MeasureSpec.AT_MOST:
                measuredHeight = getPaddingTop() + measuredHeight + getPaddingBottom();
                break;
            case MeasureSpec.UNSPECIFIED:
                measuredHeight = Math.max(measuredHeight, heightSpecSize);
                break;
            case MeasureSpec.EXACTLY:
                measuredHeight = heightSpecSize;
                break;
        }
        viewHeight = measuredHeight;
        // The bar fills the view minus the padding, e.g. a height of 6 px gives barTop 2 and
        // barBottom 4.
        barLeft = getPaddingLeft();
        barRight = viewWidth - getPaddingRight();
        barBottom = viewHeight - getPaddingBottom();
        barTop = getPaddingTop();
        // Updated here, but the paints keep the stroke width set in initPaints.
        barHeight = barBottom - barTop;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * 设置分数
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // onDraw recomputes the fill length from this value.
        this.progress = progress;
        invalidate();
    }

    /**
     * Constructor used when instantiating views from XML
     *
     * @param context
     * @param attrs
     */
    public SimpleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Constructor used when instantiating views from XML and with a default
     * style
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public SimpleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }
}
