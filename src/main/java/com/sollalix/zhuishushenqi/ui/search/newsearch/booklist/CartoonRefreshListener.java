/*
 * Pull-to-refresh listener for SearchCartoonFragment: when the layout fires a refresh, it posts a
 * one-second delayed task that re-runs doSearch with the fragment's stored keyword, with both the
 * loading and refresh flags set.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.booklist;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

class CartoonRefreshListener
  implements com.scwang.smartrefresh.layout.listener.OnRefreshListener
{
  final SearchCartoonFragment fragment;
  
  CartoonRefreshListener(SearchCartoonFragment searchcartoonfragment)
  {
    this.fragment = searchcartoonfragment;
  }
  
  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout)
  {
    // Repeat the current search after one second
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        SearchCartoonFragment cartoonFragment = CartoonRefreshListener.this.fragment;
        // The keyword is read when the delayed task runs, not when the pull began, so a keyword
        // stored during that second is the one searched.
        cartoonFragment.doSearch(cartoonFragment.keyword, true, true);
      }
    }, 1000L);
  }
}
