package com.sollalix.zhuishushenqi.ui.user;

import android.widget.AbsListView;
import android.widget.RelativeLayout;

/**
 * Passes both scroll callbacks straight through to the activity's listView, with the same
 * arguments, so that view still sees every scroll event.
 */
class PayConsumeScrollListener implements AbsListView.OnScrollListener {
  final PayConsumeActivity activity;

  PayConsumeScrollListener(PayConsumeActivity paramPayConsumeActivity) {
    this.activity = paramPayConsumeActivity;
  }

  @Override
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
    this.activity.listView.onScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);
    RelativeLayout localRelativeLayout = this.activity.baseLayout;
    localRelativeLayout.removeView(null);
  }

  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
    this.activity.listView.onScrollStateChanged(paramAbsListView, paramInt);
  }
}
