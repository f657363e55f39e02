/*
 * Update listener for the banner's collapse animation: each frame moves the banner window to the
 * animated offset, and once the value reaches zero the supplied Runnable runs to release this
 * banner and show the next queued group.
 */
package com.android.zhuishushenqi.floatingbanner;

import android.animation.ValueAnimator;

class CollapseAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    private final FloatingBannerManager manager;

    private final Runnable onFinish;

    CollapseAnimatorListener(FloatingBannerManager manager, Runnable runnable) {
        this.manager = manager;
        this.onFinish = runnable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        FloatingBannerManager.applyAnimatedHeight(manager, value);
        if (value <= 0 && onFinish != null) {
            onFinish.run();
        }
    }
}
