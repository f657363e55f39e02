/*
 * Runs the entry animation of the recommendation view's banner: the container slides in from the
 * right by its own measured width over 500 ms with an accelerating curve, and after that the icon
 * grows to 1.1 times its size and back over another 500 ms. If the container is not yet measured
 * (width 0), nothing animates.
 */
package com.android.zhuishushenqi.module.homebookcity.view2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateInterpolator;

import com.sollalix.zhuishushenqi.util.LogUtil;

class RecommendAnimationTask implements Runnable {

  final BookCityPreferenceRecommendBookView view;

  RecommendAnimationTask(BookCityPreferenceRecommendBookView view) {
    this.view = view;
  }

  @Override
  public void run() {
    int measuredWidth = view.shenmieContainer.getMeasuredWidth();
    LogUtil.error("dev", "measuredWidth=" + measuredWidth);
    if (measuredWidth == 0) {
      return;
    }
    AnimatorSet set = new AnimatorSet();
    ObjectAnimator translateX = ObjectAnimator.ofFloat(view.shenmieContainer, "translationX", measuredWidth, 0);
    translateX.setInterpolator(new AccelerateInterpolator());
    translateX.setDuration(500);
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(view.shenmieIcon, "scaleX", 1, 1.1f, 1);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(view.shenmieIcon, "scaleY", 1, 1.1f, 1);
    scaleX.setDuration(500);
    scaleY.setDuration(500);
    set.play(scaleX).with(scaleY).after(translateX);
    set.start();

  }
}
