/*
 * Draws a span of text in its own typeface and lines it up vertically with the text around it.
 * getSize switches the paint to the span's typeface, measures the width and stores that font's
 * metrics. draw uses those stored metrics, so getSize must run before draw.
 */
package com.android.zhuishushenqi.module.homebookcity.bookinfo;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TypefaceSpan extends ReplacementSpan {
    private Typeface typeface;
    private Paint.FontMetrics fontMetrics;

    public TypefaceSpan(Typeface type) {
        typeface = type;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        String showText = text.subSequence(start, end).toString();
        Paint.FontMetrics tempMetric = paint.getFontMetrics();
        float tempHeight = (tempMetric.descent - tempMetric.ascent) / 2f;
        // The offset is half the surrounding font's height minus half the span font's height. For
        // example, metrics of ascent -30 and descent 8 give 19, and -24 and 6 give 15, so the
        // baseline moves down by 4.
        float textHeight = (fontMetrics.descent - fontMetrics.ascent) / 2f;
        float f = tempHeight - textHeight;
        paint.setTypeface(typeface);
        canvas.drawText(showText,x,y + f,paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Metrics are read after the typeface is swapped, so they describe the span's font.
        CharSequence showText = text.subSequence(start,end);
        paint.setTypeface(typeface);
        fontMetrics = paint.getFontMetrics();
        return (int)paint.measureText(showText.toString());
    }
}
