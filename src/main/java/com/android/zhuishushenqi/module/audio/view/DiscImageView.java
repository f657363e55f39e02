/*
 * Draws a stretched crop of its drawable's bitmap over the normal ImageView rendering, filling the
 * whole view. The bitmap is captured once in init, from whatever drawable is set when the
 * constructor runs, so images set later are drawn only by the base class.
 */
package com.android.zhuishushenqi.module.audio.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class DiscImageView extends AppCompatImageView {

    private Bitmap bitmap;
    private Rect srcRect;
    private RectF destRect;

    public DiscImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        if (bitmap != null) {
            Resources resources = Resources.getSystem();
            float density = resources.getDisplayMetrics().density;
            // The left cut is 8 dp counted in bitmap pixels with the system density, e.g. 16 px at
            // density 2; the source rect spans from there to the bitmap's right edge at full
            // height.
            int padding = (int) (8.0f * density + 0.5f);

            int left = padding;
            int top = 0;

            srcRect = new Rect(left, top, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public DiscImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        destRect = new RectF(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Skipped when no bitmap was captured, or before the first layout has set destRect.
        if (bitmap != null && destRect != null) {
            canvas.drawBitmap(bitmap, srcRect, destRect, null);
        }
    }
}
