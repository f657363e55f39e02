/*
 * Animator listener that sets the owning BottomFunctionView's actionPending flag back to false
 * when an animation finishes. Android also calls onAnimationEnd after a cancel, so a cancelled
 * animation clears the flag too.
 */
package com.android.zhuishushenqi.module.community.starcircle.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BottomFunctionAnimListener extends AnimatorListenerAdapter {
    final BottomFunctionView bottomFunctionView;

    BottomFunctionAnimListener(BottomFunctionView bottomFunctionView) {
        this.bottomFunctionView = bottomFunctionView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.bottomFunctionView.actionPending = false;
    }
}
