/*
 * Draws one line of 13 dp text in three modes. setTextNormal and setTextEntered draw the text
 * statically, in normalColor or enteredColor. setTextEntering, when no text is showing yet, lays
 * out each character at its own x and animates its y from one text height below the baseline up to
 * the baseline, each character taking 100 ms longer than the one before. hasText links the modes:
 * once text has entered, a later setTextEntering draws statically, and setTextNormal clears the
 * flag so the next entering call animates again. The view measures to exactly the text width and
 * one text height.
 */
package com.android.zhuishushenqi.module.community.starcircle.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import app.info.AppInfoHolder;
import cn.jzvd.Utils;

/**
 * 从底部滚动进入的文本
 */
public class RollEnterTextView extends View {

    /**
     * 普通状态的文本颜色
     */
    private int normalColor;

    /**
     * 已进入状态的文本颜色
     */
    private int enteredColor;

    private Paint textPaint;
    /**
     * Null or empty means nothing is drawn and the measured width is 0.
     */
    private char[] textChars;
    /**
     * True after setTextEntering or setTextEntered; decides whether the next setTextEntering
     * animates.
     */
    private boolean hasText;

    private Paint.FontMetrics fontMetrics;

    /**
     * 一个文本的高度
     */
    private float textHeight;
    /**
     * 基线
     */
    private float baseline;

    /**
     * 每个字的x坐标
     */
    private float[] charX;
    /**
     * 每个字的y坐标
     */
    private float[] charY;


    /**
     * 是否逐个绘制
     */
    private boolean drawingPerChar;

    /**
     * 每个字的进入动画时间
     */
    private long enterDuration = 200;
    /**
     * 每个字依次递增的动画时间
     */
    private long charDelay = 100;


    public RollEnterTextView(Context context) {
        super(context);
        initPaint();
    }

    public RollEnterTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        normalColor = Color.WHITE;
        enteredColor = Color.WHITE;
        textPaint = new Paint();

        textPaint.setTextSize(Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 13));
        textPaint.setAntiAlias(true);
        textPaint.setColor(normalColor);

        fontMetrics = textPaint.getFontMetrics();
        // Computed once here, so it uses the padding present at construction time.
        textHeight = fontMetrics.bottom - fontMetrics.top + getPaddingTop() + getPaddingBottom();
        // fontMetrics.top is negative, so the baseline sits that far below the top padding; e.g.
        // top of -40 px with no padding gives a baseline of 40.
        baseline = -fontMetrics.top + getPaddingTop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (textChars == null || textChars.length == 0) {
            return;
        }

        // In per-character mode each glyph is drawn at the y its animator last wrote into charY.
        if (drawingPerChar) {
            for (int i = 0, len = textChars.length; i < len; i++) {
                canvas.drawText(String.valueOf(textChars[i]), charX[i], charY[i], textPaint);
            }
        } else {
            canvas.drawText(textChars, 0, textChars.length, 0, baseline, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        if (textChars != null && textChars.length != 0) {
            width = (int) textPaint.measureText(textChars, 0, textChars.length);
        }

        // Both sizes are EXACTLY, so the parent's spec is ignored and the view is always the text
        // width by textHeight.
        int widthSize = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSize = MeasureSpec.makeMeasureSpec((int) textHeight, MeasureSpec.EXACTLY);

        super.onMeasure(widthSize, heightSize);
    }

    /**
     * 设置已进入完成的文本
     *
     * @param message 要设置的文本
     */
    public void setTextEntered(String message) {
        // The color changes before the empty check, so an empty message recolors the old text
        // without replacing it.
        textPaint.setColor(enteredColor);

        if (TextUtils.isEmpty(message)) {
            return;
        }

        textChars = message.toCharArray();
        drawingPerChar = false;
        hasText = true;

        invalidate();
        requestLayout();
    }

    public void setTextEntering(String message) {
        textPaint.setColor(enteredColor);

        if (TextUtils.isEmpty(message)) {
            return;
        }

        // Once text has entered, a new message skips the animation and is drawn statically.
        if (hasText) {
            setTextEntered(message);
        } else {
            textChars = message.toCharArray();

            int len = textChars.length;
            charX = new float[len];
            charY = new float[len];

            float[] widths = new float[len];
            textPaint.getTextWidths(message, widths);

            // charX holds running sums of glyph widths; e.g. widths 10, 12 and 10 give x values 0,
            // 10 and 22.
            float x = 0;
            for (int i = 0; i < len; i++) {
                charX[i] = x;
                x += widths[i];
            }

            drawingPerChar = true;
            hasText = true;

            for (int i = 0; i < len; i++) {
                // Each character starts one text height below the baseline and rises to it.
                ValueAnimator animator = ValueAnimator.ofFloat(baseline + textHeight, baseline);
                animator.setInterpolator(new LinearInterpolator());
                // Every animator starts at once, so with the defaults character 0 lands after 200
                // ms and character 3 after 500 ms, moving more slowly.
                animator.setDuration(enterDuration + i * charDelay);

                final int index = i;
                // Captures the current array so each animator writes into the array made for this
                // message.
                final float[] ys = charY;
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ys[index] = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                animator.start();
            }

            // Only a relayout is requested here, since each animation frame already calls
            // invalidate.
            requestLayout();
        }
    }

    public void setTextNormal(String message) {
        textPaint.setColor(normalColor);

        if (TextUtils.isEmpty(message)) {
            return;
        }

        textChars = message.toCharArray();
        drawingPerChar = false;
        // Clearing hasText lets the next setTextEntering run the rise animation again.
        hasText = false;

        invalidate();
        requestLayout();
    }
}
