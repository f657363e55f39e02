/*
 * Image view that can draw a stroked rectangle over its image and can carry a file path string.
 * The border paint is configured once in the constructor and updated by the color and width
 * setters. onDraw adds the rectangle after the image only while showBorder is true.
 */
package com.android.zhuishushenqi.module.rich.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class DataImageView extends AppCompatImageView {

    /**
     * Stored and returned as given; nothing in this view reads it.
     */
    private String absolutePath;
    private boolean showBorder = false;
    private int borderColor = Color.GRAY;
    /**
     * Default border width in pixels.
     */
    private int borderWidth = 5;
    private Paint borderPaint = new Paint();

    public DataImageView(Context context) {
        this(context, null);
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public DataImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBorder) {
            // The stroke is centred on the clip-bounds edge, so about half of its width falls
            // outside and is clipped. With the default 5 px, roughly 2.5 px stays visible.
            canvas.drawRect(canvas.getClipBounds(), borderPaint);
        }
    }

    public DataImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public void setBitmap(Bitmap bitmap) {
    }

    /**
     * Updates the paint right away, but no redraw is requested; the change shows on the next draw.
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * Does not invalidate; the border appears or disappears on the next draw.
     */
    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

}
