/*
 * Blocks clicks on the switch layout while its animation runs. When the animation ends normally,
 * it re-enables clicks, flips the new-user flag and calls the layout's toggle handler.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.animation.Animator;

// 切换动画监听器：动画期间禁用点击
class ChangeSwitchAnimatorListener implements Animator.AnimatorListener {

  private final BookCityChangeSwitchLayout layout;

  ChangeSwitchAnimatorListener(BookCityChangeSwitchLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    layout.setEnabled(false);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    layout.setEnabled(true);
    // The flag is flipped before onSwitchToggled reads it, so it sees the new state.
    layout.isNewUser = !layout.isNewUser;
    BookCityChangeSwitchLayout.onSwitchToggled(layout);
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    // A cancelled animation only re-enables clicks: the flag is not flipped and no toggle is
    // reported.
    layout.setEnabled(true);
  }

  @Override
  public void onAnimationRepeat(Animator animation) {

  }
}
