/*
 * Draws a stroke in borderColor that sweeps around this FrameLayout's edge while an animation
 * runs. startFlashAnimation moves the float flashFactor from 0 to 2 every 1.5 s and repeats
 * without end. Each step goes through setFlashFactor, which invalidates the view, so onDraw calls
 * drawBorder to turn the current factor into a path. From 0 to 1, two arms grow out of the
 * top-right corner and meet at the bottom-left; from 1 to 2 their ends retreat toward that corner.
 * stopFlashAnimation cancels the animation and sets the factor to 0, which draws nothing.
 */
package com.android.zhuishushenqi.module.task.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils;

public class FlashContainer extends FrameLayout {
    /**
     * Created on the first startFlashAnimation call and reused by every later start or stop.
     */
    private ObjectAnimator anim;
    private int borderColor;
    private float borderWidth;
    /**
     * Animated by property name; drawBorder wraps it modulo 2 and writes the wrapped value back.
     */
    private float flashFactor;
    /**
     * Kept current by the attach and detach callbacks below; nothing in this class reads it.
     */
    public boolean isAttachedToWindow;
    private Paint paint;

    public FlashContainer(@NonNull Context context) {
        super(context);
        // The defaults must be set before init, because init copies borderColor and borderWidth
        // into the paint; the other two constructors keep the same order.
        this.borderColor = Color.parseColor("#ffcd3e");
        this.borderWidth = SystemUtils.AppUtils.systemDpToPx(5.0F);
        this.flashFactor = 0.0F;
        init(context);
    }

    public FlashContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.borderColor = Color.parseColor("#ffcd3e");
        this.borderWidth = SystemUtils.AppUtils.systemDpToPx(5.0F);
        this.flashFactor = 0.0F;
        init(context);
    }

    public FlashContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.borderColor = Color.parseColor("#ffcd3e");
        this.borderWidth = SystemUtils.AppUtils.systemDpToPx(5.0F);
        this.flashFactor = 0.0F;
        init(context);
    }

    // Draws the part of the border reached by the current flash position.
    private void drawBorder(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Before the first layout the size is 0, so nothing is drawn.
        if (width == 0.0F || height == 0.0F) return;
        float progress = this.flashFactor;
        // Example: a 100 x 50 view at factor 0.5 gives progress 75. Since 75 < 100, the path
        // starts at x 25 on the top edge and runs to the top-right corner. Since 75 >= 50, it goes
        // down the right side and left along the bottom to x 150 - 75 = 75.
        progress %= 2.0F;
        if (progress == 0.0F) return;
        // The field holds the value in [0, 2). A factor of exactly 2 wraps to 0, so nothing is
        // drawn for that frame.
        this.flashFactor = progress;
        progress *= (width + height);
        Path path = new Path();
        if (progress < (width + height)) {
            if (progress < width) {
                // Edges are inset by half the stroke width because the stroke is centred on the
                // path, so the full stroke stays inside the view.
                path.moveTo(width - progress, this.borderWidth / 2.0F);
            } else {
                path.moveTo(this.borderWidth / 2.0F, progress - width);
                path.lineTo(this.borderWidth / 2.0F, this.borderWidth / 2.0F);
            }
            path.lineTo(width - this.borderWidth / 2.0F, this.borderWidth / 2.0F);
            if (progress < height) {
                path.lineTo(width - this.borderWidth / 2.0F, progress);
            } else {
                path.lineTo(width - this.borderWidth / 2.0F, height - this.borderWidth / 2.0F);
                path.lineTo(width + height - progress, height - this.borderWidth / 2.0F);
            }
        } else if (progress < (width + height) * 2.0F) {
            if (progress < width + height + width) {
                path.moveTo(width - (progress - (width + height)), this.borderWidth / 2.0F);
                path.lineTo(this.borderWidth / 2.0F, this.borderWidth / 2.0F);
            } else {
                path.moveTo(this.borderWidth / 2.0F, height - ((width + height) * 2 - progress));
            }
            path.lineTo(this.borderWidth / 2.0F, height - this.borderWidth / 2.0F);
            if (progress < width + height + height) {
                path.lineTo(width - this.borderWidth / 2.0F - 1.0F, height - this.borderWidth / 2.0F);
                path.lineTo(width - this.borderWidth / 2.0F - 1.0F, progress - width - height);
            } else {
                path.lineTo((width + height) * 2 - progress, height - this.borderWidth / 2.0F + 1.0F);
            }
        }
        canvas.drawPath(path, this.paint);
    }

    private void init(Context context) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(this.borderColor);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke width is copied only here; setBorderWidth changes the field, which drawBorder
        // uses for its insets.
        this.paint.setStrokeWidth(this.borderWidth);
        // A ViewGroup skips onDraw by default; without this line the border would never be
        // painted.
        setWillNotDraw(false);
    }

    public float getBorderWidth() {
        return this.borderWidth;
    }

    public float getFlashFactor() {
        return this.flashFactor;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.isAttachedToWindow = true;
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.isAttachedToWindow = false;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBorder(canvas);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only when the view is inflated from XML. Children draw after
        // onDraw, so this padding keeps them out of the band where the stroke lies. The width is
        // cut to whole pixels, so 15.75 becomes 15.
        int i = (int) this.borderWidth;
        setPadding(i, i, i, i);
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setFlashFactor(float flashFactor) {
        this.flashFactor = flashFactor;
        invalidate();
    }

    public void startFlashAnimation() {
        if (this.anim == null) {
            // ObjectAnimator finds setFlashFactor and getFlashFactor from this name, so renaming
            // those methods would break the animation.
            this.anim = ObjectAnimator.ofFloat(this, "flashFactor", new float[]{0.0F, 2.0F});
            this.anim.setDuration(1500L);
            this.anim.setRepeatCount(ValueAnimator.INFINITE);
        }
        this.anim.start();
    }

    public void stopFlashAnimation() {
        ObjectAnimator objectAnimator = this.anim;
        if (objectAnimator != null)
            objectAnimator.cancel();
        // Setting 0 invalidates the view, and drawBorder returns early at 0, which clears the
        // border.
        setFlashFactor(0.0F);
    }
}
