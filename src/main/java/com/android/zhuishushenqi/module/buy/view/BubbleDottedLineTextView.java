/*
 * Draws a speech bubble: a triangular arrow pointing left, a rounded rectangle in the same color,
 * and one line of centered text. The size depends only on the text and fixed dp paddings.
 * onMeasure stores width and height in fields that onDraw reads, so drawing relies on a prior
 * measure pass. All three constructors run the same setup, deriving corner radius and arrow size
 * from the line height of the 11dp font.
 */
package com.android.zhuishushenqi.module.buy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.jzvd.Utils;

/**
 *
 * Description : 带箭头的气泡文本
 *
 */
public class BubbleDottedLineTextView extends View {

    private int textSize;
    private int padding;
    /**
     * Shared by the arrow, the bubble and the text; onDraw switches its color between them.
     */
    private Paint paint;
    private float cornerRadius;
    private int arrowWidth;
    private int arrowHeight;
    private int width;
    private int height;
    /**
     * Full font line height, bottom minus top of the metrics, used as the bubble's content height.
     */
    private float lineHeight;
    private int verticalPadding;
    private int horizontalPadding;
    private String text;
    private int bubbleColor = 0xFFFEDB8B;
    private int textColor = 0xFF5A4521;
    private float top ;
    private float bottom;
    private float ascent;
    private float descent;

    public BubbleDottedLineTextView(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        textSize = Utils.dpToPx(getContext(), 11);
        paint.setTextSize(textSize);
        // Metrics are read after setTextSize because they depend on the text size.
        Paint.FontMetrics metrics = paint.getFontMetrics();
        top = metrics.top;
        bottom = metrics.bottom;
        ascent = metrics.ascent;
        descent = metrics.descent;
        lineHeight = bottom - top;
        cornerRadius = lineHeight * 0.45F;
        padding = Utils.dpToPx(getContext(), 1);
        Utils.dpToPx(getContext(), 2);
        arrowWidth = (int) (lineHeight * 0.8F);
        // arrowWidth is the arrow's depth and arrowHeight its base; a base of 2 × depth / √3 makes
        // the triangle equilateral. A 30px line height gives a depth of 24 and a base of 27.
        arrowHeight = (int) (2 * arrowWidth / Math.sqrt(3));
        horizontalPadding = Utils.dpToPx(getContext(), 5);
        verticalPadding = Utils.dpToPx(getContext(), 5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text == null || text.trim().length() == 0) return;
        //画箭头
        paint.setColor(bubbleColor);
        paint.setStyle(Paint.Style.FILL);
        Path path = new Path();
        // The tip sits at the left padding on the vertical center, and the base lies at x =
        // padding + arrowWidth, where the bubble rectangle begins.
        path.moveTo(padding + arrowWidth, (height - arrowHeight) / 2f);
        path.lineTo(padding, height / 2f);
        path.lineTo(padding + arrowWidth, (height + arrowHeight) / 2f);
        path.close();
        canvas.drawPath(path, paint);
        //画气泡
        RectF rect = new RectF((arrowWidth + padding) * 1f, padding * 1f, (width - padding) * 1f, (height - padding) * 1f);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        //文字颜色
        paint.setColor(textColor);

        // Subtracting half of ascent plus descent (ascent is negative) centers the glyphs on the
        // bubble's middle. Drawing then lowers the baseline by a further half of the vertical
        // padding.
        this.textY = (int) (rect.centerY() - ( (ascent / 2) )  - (descent / 2) );
        canvas.drawText(text, rect.centerX(), textY + verticalPadding /  2f, paint);
    }

    private int textY;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measure specs from the parent are ignored. Width is both paddings, the arrow, horizontal
        // padding on each side and the text's measured width.
        width = (int) (padding * 2 + arrowWidth + horizontalPadding * 2 + paint.measureText(text != null && text.trim().length() != 0 ? text : ""));
        height = (int) (verticalPadding * 2 + padding * 2 + lineHeight);
        setMeasuredDimension(width, height);
    }

    public void setText(String text) {
        this.text = text;
        // Null or empty text skips requestLayout, so the view keeps its last measured size while
        // onDraw draws nothing.
        if (text == null || text.length() == 0) return;
        requestLayout();
    }

    public BubbleDottedLineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        textSize = Utils.dpToPx(getContext(), 11);
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        top = metrics.top;
        bottom = metrics.bottom;
        ascent = metrics.ascent;
        descent = metrics.descent;
        lineHeight = bottom - top;
        cornerRadius = lineHeight * 0.45F;
        padding = Utils.dpToPx(getContext(), 1);
        Utils.dpToPx(getContext(), 2);
        arrowWidth = (int) (lineHeight * 0.8F);
        arrowHeight = (int) (2 * arrowWidth / Math.sqrt(3));
        horizontalPadding = Utils.dpToPx(getContext(), 5);
        verticalPadding = Utils.dpToPx(getContext(), 5);
    }

    public BubbleDottedLineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        textSize = Utils.dpToPx(getContext(), 11);
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        top = metrics.top;
        bottom = metrics.bottom;
        ascent = metrics.ascent;
        descent = metrics.descent;
        lineHeight = bottom - top;
        cornerRadius = lineHeight * 0.45F;
        padding = Utils.dpToPx(getContext(), 1);
        Utils.dpToPx(getContext(), 2);
        arrowWidth = (int) (lineHeight * 0.8F);
        arrowHeight = (int) (2 * arrowWidth / Math.sqrt(3));
        horizontalPadding = Utils.dpToPx(getContext(), 5);
        verticalPadding = Utils.dpToPx(getContext(), 5);
    }
}
