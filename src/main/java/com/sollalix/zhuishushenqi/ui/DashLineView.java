/*
 * Draws one horizontal dashed line across the full width of the view, centred vertically. Every
 * constructor runs initPaint, so the paint and path exist before the first onDraw, which rebuilds
 * the path from the current size on each draw.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;

public class DashLineView extends View {

    private Paint paint;
    private Path path;


    public DashLineView(Context context) {
        super(context);
        initPaint();
    }

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DashLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#E0E0E0"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(AppUtils.systemDpToPx(1.0F));
        // Intervals of 5 on and 5 off, in pixels, with phase 0 so the first dash starts at the
        // left edge.
        PathEffect effects = new DashPathEffect(new float[]{5, 5}, 0);
        paint.setPathEffect(effects);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division, so a height of 7 puts the line at y=3.
        int cy = getHeight()/2;
        path.reset();
        path.moveTo(0,cy);
        path.lineTo(getWidth(),cy);
        canvas.drawPath(path, paint);
    }
}
