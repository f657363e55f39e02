package com.sollalix.zhuishushenqi.reader.txtreader.base;

import android.view.animation.Animation;

/**
 * Animation listener whose callbacks do nothing; subclasses override the ones they need.
 */
public abstract class BaseAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
