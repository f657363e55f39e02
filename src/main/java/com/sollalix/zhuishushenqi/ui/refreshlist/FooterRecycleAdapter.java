/*
 * Appends one footer row after the data rows while loadMoreEnabled is set. The footer uses view
 * type Integer.MIN_VALUE and is inflated from book_shelf_footview into a
 * BookshelfAdapter.FooterHolder. Every other view type is built by the subclass's createItem.
 */
package com.sollalix.zhuishushenqi.ui.refreshlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.module.booksshelf.BookshelfAdapter;
import com.zhuishushenqi.R;

import java.util.List;

public abstract class FooterRecycleAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseLoadMoreAdapter<T, VH> {
  public FooterRecycleAdapter(List items) {
    super(items);
  }

  @Override
  public T getItem(int pos) {
    return items.get(pos);
  }

  @Override
  public int getItemCount() {
    // With 10 data items and load more on, the count is 11 and position 10 is the footer.
    return getDataCount() + (loadMoreEnabled ? 1 : 0);
  }

  @Override
  public int getItemViewType(int pos) {
    if (pos == getDataCount() && loadMoreEnabled) {
      // Integer.MIN_VALUE is the footer marker that onCreateViewHolder and MGridLayoutManager both
      // check for, so subclasses should not return it from getItemType.
      return Integer.MIN_VALUE;
    }
    // Data rows take the type the subclass gives in getItemType, as in BaseLoadMoreAdapter.
    return getItemType(pos);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
    super.onBindViewHolder(holder, pos);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == Integer.MIN_VALUE) {
      return new BookshelfAdapter.FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.book_shelf_footview, parent, false));
    }
    return createItem(parent, viewType);
  }

}
