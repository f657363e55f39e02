package com.sollalix.zhuishushenqi.ui.tagflowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of a TagFlowLayout: getView makes the view of one tag.
 */
public abstract class TagBaseAdapter {
    private final List items;

    public TagBaseAdapter(List items) {
        this.items = items == null ? new ArrayList() : items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public abstract View getView(DXFlowlayout parent, int position, Object item);

    /** Whether the tag starts selected; asked before its view is made. */
    public boolean setSelected(int position, Object item) {
        return false;
    }
}
