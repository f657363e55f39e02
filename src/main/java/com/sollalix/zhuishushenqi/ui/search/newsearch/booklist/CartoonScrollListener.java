/*
 * Scroll listener for SearchCartoonFragment's result list that halts scrolling once the adapter's
 * final position is entirely on screen. It reads the fragment's package-visible layoutManager,
 * adapter and recyclerView fields, so it has effect only after initViewAndData has set them.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.booklist;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class CartoonScrollListener
  extends RecyclerView.OnScrollListener
{
  final SearchCartoonFragment fragment;
  
  CartoonScrollListener(SearchCartoonFragment searchcartoonfragment)
  {
    this.fragment = searchcartoonfragment;
  }
  
  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState)
  {
    super.onScrollStateChanged(recyclerView, newState);
  }
  
  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
    super.onScrolled(recyclerView, dx, dy);
    SearchCartoonFragment cartoonFragment = this.fragment;
    // With an empty adapter the target is 0 - 1 = -1, the same value
    // findLastCompletelyVisibleItemPosition returns when no item is visible, so stopScroll is
    // still called.
    LinearLayoutManager layoutManager = cartoonFragment.layoutManager;
    // Stop scrolling once the last item is fully visible
    if ((layoutManager != null) && (cartoonFragment.adapter != null) && (layoutManager.findLastCompletelyVisibleItemPosition() == this.fragment.adapter.getItemCount() - 1)) {
      this.fragment.recyclerView.stopScroll();
    }
  }
}
