/*
 * Image view that shows one of two mascot pictures and, in state 2, paints a glass image with a
 * moving light streak clipped to it. setState picks the picture and, for state 2, posts a 200 ms
 * delayed start of a repeating animator. The animator drives fraction toward 1 through
 * setFraction, which invalidates so onDraw repaints the streak. Detaching removes pending posts
 * and cancels the animator.
 */
package com.android.zhuishushenqi.module.login.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

public class MascotView extends AppCompatImageView {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap lightBitmap;
    private Bitmap glassBitmap;
    private float glassX = ToastUtil.dpToPx(50);
    private float glassY = ToastUtil.dpToPx(35);
    private float fraction;
    private Xfermode xfermode;
    private RectF bounds;
    /**
     * Starts at 1, so no glass is drawn until setState(2) is called.
     */
    private int state = 1;
    private Handler handler = new Handler(Looper.getMainLooper());
    private ObjectAnimator animator;

    /**
     * Built on first use and reused, so every later start reruns the same 1000 ms cycle.
     */
    public ObjectAnimator getAnimator() {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, "fraction", 1);
            animator.setDuration(1000);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        return animator;
    }

    public MascotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        glassBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getContext().getResources(), R.drawable.glass);
        lightBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getContext().getResources(), R.drawable.light);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (state == 2) {
                //重叠区域显示出来
                int layer = canvas.saveLayer(bounds, paint);
                canvas.drawBitmap(glassBitmap, glassX, glassY, paint);
                if (animator != null) {
                    lightPaint.setXfermode(xfermode);
                    // Alpha falls from 255 to 0 twice per cycle: at 0.25 it is (1 - 0.5) * 255 =
                    // 127, at 0.5 it is 0, then it jumps near 255 and at 0.75 is (2 - 1.5) * 255 =
                    // 127.
                    if (fraction <= 0.5f) {
                        lightPaint.setAlpha((int) ((1 - fraction * 2) * 255));
                    } else {
                        lightPaint.setAlpha((int) ((2 - fraction * 2) * 255));
                    }
                    // X is glass width times fraction, moved 10 dp left and offset by glassX, so
                    // at fraction 0 the light starts 10 dp before the glass edge.
                    canvas.drawBitmap(lightBitmap, glassBitmap.getWidth() * fraction - ToastUtil.dpToPx(10) + glassX, glassY, lightPaint);
                    lightPaint.setXfermode(null);
                }
                canvas.restoreToCount(layer);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float width = getWidth();
        float height = getHeight();
        bounds = new RectF(0, 0, width, height);
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (state == 2) {
            getAnimator().start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a delayed start posted by setState that has not run yet, so the animator is not
        // started after detaching.
        handler.removeCallbacksAndMessages(null);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setState(int state) {
        this.state = state;
        // States 1 and 3 share the first picture and stop the shine. Any other value shows the
        // second picture and starts the shine after 200 ms.
        if (state == 1 || state == 3) {
            setImageResource(R.drawable.shenmie1);
            if (animator != null) {
                animator.cancel();
            }
        } else {
            setImageResource(R.drawable.shenmie2);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getAnimator().start();
                }
            }, 200);
        }
    }
}
