/*
 * Writes each animated BigDecimal frame into a NumberAnimTextView, formatting it with formatNumber
 * and wrapping it in the view's current prefix and postfix.
 */
package com.android.zhuishushenqi.widget;

import android.animation.ValueAnimator;

import java.math.BigDecimal;

class TextViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NumberAnimTextView textView;

    TextViewUpdateListener(NumberAnimTextView view) {
        this.textView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        BigDecimal val = (BigDecimal) animation.getAnimatedValue();
        this.textView.setText(this.textView.prefix + this.textView.formatNumber(val) + this.textView.postfix);
    }
}
