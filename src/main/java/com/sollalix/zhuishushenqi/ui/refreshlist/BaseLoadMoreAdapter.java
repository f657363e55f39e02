/*
 * Keeps its own list of items and shows them in a RecyclerView, with one extra footer row after
 * the data while load-more is enabled. getItemCount and getItemViewType reserve the last position
 * for that footer and give it the type Integer.MIN_VALUE. onCreateViewHolder inflates the loading
 * layout for that type, and onBindViewHolder switches the footer between its loading section and
 * its end-of-list section according to loadingShown. Every other row is handed to the subclass
 * through createItem and bindItem, and getItemType chooses its type.
 */
package com.sollalix.zhuishushenqi.ui.refreshlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.zhuishushenqi.R;

import java.util.LinkedList;
import java.util.List;

/**
 * RecyclerView适配器基类
 * 集成自动加载更多功能
 *
 * @param <T> 集合中对象类型
 */
public abstract class BaseLoadMoreAdapter<T, VH extends ViewHolder> extends Adapter {

    /**
     * The constructors and setItems copy elements into this list rather than keeping the caller's
     * list, but getItems returns this list itself, so changes made through it are not notified.
     */
    public List<T> items = new LinkedList<>();
    protected boolean loadMoreEnabled = true;
    /**
     * Starts true, so the footer shows its loading section until setLoadingShown(false) is called.
     */
    private boolean loadingShown = true;

    public BaseLoadMoreAdapter(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public BaseLoadMoreAdapter(Context context, List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * 设置数据集
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 获取数据集的数据数
     */
    public int getDataCount() {
        return this.items.size();
    }

    /**
     * 获取原始数据集
     */
    public List<T> getItems() {
        return items;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public boolean isLoadingShown() {
        return loadingShown;
    }

    /**
     * 获取指定位置的数据
     */
    public T getItem(int position) {
        // Positions past the end, such as the footer position, return null instead of throwing.
        if (position > items.size() - 1) {
            return null;
        }
        return items.get(position);
    }

    public static class LoadingViewHolder extends ViewHolder {
        public final LinearLayout loadingLayout;
        public LinearLayout bottomLayout;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            loadingLayout = (LinearLayout) itemView.findViewById(R.id.rl_loading);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.ll_at_bottom);
        }

        @Override
        public String toString() {
            return super.toString();
        }

    }

    @Override
    public int getItemCount() {
        int count = getDataCount();
        // With 3 items and load-more on, 4 rows are reported, and position 3 is the footer.
        count = loadMoreEnabled ? count + 1 : count;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int count = getDataCount();

        if (position == count && loadMoreEnabled) {
            // MIN_VALUE marks the footer, so types returned by getItemType must differ from it or
            // onCreateViewHolder would build a footer for those rows.
            return Integer.MIN_VALUE;
        }

        return getItemType(position);
    }

    public void setLoadMoreEnabled(boolean enable) {
        // Notifies only on an actual change, because the footer row appears or disappears.
        if (loadMoreEnabled != enable) {
            loadMoreEnabled = enable;
            notifyDataSetChanged();
        }
    }

    public void setLoadingShown(boolean flag) {
        if (loadingShown != flag) {
            loadingShown = flag;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        if (viewHolder instanceof LoadingViewHolder) {
            if (loadingShown) {
                ((LoadingViewHolder) viewHolder).loadingLayout.setVisibility(View.VISIBLE);
                ((LoadingViewHolder) viewHolder).bottomLayout.setVisibility(View.GONE);
            } else {
                ((LoadingViewHolder) viewHolder).loadingLayout.setVisibility(View.GONE);
                ((LoadingViewHolder) viewHolder).bottomLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Every non-footer holder came from createItem, which returns VH, so this unchecked
            // cast holds.
            bindItem((VH) viewHolder, position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;

        if (viewType == Integer.MIN_VALUE) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View bottomView = inflater.inflate(R.layout.new_loading_item, parent, false);
            return new LoadingViewHolder(bottomView);
        } else {
            holder = createItem(parent, viewType);
        }

        return holder;
    }

    /**
     * 绑定子布局内容
     */
    public abstract void bindItem(VH viewHolder, int position);

    /**
     * 创建子布局
     */
    public abstract VH createItem(ViewGroup parent, int viewType);

    /**
     * Data rows default to a single type 0; subclasses override this to use several layouts.
     */
    public int getItemType(int position) {
        return 0;
    }

}
