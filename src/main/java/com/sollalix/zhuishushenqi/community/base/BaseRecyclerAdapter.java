/*
 * Adapter that puts one header at position 0, built by createContentViewHolder, then the data
 * items, then a loading row when loadMoreEnabled is true. Item count, view type and item lookup
 * all use this one-slot offset. The header is type -1 and the loading row Integer.MIN_VALUE, so
 * getItemType from the base class must not return those values.
 */
package com.sollalix.zhuishushenqi.community.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.zhuishushenqi.R;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseLoadMoreAdapter<T, VH> {
    public BaseRecyclerAdapter(Context context, List list) {
        super(context, list);
    }

    public abstract VH createContentViewHolder(ViewGroup viewGroup, int i);

    // Position 0 is taken by the view of type -1, so data starts at position 1
    @Override
    public T getItem(int i) {
        return items.get(i - 1);
    }

    @Override
    public int getItemCount() {
        // Example: 3 items with load-more gives 3 + 1 + 1 = 5. Position 0 is the header, 1 to 3
        // are items, and 4 is the loading row.
        return getDataCount() + 1 + (loadMoreEnabled ? 1 : 0);
    }

    @Override
    public int getItemViewType(int i) {
        if (i == 0) {
            return -1;
        }
        if (i == getDataCount() + 1 && loadMoreEnabled) {
            return Integer.MIN_VALUE;
        }
        // Receives the adapter position, which is one past the data index.
        return getItemType(i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == Integer.MIN_VALUE) {
            return new BaseLoadMoreAdapter.LoadingViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_loading_item, viewGroup, false));
        }
        if (i == -1) {
            return createContentViewHolder(viewGroup, i);
        }
        return createItem(viewGroup, i);
    }
}
