/*
 * On reaching the list's bottom, switches the fragment to append mode and, while the adapter
 * reports more posts, requests the page after the items already loaded.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.ui.refreshlist.OnRecycleViewScrollListener;

class PublishScrollListener extends OnRecycleViewScrollListener
{
  final MyPublishPostFragment fragment;

  PublishScrollListener(MyPublishPostFragment postFragment)
  {
    this.fragment = postFragment;
  }

  @Override
  public void onBottom()
  {
    this.fragment.refreshing = false;
    // E.g. offset 40 after two pages of 20.
    this.fragment.offset = this.fragment.adapter.getDataCount();
    if (this.fragment.adapter.isHasMore())
      this.fragment.initData();
  }

  @Override
  public void onTop()
  {
  }
}
