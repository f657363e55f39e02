/*
 * Flips the intro between the three-line collapsed state and unlimited lines on each tap, hiding
 * the arrow while expanded and showing it while collapsed.
 */
package com.android.zhuishushenqi.module.unreachedbook;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/** Toggle expand/collapse of intro description on click. */
public final class ExpandToggleListener implements View.OnClickListener {
  public final ExpandInitRunnable host;
  public ExpandToggleListener(ExpandInitRunnable host_) { this.host = host_; }
  @Override
  public final void onClick(View v) {
    // A max of exactly 3 is the collapsed state set by the init runnable; any other value is
    // treated as expanded.
    if (host.activity.shortIntroDesc.getMaxLines() == 3) {
      host.activity.descArrow.setVisibility(View.GONE);
      host.activity.shortIntroDesc.setMaxLines(Integer.MAX_VALUE);
    } else {
      host.activity.shortIntroDesc.setMaxLines(3);
      host.activity.descArrow.setVisibility(View.VISIBLE);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
