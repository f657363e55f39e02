/*
 * Passes every scroll callback from the consume-record list on to the activity's listView, so the
 * list's own scroll handling runs while this listener is installed.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.widget.AbsListView;
import android.widget.RelativeLayout;

class PayConsumeScrollListener implements AbsListView.OnScrollListener {
  final PayConsumeActivity activity;

  PayConsumeScrollListener(PayConsumeActivity payConsumeActivity) {
    this.activity = payConsumeActivity;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // Forwarded unchanged so the list sees the same positions and counts it would get directly.
    this.activity.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    RelativeLayout baseLayout = this.activity.baseLayout;
    baseLayout.removeView(null);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    this.activity.listView.onScrollStateChanged(view, scrollState);
  }
}
