package com.sollalix.zhuishushenqi.widget;

import lib.anim.core.AnimationTask;

/**
 * Applies queued progress when a cover animation ends.
 */
class CoverLoadingListener implements AnimationTask.Listener {
    final CoverLoadingLayer layer;
    CoverLoadingListener(CoverLoadingLayer clf) {
        this.layer = clf;
    }

    @Override
    public void onAnimationRepeat(AnimationTask animation) {

    }

    @Override
    public void onAnimationStart(AnimationTask animation) {

    }

    @Override
    public void onAnimationEnd(AnimationTask animation) {
        // Pending progress is applied before isComplete is checked, so the check sees it.
        CoverLoadingLayer.applyPendingProgress(layer);
        if (layer.isComplete()) {
            // Replaces startAnimator with the clear animator once loading is complete.
            layer.startAnimator = layer.createClearAnimator();
            layer.startAnimator.start();
        }
    }

    @Override
    public void onAnimationCancel(AnimationTask animation) {

    }
}
