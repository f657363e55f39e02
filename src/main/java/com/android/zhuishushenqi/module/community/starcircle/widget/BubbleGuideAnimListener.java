/*
 * Animator listener that makes a DaShenBubbleGuideView's guide image visible when the animation
 * starts. Cancel and end are left empty, so the image stays visible after the animation stops for
 * either reason.
 */
package com.android.zhuishushenqi.module.community.starcircle.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BubbleGuideAnimListener extends AnimatorListenerAdapter {
    final DaShenBubbleGuideView bubbleGuideView;

    BubbleGuideAnimListener(DaShenBubbleGuideView bubbleGuideView) {
        this.bubbleGuideView = bubbleGuideView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.bubbleGuideView.guideImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
