/*
 * Loads the next page when the list reaches its bottom: append mode, offset set to the rows
 * already loaded, and initData called only while the adapter reports more pages.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.ui.refreshlist.OnRecycleViewScrollListener;

class PostsScrollListener extends OnRecycleViewScrollListener {
  final FavoritePostsFragment owner;

  PostsScrollListener(FavoritePostsFragment fragment) {
    owner =fragment;
  }

  @Override
  public void onBottom() {
    owner.refreshing =false;
    owner.offset =owner.adapter.getDataCount();
    if(owner.adapter.isHasMore()){
      owner.initData();
    }
  }

  @Override
  public void onTop() {

  }
}
