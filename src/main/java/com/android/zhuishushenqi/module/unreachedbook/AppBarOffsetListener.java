/*
 * Forwards each app bar scroll offset change to the book info activity's static helper, which
 * adjusts the title's alpha from the vertical offset.
 */
package com.android.zhuishushenqi.module.unreachedbook;

import com.google.android.material.appbar.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

  final UnreachableBookInfoActivity activity;

  AppBarOffsetListener(UnreachableBookInfoActivity activity_) { this.activity = activity_; }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    UnreachableBookInfoActivity.updateTitleAlpha(this.activity, verticalOffset);
  }
}
