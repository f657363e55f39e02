/*
 * Shows the image inside a rounded rectangle and cuts a black half-circle notch into the middle of
 * its right edge. onDraw relies on the size stored in onLayout.
 */
package com.android.zhuishushenqi.module.audio.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AlbumCoverView extends AppCompatImageView {

    private Paint paint;
    // 半径
    private float cornerRadius;
    private float dotRadius;
    // 控件的宽高
    private float viewWidth;
    private float viewHeight;

    public AlbumCoverView(Context context) {
        super(context);
        init();
    }

    private void init() {

        // Sizes use the system display density, e.g. density 3 gives a dot radius of 24.5 px and a
        // corner radius of 12.5 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        dotRadius = 8 * density + 0.5f;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        cornerRadius = 4 * density + 0.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each corner is a quadratic curve controlled by the corner point, joining straight edges
        // that stop cornerRadius short of every corner.
        Path path = new Path();
        path.moveTo(cornerRadius, 0);
        path.lineTo(viewWidth - cornerRadius, 0);
        path.quadTo(viewWidth, 0, viewWidth, cornerRadius);
        path.lineTo(viewWidth, viewHeight - cornerRadius);
        path.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);
        path.lineTo(cornerRadius, viewHeight);
        path.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);
        path.lineTo(0, cornerRadius);
        path.quadTo(0, 0, cornerRadius, 0);
        // Set before super.onDraw so the image is cut to the rounded shape, and never restored, so
        // it also limits the circle below.
        canvas.clipPath(path);

        super.onDraw(canvas);

        // Centred on the right edge, the circle is clipped to its left half, leaving a semicircle
        // notch.
        canvas.drawCircle(viewWidth, viewHeight / 2, dotRadius, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);

        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public AlbumCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
}
