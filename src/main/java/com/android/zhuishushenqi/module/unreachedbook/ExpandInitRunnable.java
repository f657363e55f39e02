/*
 * Collapses a long intro: when the laid-out text spans four or more lines it is clamped to three,
 * the arrow is shown and a click toggle is installed.
 */
package com.android.zhuishushenqi.module.unreachedbook;

import android.view.View;

class ExpandInitRunnable implements Runnable {

  final UnreachableBookInfoActivity activity;

  ExpandInitRunnable(UnreachableBookInfoActivity activity_) { this.activity = activity_; }

  @Override
  public void run() {
    if (activity.shortIntroDesc.getLineCount() >= 4) {
      activity.shortIntroDesc.setMaxLines(3);
      activity.descArrow.setVisibility(View.VISIBLE);
      activity.shortIntroDesc.setOnClickListener(new ExpandToggleListener(this));
    }
  }
}
