/*
 * Shows a number that animates from a start value to an end value, with an optional prefix and
 * postfix. setNumberString decides whether both strings are integers or decimals it can animate.
 * If so, it either sets the formatted end value directly or runs a ValueAnimator over BigDecimal
 * values. BigDecimalEvaluator interpolates those values and TextViewUpdateListener writes each
 * frame through formatNumber. Other input is shown as given. Duration is read when setNumberString
 * runs, so set it before calling.
 */
package com.android.zhuishushenqi.widget;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

@SuppressLint("AppCompatCustomView")
public class NumberAnimTextView extends TextView {
    /**
     * Set by the last setNumberString call; formatNumber reads both strings to choose the number
     * of decimals.
     */
    private String fromNumber;
    private String toNumber;
    private boolean integerMode;
    private ValueAnimator animator;
    private long duration;
    String prefix;
    String postfix;
    private boolean enableAnim;

    public NumberAnimTextView(Context context) {
        super(context);
        this.fromNumber = "0";
        this.duration = 1000L;
        this.prefix = "";
        this.postfix = "";
        this.enableAnim = true;
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.fromNumber = "0";
        this.duration = 1000L;
        this.prefix = "";
        this.postfix = "";
        this.enableAnim = true;
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.fromNumber = "0";
        this.duration = 1000L;
        this.prefix = "";
        this.postfix = "";
        this.enableAnim = true;
    }

    /**
     * Integer mode uses grouping with no decimals. Otherwise the decimals come from whichever
     * string has more dot-separated parts, with toNumber winning a tie. From 0 to 12.50 gives the
     * pattern #,##0.00, so 1234.5 shows as 1,234.50.
     */
    final String formatNumber(BigDecimal val) {
        StringBuilder format = new StringBuilder();
        if (this.integerMode) {
            format.append("#,###");
        } else {
            String[] fromArr = this.fromNumber.split("\\.");
            String[] toArr = this.toNumber.split("\\.");
            String[] intReference = toArr.length >= fromArr.length ? toArr : fromArr;
            int decimals = 0;
            String dec;
            if (intReference.length > 1 && (dec = intReference[1]) != null) {
                decimals = dec.length();
            }
            format.append("#,##0");
            if (decimals > 0) {
                format.append(".");

                for (int i = 0; i < decimals; ++i) {
                    format.append("0");
                }
            }
        }

        DecimalFormat df = new DecimalFormat(format.toString());
        return df.format(val);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops frame updates to a view that is no longer attached.
        if (this.animator != null) {
            this.animator.cancel();
        }

    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnableAnim(boolean enableAnim) {
        this.enableAnim = enableAnim;
    }

    public void setNumberString(String number) {
        this.setNumberString("0", number);
    }

    public void setPostfixString(String postFix) {
        this.postfix = postFix;
    }

    public void setPrefixString(String prefix) {
        this.prefix = prefix;
    }

    public void setNumberString(String fromNumber, String toNumber) {
        this.fromNumber = fromNumber;
        this.toNumber = toNumber;
        // Integer mode needs both strings to be digits with an optional leading minus.
        this.integerMode = toNumber.matches("-?\\d*") && fromNumber.matches("-?\\d*");
        // Animation runs in integer mode, when starting from "0" toward a decimal, or when both
        // are decimals. A decimal here needs a dot and either a non-zero integer part or a
        // non-zero fractional digit, so "0.00" does not count. From 1.5 to 3 falls back to plain
        // text, because 3 has no dot.
        boolean doubleMode = this.integerMode || "0".equals(fromNumber) && toNumber.matches("-?[1-9]\\d*\\.\\d*|-?0\\.\\d*[1-9]\\d*") || toNumber.matches("-?[1-9]\\d*\\.\\d*|-?0\\.\\d*[1-9]\\d*") && fromNumber.matches("-?[1-9]\\d*\\.\\d*|-?0\\.\\d*[1-9]\\d*");
        if (doubleMode) {
            BigDecimal value = new BigDecimal(this.toNumber);
            if (!this.enableAnim) {
                this.setText(this.prefix + this.formatNumber(value) + this.postfix);
            } else {
                // The animation starts from fromNumber, so the one-argument setNumberString always
                // counts up from 0.
                this.animator = ValueAnimator.ofObject(new BigDecimalEvaluator(null), new BigDecimal(this.fromNumber), value);
                this.animator.setDuration(this.duration);
                this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
                this.animator.addUpdateListener(new TextViewUpdateListener(this));
                this.animator.start();
            }
        } else {
            this.setText(this.prefix + toNumber + this.postfix);
        }

    }

    private static class BigDecimalEvaluator implements TypeEvaluator {
        private BigDecimalEvaluator(TextViewUpdateListener listener) {
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            // Linear interpolation, start + (end - start) * fraction: from 0 to 200 at fraction
            // 0.25 gives 50. new BigDecimal(double) keeps the float's exact binary value, and
            // formatNumber rounds it.
            BigDecimal startBigDecimal = (BigDecimal) startValue;
            return ((BigDecimal) endValue).subtract(startBigDecimal).multiply(new BigDecimal((double) fraction)).add(startBigDecimal);
        }
    }
}
