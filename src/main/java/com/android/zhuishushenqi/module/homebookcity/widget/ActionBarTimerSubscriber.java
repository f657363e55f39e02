/*
 * Drives a countdown display. Each emitted string array fills the hour, minute and second views of
 * the timer view, and completion hides that view and then calls its dismiss listener if one is
 * set.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.view.View;

import io.reactivex.subscribers.DisposableSubscriber;

// 倒计时订阅者：更新时分秒，结束后隐藏
class ActionBarTimerSubscriber extends DisposableSubscriber<String[]> {

  private final BookCityActionBarTimerView view;

  ActionBarTimerSubscriber(BookCityActionBarTimerView view) {
    this.view = view;
  }

  @Override
  public void onNext(String[] times) {
    // Index 0 is hours, 1 is minutes and 2 is seconds, so each array needs at least three entries.
    view.hourView.setText(times[0]);
    view.minuteView.setText(times[1]);
    view.secondView.setText(times[2]);
  }

  @Override
  public void onError(Throwable t) {

  }

  @Override
  public void onComplete() {
    view.setVisibility(View.GONE);
    if (view.timerCompleteListener != null) {
      view.timerCompleteListener.onDismiss();
    }
  }
}
