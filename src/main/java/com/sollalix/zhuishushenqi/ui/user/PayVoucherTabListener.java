/*
 * Keeps the pager in step with the tab bar: selecting a tab shows the page at the same index, and
 * reselecting does nothing.
 */
package com.sollalix.zhuishushenqi.ui.user;

class PayVoucherTabListener implements com.flyco.tablayout.listener.OnTabSelectListener {
  final PayVoucherActivity activity;

  PayVoucherTabListener(PayVoucherActivity voucherActivity) {
    this.activity = voucherActivity;
  }

  @Override
  public void onTabReselect(int position) {
  }

  @Override
  public void onTabSelect(int position) {
    this.activity.viewPager.setCurrentItem(position);
  }
}
