/*
 * Feeds a countdown that shows one digit per view. Each emitted int array fills seven digit views,
 * from hundreds of hours down to seconds units. Completion hides the timer view and notifies its
 * listener only while the owning fragment's activity is neither finishing nor destroyed.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.view.View;

import io.reactivex.subscribers.DisposableSubscriber;

class TimerSubscriber extends DisposableSubscriber<int[]> {

  private final BookCityTimerView view;

  TimerSubscriber(BookCityTimerView view) {
    this.view = view;
  }

  @Override
  public void onNext(int[] times) {
    // A zero hundreds digit hides that view; for example, [0,1,2,3,4,5,6] shows 12:34:56. The
    // visibility checks skip calls that would change nothing.
    if(times[0] == 0){
      if(view.hourHundredView.getVisibility() != View.GONE) {
        view.hourHundredView.setVisibility(View.GONE);
      }
    }else{
      if(view.hourHundredView.getVisibility() != View.VISIBLE) {
        view.hourHundredView.setVisibility(View.VISIBLE);
      }
    }
    view.hourHundredView.setText(String.valueOf(times[0]));
    view.hourTenView.setText(String.valueOf(times[1]));
    view.hourUnitView.setText(String.valueOf(times[2]));
    view.minuteTenView.setText(String.valueOf(times[3]));
    view.minuteUnitView.setText(String.valueOf(times[4]));
    view.secondTenView.setText(String.valueOf(times[5]));
    view.secondUnitView.setText(String.valueOf(times[6]));
  }

  @Override
  public void onError(Throwable t) {

  }

  @Override
  public void onComplete() {
    // If the fragment is null, has no activity, or its activity is finishing or destroyed,
    // completion leaves both the view and the listener untouched.
    if(view.belongFragment != null && view.belongFragment.getActivity()!= null &&
        !view.belongFragment.getActivity().isDestroyed() && !view.belongFragment.getActivity().isFinishing()) {
      view.setVisibility(View.GONE);
      if (view.onTimerCompleteListener != null) {
        view.onTimerCompleteListener.onDismiss();
      }
    }
  }
}
