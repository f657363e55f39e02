/*
 * Update listener for the expansion animation: each frame moves the banner window to the animated
 * offset, and on the frame equal to bannerHeight it calls dismissBannerView, which calls the
 * view's start().
 */
package com.android.zhuishushenqi.floatingbanner;

import android.animation.ValueAnimator;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    private final FloatingBannerManager manager;

    HeightAnimatorListener(FloatingBannerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        FloatingBannerManager.applyAnimatedHeight(manager, value);
        if (value == manager.bannerHeight) {
            FloatingBannerManager.dismissBannerView(manager);
        }
    }
}
