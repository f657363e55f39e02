/*
 * A pull-to-refresh list that counts pages and shows a DefaultLoadingView inside the inherited
 * container. Refresh resets pageIndex to 1, and load-more advances it while it is below
 * totalPages. Both then ask LoadMoreCallback.loadData, which is expected to read getPageIndex.
 * Results come back through setDataList: page 1 replaces the list, and later pages are appended.
 * onDataChanged shows the empty state, and showLoadingError shows the error view.
 */
package com.sollalix.zhuishushenqi.ui.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.sollalix.zhuishushenqi.reader.txtreader.widget.DefaultLoadingView;
import com.zhuishushenqi.R;

import java.util.List;

public class SimplePullLoadMoreRecycleView extends PullLoadMoreRecyclerView implements DefaultLoadingView.ReloadCallback {
  private int pageIndex = 1;
  int totalPages;
  DefaultLoadingView loadingView;
  Context context;
  LoadMoreCallback callBack;
  boolean autoLoad = true;

  public SimplePullLoadMoreRecycleView(Context context, AttributeSet attr) {
    super(context, attr);
    init(context);
  }

  public SimplePullLoadMoreRecycleView(Context context) {
    super(context);
    init(context);
  }

  public int getPageIndex() {
    return pageIndex;
  }

  public void init(Context context) {
    this.context = context;
    setPullLoadMoreListener(new RefreshListener() {
      @Override
      public void onRefresh() {
        pageIndex = 1;
        if (callBack != null) {
          callBack.loadData();
        }
      }

      @Override
      public void onLoadMore() {
        // With pageIndex 2 and totalPages 3, page 3 is requested. At pageIndex 3 the count stops
        // and load-more is switched off.
        if (pageIndex < totalPages) {
          pageIndex++;
          if (callBack != null) {
            callBack.loadData();
          }
          return;
        }
        setHasMore(false);
      }

      @Override
      public void onLoadData() {

      }
    });
    DefaultLoadingView loading = new DefaultLoadingView(container.getContext(), this);
    container.addView(loading);
    loadingView = loading;
  }

  public void loadMore() {
    loadingView.showLoading(true);
    if (callBack != null) {
      callBack.loadData();
    }
  }

  /**
   * Stores the server's page total, which onLoadMore uses to decide whether another page exists.
   */
  public void setDataList(List list, int totalPages) {
    this.totalPages = totalPages;
    loadingView.showLoading(false);
    // More is re-enabled on every page, even the last. The next onLoadMore then finds pageIndex
    // equal to totalPages and turns it off.
    setHasMore(true);
    // After a refresh pageIndex is 1 again, so the old rows are cleared before the first page is
    // added.
    if (pageIndex == 1) {
      clearData();
    }
    addData(list);
  }

  /**
   * Like loadMore, but only when autoLoad is set. Neither method changes pageIndex.
   */
  public void loadNextPageIfEnabled() {
    if (autoLoad) {
      loadingView.showLoading(true);
      if (callBack != null) {
        callBack.loadData();
      }
    }
  }

  public void setSimpleCallBack(LoadMoreCallback callBack) {
    this.callBack = callBack;
  }

  public SimplePullLoadMoreRecycleView applyTheme(int theme) {
    TypedValue value = new TypedValue();
    Context context = this.context;
    new ContextThemeWrapper(context, theme).getTheme().resolveAttribute(R.attr.dialog_text_color, value, true);
    return this;
  }

  @Override
  public void onDataChanged() {
    clearData();
    setHasMore(false);
    adapter.notifyDataSetChanged();
    loadingView.showEmpty();
  }

  @Override
  public void showLoadingError() {
    loadingView.showError();
    // More stays enabled after an error, so the user can trigger load-more again.
    setHasMore(true);
  }

}
