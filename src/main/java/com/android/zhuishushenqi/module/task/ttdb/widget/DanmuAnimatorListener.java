/*
 * Listens to the danmu view's slide-in/slide-out animator set. It keeps the view so it can read
 * the view's detached flag, which onDetachedFromWindow sets. Start events are passed on to the
 * adapter unchanged.
 */
package com.android.zhuishushenqi.module.task.ttdb.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DanmuAnimatorListener extends AnimatorListenerAdapter {
    final TTDBDanmuView danmuView;

    DanmuAnimatorListener(TTDBDanmuView view) {
        this.danmuView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.danmuView.detached) {
        }

    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
