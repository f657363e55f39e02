/*
 * Base for the book-city list adapters that swaps the library's convert for bindItem. bindItem
 * receives the item together with its raw adapter position.
 */
package com.android.zhuishushenqi.module.homebookcity.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class ZSBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public ZSBaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public ZSBaseQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    /**
     * Left empty so that subclasses bind only through bindItem.
     */
    @Override
    protected void convert(K helper, T item) {
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        super.onBindViewHolder(holder, position);

        int type = holder.getItemViewType();
        // these view types are not bound to an item
        if (type != 273 &&
                type != 546 &&
                type != 819 &&
                type != 1365) {
            // Rows of the four excluded types get no bindItem call. For data rows, the header rows
            // are subtracted to find the item: with one header, position 3 binds item 2, while
            // bindItem still receives position 3.
            bindItem(holder, getItem(position - getHeaderLayoutCount()), position);

        }

    }

    protected abstract void bindItem(K holder, T item, int position);

}
