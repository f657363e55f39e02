/*
 * Backs a grid of book-city tips that the user can reorder: a long press starts a drag, taps move
 * the dragged slot, and onScrolled drops it. During a drag the dragged bean is replaced in the
 * list by the shared placeholder carrying its id. This keeps item ids stable, so snapshotPositions
 * and animateReorder can animate the other cells by id. The host passed in as DragHost is cast to
 * EasyTipDragView to reach its grid and to report a finished reorder. setItems is ignored while a
 * drag is in progress.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;

import com.sollalix.zhuishushenqi.model.BookCityBean;
import com.sollalix.zhuishushenqi.ui.bookcity.BookCityItemListener;
import com.sollalix.zhuishushenqi.view.EasyTipDragView;
import com.sollalix.zhuishushenqi.widget.TipItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DraggableBookCityAdapter extends BaseAdapter implements BookCityItemListener {

    /**
     * A single static bean is reused for every drag. It keeps its own id field so it can borrow
     * the dragged item's id.
     */
    public static BookCityBean placeholder;
    int animDuration;
    protected Context context;
    protected DragHost dragView;
    protected ArrayList<BookCityBean> items = null;
    /**
     * Holds the left edge of each visible cell before a change, keyed by item id, for the reorder
     * animation; topPositions holds the top edges.
     */
    final HashMap<Long, Integer> leftPositions = new HashMap();
    /**
     * dragPosition is where the placeholder sits now and originPosition is where the dragged item
     * started; both start at -1.
     */
    private int dragPosition = -1;
    private boolean dragActive = false;
    private BookCityBean draggedItem = null;
    private boolean dragging = false;
    private int lastPosition = -1;
    /**
     * Taps move the drag only to indexes strictly between minPosition and maxPosition, and these
     * defaults admit every valid index.
     */
    private int maxPosition = Integer.MAX_VALUE;
    private int minPosition = -1;
    private int originPosition = -1;
    private boolean cancelled = false;

    final HashMap<Long, Integer> topPositions = new HashMap();

    static {
        placeholder = new BookCityBean() {
            private int id;

            @Override
            public int getId() {
                return id;
            }

            @Override
            public void setId(int newId) {
                id = newId;
            }
        };
    }

    public DraggableBookCityAdapter(Context paramContext, DragHost dragHost) {
        this.dragView = dragHost;
        this.context = paramContext;
        this.items = new ArrayList();
        this.animDuration = 300;
    }

    // moves the placeholder standing in for the dragged item to the given position
    private void moveDraggedTo(int position) {
        if ((this.draggedItem == null) || (!isValidPosition(this.dragPosition)) || (!isValidPosition(position))) {
            return;
        }
        // Positions are recorded before the list changes so cells can animate from their old
        // places. Example: with [A,B,C] and B replaced by placeholder P at 1, moving to 2 removes
        // index 1 to give [A,C], then inserts P at 2 to give [A,C,P].
        snapshotPositions();
        this.items.remove(this.dragPosition);
        this.dragPosition = position;
        this.items.add(position, placeholder);
        placeholder.setId(this.draggedItem.getId());
        animateReorder();
        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public int getCount() {

        return items==null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the beans, and the placeholder reports the dragged item's id, which is why
        // hasStableIds can answer true.
        return items.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onItemClick(int actionPosition, int child, View view) {
        int index = this.items.indexOf(((TipItemView) view).getBean());
        // Outside a drag, or on the slot the placeholder already holds, a tap does nothing.
        if ((this.dragActive) && (this.dragPosition != index)) {
            if (!isValidPosition(index)) {
                return;
            }
            if ((index > this.minPosition) && (index < this.maxPosition)) {
                moveDraggedTo(index);
            }
        }
    }

    @Override
    public void onItemLongClick(int group, int child, final View view) {
        // The drag flags are set even when the pressed bean is not in the list, and they stay set
        // until onScrolled.
        this.dragging = true;
        this.dragActive = true;
        int i = this.items.indexOf(((TipItemView) view).getBean());
        if (isValidPosition(i)) {
            this.draggedItem = this.items.get(i);
            this.originPosition = i;
            this.dragPosition = i;
            // Called with the same index, this swaps the pressed bean for the placeholder in place
            // without reordering.
            moveDraggedTo(i);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh during a drag marks it cancelled, so onScrolled puts the item back at its origin.
        if (this.draggedItem != null)
            this.cancelled = true;
    }

    @Override
    public void onScrolled(int oldIndex, int index) {
        this.dragging = false;
        this.dragActive = false;
        // drop the dragged item where the placeholder stands, or back at its origin
        if (this.draggedItem != null) {
            // If the placeholder never moved or the drag was cancelled, the original item goes back at its origin.
            if (this.cancelled || !isValidPosition(this.dragPosition) || this.dragPosition == this.originPosition) {
                if (isValidPosition(this.originPosition)) {
                    // Removing the placeholder and reinserting the original at its start index
                    // undoes every move, since each move only shifted the placeholder.
                    this.items.remove(this.dragPosition);
                    this.items.add(this.originPosition, this.draggedItem);
                    this.lastPosition = this.originPosition;
                    notifyDataSetChanged();
                }
            } else {
                this.lastPosition = this.dragPosition;
                // Continuing the example, [A,C,P] becomes [A,C,B], and the host is told of the new
                // order below.
                this.items.set(this.dragPosition, this.draggedItem);
                snapshotPositions();
                notifyDataSetChanged();
            }
            this.draggedItem = null;
            // The host hears of a new order only for an uncancelled drop away from the origin.
            if (!this.cancelled && this.originPosition != this.dragPosition) {
                ((EasyTipDragView) this.dragView).onItemsReordered(this.items);
            }
            this.cancelled = false;
        }
    }

    // records the current top and left of every visible child, keyed by item id
    public void snapshotPositions() {
        // Grid child j shows adapter position firstVisible + j, and children past the end of the
        // list are skipped.
        int i = ((EasyTipDragView) this.dragView).getGridView().getFirstVisiblePosition();
        for (int j = 0; j < ((EasyTipDragView) this.dragView).getGridView().getChildCount(); j++) {
            View view = ((EasyTipDragView) this.dragView).getGridView().getChildAt(j);
            int k = i + j;
            if (isValidPosition(k)) {
                long l = getItemId(k);
                this.topPositions.put(Long.valueOf(l), Integer.valueOf(view.getTop()));
                this.leftPositions.put(Long.valueOf(l), Integer.valueOf(view.getLeft()));
            }
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Every position is enabled once the list has any item; the position itself is not
        // checked.
        return getCount() > 0;
    }

    public boolean isValidPosition(int position) {
        return (position >= 0) && (position < this.items.size());
    }

    /**
     * Does nothing until a snapshot exists. Otherwise it registers an ItemAnimationListener for
     * the grid's next pre-draw, passing it the given ids.
     */
    public void animateReorder(long... excludedIds) {
        if (!this.topPositions.isEmpty()) {
            ViewTreeObserver viewTreeObserver = ((EasyTipDragView) this.dragView).getGridView().getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(new ItemAnimationListener(this, viewTreeObserver, excludedIds));
        }
    }

    /**
     * A null list leaves the current items in place; other lists are copied into the adapter's own
     * ArrayList.
     */
    public void setItems(List<BookCityBean> items) {
        if (!this.dragging) {
            if (items == null) {
                return;
            }
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
            animateReorder();
        }
    }

    public interface DragHost {
    }
}
