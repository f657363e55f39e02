package com.sollalix.zhuishushenqi.ui.user;

/**
 * Holds the activity so a tab index passed in becomes the view pager's page index unchanged.
 */
class PayVoucherTabListener implements com.flyco.tablayout.listener.OnTabSelectListener {
  final PayVoucherActivity activity;

  PayVoucherTabListener(PayVoucherActivity paramPayVoucherActivity) {
    this.activity = paramPayVoucherActivity;
  }

  @Override
  public void onTabReselect(int paramInt) {
  }

  @Override
  public void onTabSelect(int paramInt) {
    this.activity.viewPager.setCurrentItem(paramInt);
  }
}
