package com.android.zhuishushenqi.module.audio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose content is clipped to a rounded rectangle covering the whole view.
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * This starts at 0, which draws square corners until setRadius is called.
     */
    private int radius;

    public RoundImageView(Context context) {
        super(context);
    }

    /**
     * build the view
     *
     * @param context the context
     * @param attrs   the attribute set
     */
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is set before super.onDraw, so the image is drawn inside it.
        Path path = new Path();
        //add a round rect
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                radius, radius, Path.Direction.CW);
        //clip the path
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
