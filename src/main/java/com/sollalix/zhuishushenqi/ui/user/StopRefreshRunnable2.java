/*
 * Hides the favorite-posts refresh indicator; LoadPostsTask posts it delayed so the indicator
 * stays up at least 1.2 seconds.
 */
package com.sollalix.zhuishushenqi.ui.user;

class StopRefreshRunnable2 implements Runnable {

  final FavoritePostsFragment fragment;

  StopRefreshRunnable2(FavoritePostsFragment fragment) {
    this.fragment=fragment;
  }

  @Override
  public void run() {
    fragment.refreshLayout.setRefreshing(false);
  }
}
