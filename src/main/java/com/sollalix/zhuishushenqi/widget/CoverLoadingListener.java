/*
 * Animator listener for a cover loading layer that reacts only when an animation ends: it applies
 * the layer's pending progress and, if the layer then reports complete, starts a clear animation.
 */
package com.sollalix.zhuishushenqi.widget;

import com.nineoldandroids.animation.Animator;

class CoverLoadingListener implements Animator.AnimatorListener {
    final CoverLoadingLayer layer;
    CoverLoadingListener(CoverLoadingLayer clf) {
        this.layer = clf;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        CoverLoadingLayer.applyPendingProgress(layer);
        if (layer.isComplete()) {
            // The new animator replaces the one held in startAnimator, so the layer keeps a
            // reference only to the clear animation that is running.
            layer.startAnimator = layer.createClearAnimator();
            layer.startAnimator.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
