/*
 * Wraps BigVRecommendAdapter with one header row before its items and one footer row after. It
 * shifts positions by one and delegates normal rows to the wrapped adapter. The header and footer
 * views must be set before RecyclerView asks for those view types.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TweetRecommendAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BigVRecommendAdapter adapter;
    private View footerView;
    private View headerView;

    /**
     * The ordinals serve as view types: 0 for the header, 1 for the footer and 2 for normal rows.
     */
    enum ITEM_TYPE {
        HEADER,
        FOOTER,
        NORMAL
    }

    public TweetRecommendAdapterWrapper(BigVRecommendAdapter adapter) {
        this.adapter = adapter;
    }

    // one header and one footer around the wrapped items
    @Override
    public int getItemCount() {
        return 2 + this.adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return ITEM_TYPE.HEADER.ordinal();
        // Example: with 3 items the count is 5, position 0 is the header, position 4 is the
        // footer, and positions 1 to 3 are items.
        if (position == 1 + this.adapter.getItemCount()) return ITEM_TYPE.FOOTER.ordinal();
        return ITEM_TYPE.NORMAL.ordinal();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if ((layoutManager instanceof GridLayoutManager)) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager val = gridLayoutManager;
            // In a grid the header spans the full row, while items and the footer take one span
            // each.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == ITEM_TYPE.HEADER.ordinal())
                        return val.getSpanCount();
                    return 1;
                }

            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            return;
        }
        if (position == 1 + this.adapter.getItemCount()) {
            return;
        }
        // Position 2 binds wrapped item 1; the header and footer need no binding.
        this.adapter.onBindViewHolder((BigVRecommendAdapter.RecommendViewHolder) holder, position + -1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null header or footer view is rejected by the ViewHolder constructor, so the setters
        // must run first.
        if (viewType == ITEM_TYPE.HEADER.ordinal()) return new RecyclerView.ViewHolder(this.headerView) {
        };
        if (viewType == ITEM_TYPE.FOOTER.ordinal()) return new RecyclerView.ViewHolder(this.footerView) {
        };
        return this.adapter.createViewHolder(parent);
    }

    public void setFooterView(View view) {
        this.footerView = view;
    }

    public void setHeaderView(View view) {
        this.headerView = view;
    }
}
