/*
 * Draws text with an outline by running TextView's drawing twice per frame. The first pass uses
 * the stroke color, the stroke width and FILL_AND_STROKE style; the second pass uses the saved
 * text color and a zero width, so the fill sits on top of the outline. Stroke color and width come
 * from XML attributes or the setters. The fill color is captured each time setTextColor runs.
 */
package com.android.zhuishushenqi.module.reader.gold.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.zhuishushenqi.R;

import java.lang.reflect.Field;

public class StrokeTextView extends AppCompatTextView {

    /**
     * ARGB outline color; the XML default is opaque black.
     */
    private int strokeColor;
    /**
     * Outline width in pixels; zero or less skips the outline pass entirely.
     */
    private int strokeWidth;
    /**
     * Fill color restored after the outline pass; it is set only by the setTextColor overrides.
     */
    private int originalTextColor;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
            strokeColor = typedArray.getColor(R.styleable.StrokeTextView_stroke_color, 0xff000000);
            // A default width of 0 keeps the outline off unless the attribute is given.
            strokeWidth = typedArray.getDimensionPixelSize(R.styleable.StrokeTextView_stroke_width, 0);
            typedArray.recycle();
        }
    }

    // Also writes TextView's private current color, which TextView applies to the paint while drawing.
    private void applyTextColor(int textColor) {
        try {
            // If reflection fails, the exception is printed and ignored, and only the paint color
            // below is changed.
            final Field field = TextView.class.getDeclaredField("mCurTextColor");
            field.setAccessible(true);
            field.set(this, textColor);
            field.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        getPaint().setColor(textColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw the stroke pass first, then restore the text color and draw the fill on top.
        if (strokeWidth > 0) {
            final TextPaint textPaint = getPaint();
            applyTextColor(strokeColor);
            // The stroke is centred on the glyph edges, so a width of 4 px widens each glyph by
            // about 2 px on every side.
            textPaint.setStrokeWidth(strokeWidth);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            super.onDraw(canvas);
            applyTextColor(originalTextColor);
            // Resetting the width keeps the second pass from being widened as well.
            textPaint.setStrokeWidth(0);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        // Always runs; when strokeWidth is 0 or less this is the only pass, so the view draws as a
        // plain text view.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Does not invalidate, so the new color shows on the next draw.
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void setTextColor(int textColor) {
        super.setTextColor(textColor);
        // getCurrentTextColor resolves the color for the current drawable state, and that resolved
        // value becomes the fill for later draws.
        originalTextColor = getCurrentTextColor();
    }

    @Override
    public void setTextColor(ColorStateList colorStateList) {
        super.setTextColor(colorStateList);
        originalTextColor = getCurrentTextColor();
    }
}
