/*
 * Pull-to-refresh handler for SearchCommunityFragment that re-runs the tab search from offset "0"
 * with the fragment's current source, keyword and token, without clearing the list the way
 * search() does.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.booklist;

import com.sollalix.zhuishushenqi.ui.refreshlist.RecyclerRefreshLayout;

class CommunityRefreshListener
  implements RecyclerRefreshLayout.OnRefreshListener
{
  final SearchCommunityFragment fragment;
  
  CommunityRefreshListener(SearchCommunityFragment searchcommunityfragment)
  {
    this.fragment = searchcommunityfragment;
  }
  
  @Override
  public void onRefresh()
  {
    this.fragment.presenter.searchByTab(this.fragment.source, this.fragment.keyword, this.fragment.token, "0");
  }
}
