/*
 * Shows the list of top-level category names in the left column and keeps track of which index is
 * selected. A page view is reported through CategoryStats when a new list arrives without already
 * having been reported, and when the selection moves to an index within range. A tap is forwarded
 * through LeftItemClickListener to selectionListener. The adapter does not change its own
 * selection on a tap; whoever owns the listener must call selectItem.
 */
package com.sollalix.zhuishushenqi.ui.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zhuishushenqi.R;

import java.util.List;

import com.sollalix.zhuishushenqi.ui.category.listener.ItemClickListener;
import com.sollalix.zhuishushenqi.ui.category.stat.CategoryStats;

public class CategoryLeftAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    //数据源
    private List<String> items;
    ItemClickListener selectionListener;
    /**
     * Starts at 0, so selectItem(0) on a fresh adapter reports nothing.
     */
    private int selectedIndex;
    private String statPageId;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public CategoryLeftAdapter(Context context, List<String> items) {
        //实例化Layout服务
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * The list must not be null, because size() is called on it. The first name is reported unless
     * the caller says it was already reported. The selected index is not reset and no change
     * notification is sent, so the caller must refresh the view.
     */
    public void updateItems(List<String> list, boolean reported) {
        this.items = list;
        if (items.size() > 0 && !reported) {
            CategoryStats.reportPageView(items.get(0), statPageId);
        }
    }

    /*
    设置项点击监听
     */
    public void setSelectionListener(ItemClickListener listener) {
        this.selectionListener = listener;
    }

    public void setStatPageId(String pageId) {
        this.statPageId = pageId;
    }

    /**
     * Example with three items and index 0: selectItem(2) stores 2 and reports the third name;
     * calling selectItem(2) again does nothing. selectItem(5) stores 5 but reports nothing,
     * because it is out of range.
     */
    public void selectItem(int i) {
        // 选中项变化且下标在范围内时才上报
        if (selectedIndex != i) {
            selectedIndex = i;
            if (items != null && items.size() > selectedIndex) {
                CategoryStats.reportPageView(items.get(selectedIndex), statPageId);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LeftViewHolder leftViewHolder = (LeftViewHolder) holder;
        leftViewHolder.nameView.setText(items.get(position));
        // The listener keeps the holder rather than the position, so the index is read when the
        // tap happens.
        leftViewHolder.itemView.setOnClickListener(new LeftItemClickListener(this, leftViewHolder));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.category_left_main_recycler_item, parent, false);
        return new LeftViewHolder(view);
    }

    public static class LeftViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public LeftViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_main_category);
        }
    }
}
