/*
 * Bottom-of-list handler for SearchCommunityFragment: it requests the next page of posts for the
 * current keyword when the adapter reports more data and no page request is already running.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.booklist;

import com.sollalix.zhuishushenqi.ui.refreshlist.OnRecycleViewScrollListener;

class CommunityLoadMoreListener
  extends OnRecycleViewScrollListener
{
  final SearchCommunityFragment fragment;
  
  CommunityLoadMoreListener(SearchCommunityFragment searchcommunityfragment)
  {
    this.fragment = searchcommunityfragment;
  }
  
  @Override
  public void onBottom()
  {
    if ((this.fragment.adapter.isHasMore()) && (!this.fragment.loadingMore))
    {
      this.fragment.loadingMore = true;
      // The offset is the count of posts already loaded, e.g. 20 loaded sends "20"; loadingMore
      // stays true until resetLoadingMore clears it.
      this.fragment.presenter.searchPosts(this.fragment.keyword, "" + this.fragment.adapter.getDataCount());
    }
  }
  
  @Override
  public void onTop() {}
}
