package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import image.loader.ImageLoader;
import image.loader.ImageLoadingListener;

/**
 * An image view that loads its picture from a url, with a default picture while loading and on
 * failure, and a light grey overlay while pressed.
 */
public class SmartImageView extends AppCompatImageView {

    protected static final Paint overlayPaint = new Paint();

    static {
        overlayPaint.setColor(Color.BLACK);
    }

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, 0);
    }

    public void setImageUrl(String url, int defaultResId) {
        if (TextUtils.isEmpty(url)) {
            if (defaultResId != 0) {
                setImageResource(defaultResId);
            }
            return;
        }
        if (defaultResId != 0) {
            ImageLoader.getInstance().displayWithPlaceholder(this, url, defaultResId);
        } else {
            ImageLoader.getInstance().displayImage(this, url);
        }
    }

    public void setImageUrl(String url, int defaultResId, ImageLoadingListener listener) {
        if (defaultResId != 0) {
            setImageResource(defaultResId);
        }
        ImageLoader.getInstance().displayWithListener(this, url, listener);
    }

    /** The picture cropped to a circle. */
    public void setRoundImageUrl(String url, int defaultResId) {
        ImageLoader.getInstance().displayCircleImage(this, url, defaultResId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed()) {
            drawOverlay(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    protected void drawOverlay(Canvas canvas) {
        Paint paint = new Paint(overlayPaint);
        paint.setAlpha(34);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
