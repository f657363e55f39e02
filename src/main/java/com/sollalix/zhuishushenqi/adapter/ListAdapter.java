/*
 * Generic list adapter backed by a List. The count, items and ids come straight from that list,
 * and each change through the two setters calls notifyDataSetChanged.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapter<T> extends BaseAdapter {

    private List<T> items = new ArrayList<T>();

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // Null is ignored: the old list stays and no refresh happens.
        if (items == null) return;
        // The caller's list is kept as is, so a later replaceItems clears and refills that same
        // list.
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void replaceItems(T[] items) {
        if (items == null) return;
        this.items.clear();
        for (T item : items)
            this.items.add(item);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items move.
        return position;
    }
}
