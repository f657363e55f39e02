package com.sollalix.zhuishushenqi.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List adapter for rows of one layout: a subclass names the row's views by id in
 * {@link #getViewIds()} and fills them in {@link #bindView(int, Object)} through
 * {@link #findView(int, Class)} and {@link #setText(int, CharSequence)}, by their index in that
 * array.
 */
public abstract class BaseItemAdapter<T> extends RowViewsAdapter {

    private final int layoutId;
    private final List<T> items = new ArrayList<>();

    public BaseItemAdapter(LayoutInflater inflater, int layoutId) {
        super(inflater);
        this.layoutId = layoutId;
    }

    protected abstract int[] getViewIds();

    protected abstract void bindView(int position, T item);

    public void setItems(List<? extends T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setItems(T[] array) {
        setItems(array == null ? null : Arrays.asList(array));
    }

    public List<T> getItems() {
        return items;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        View[] views = row == null ? null : (View[]) row.getTag();
        if (views == null) {
            row = inflater.inflate(layoutId, parent, false);
            int[] ids = getViewIds();
            views = new View[ids.length];
            for (int i = 0; i < ids.length; i++) {
                views[i] = row.findViewById(ids[i]);
            }
            row.setTag(views);
        }
        currentViews = views;
        bindView(position, getItem(position));
        return row;
    }
}

/**
 * The row-view access of {@link BaseItemAdapter}, declared outside the generic class so that
 * subclasses written against the raw type still get typed views.
 */
abstract class RowViewsAdapter extends BaseAdapter {

    protected final LayoutInflater inflater;
    View[] currentViews;

    RowViewsAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /** The view at this index of getViewIds() in the row being bound. */
    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(int index, Class<V> type) {
        return (V) currentViews[index];
    }

    /** Hides (GONE) or shows the view at this index of getViewIds() in the row being bound. */
    protected void setGone(int index, boolean gone) {
        currentViews[index].setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    /** Checks or unchecks the view at this index of getViewIds() when it is checkable. */
    protected void setChecked(int index, boolean checked) {
        View view = currentViews[index];
        if (view instanceof android.widget.Checkable) {
            ((android.widget.Checkable) view).setChecked(checked);
        }
    }

    protected void setText(int index, CharSequence text) {
        View view = currentViews[index];
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
