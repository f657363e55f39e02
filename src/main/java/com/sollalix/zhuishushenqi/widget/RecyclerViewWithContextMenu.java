package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose context menu knows the adapter position of the pressed row: it is kept in
 * contextMenuInfo and handed to the menu item as its menu info.
 */
public class RecyclerViewWithContextMenu extends RecyclerView {
    public ContextMenuInfo contextMenuInfo;

    public RecyclerViewWithContextMenu(Context context) {
        super(context);
    }

    public RecyclerViewWithContextMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithContextMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        int position = getChildAdapterPosition(originalView);
        if (position >= 0) {
            contextMenuInfo = new ContextMenuInfo(position);
        }
        return super.showContextMenuForChild(originalView);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return contextMenuInfo;
    }

    public static class ContextMenuInfo implements ContextMenu.ContextMenuInfo {
        private final int position;

        public ContextMenuInfo(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
