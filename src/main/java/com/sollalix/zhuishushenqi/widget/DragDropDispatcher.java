/*
 * Passes grid events to a list of BookCityItemListener receivers, in the order they were
 * registered. The DragListener given to the constructor is cast to DragDropGirdView at each item
 * lookup to find the view under a point. Scrolls become onRefresh and onScrolled, drag-over
 * becomes onItemClick, and a drop becomes onItemLongClick; a receiver is only told about a point
 * when an item lies under it.
 */
package com.sollalix.zhuishushenqi.widget;

import android.os.Build;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.bookcity.BookCityItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要用于用于 DragGridView 向其接收者派发相应的事件
 */
public class DragDropDispatcher
{

    private final List<BookCityItemListener> listeners;
    private final DragListener gridView;
    /**
     * Reused buffer for getLocationInWindow, so drag-over needs no new array; index 0 holds x and
     * index 1 holds y.
     */
    private final int[] location;


    public DragDropDispatcher(DragListener aView) {
        this.listeners = new ArrayList<BookCityItemListener>();
        this.location= new int[2];
        this.gridView = aView;

    }

    /**
     * The contains check uses equals, so a receiver added twice is still notified once per event.
     */
    public void addListener(BookCityItemListener aReceiver) {
        if (!listeners.contains(aReceiver)) {
            listeners.add(aReceiver);
        }
    }

    /**
     * When isRefresh is true, every receiver gets onRefresh before any receiver gets onScrolled;
     * otherwise receivers get only onScrolled with the same offsets.
     */
    public void dispatchScroll(int aX, int aY, boolean isRefresh) {
        if (isRefresh) {
            for (int i = 0; i < listeners.size(); i++) {
                BookCityItemListener receiver = listeners.get(i);
                receiver.onRefresh();
            }
        }

        for (int i = 0; i < listeners.size(); i++) {
            BookCityItemListener receiver = listeners.get(i);
            receiver.onScrolled(aX, aY);
        }
    }

    public void dispatchDragOver(View aView, int aX, int aY) {
        // Turns the view-local point into window coordinates. For example, a view at window
        // position (100, 200) and a point (10, 20) give (110, 220); these are used only below API
        // 24.
        aView.getLocationInWindow(location);
        int currX = location[0] + aX;
        int currY = location[1] + aY;

        // From API 24 the raw coordinates are used, before that window coordinates
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and above, the untranslated point goes both to the lookup and to the
            // receivers.
            View item = ((DragDropGirdView)gridView).findItemViewAt(aX, aY);
            // If no item lies under the point, no receiver is notified.
            if (item == null) {
                return;
            }
            for (int i = 0; i < listeners.size(); i++) {
                BookCityItemListener receiver = listeners.get(i);
                receiver.onItemClick(aX, aY, item);
            }
        } else {
            View item = ((DragDropGirdView)gridView).findItemViewAt(currX, currY);
            if (item == null) {
                return;
            }
            for (int i = 0; i < listeners.size(); i++) {
                BookCityItemListener receiver = listeners.get(i);
                receiver.onItemClick(currX, currY, item);
            }
        }
    }

    /**
     * Returns true only after every receiver got onItemLongClick for an item under the point. It
     * returns false when there is no such item, and then nothing is notified; the coordinates are
     * passed on as given.
     */
    boolean dispatchDrop(int aX, int aY) {
        View item = ((DragDropGirdView)gridView).findItemViewAt(aX, aY);
        if (item == null) {
            return false;
        }
        for (int i = 0; i < listeners.size(); i++) {
            BookCityItemListener receiver = listeners.get(i);
            receiver.onItemLongClick(aX, aY, item);
        }
        return true;
    }

    /**
     * Marker type with no methods. The instance passed to the constructor must be a
     * DragDropGirdView, or each lookup throws ClassCastException.
     */
    public interface DragListener {
    }

}
