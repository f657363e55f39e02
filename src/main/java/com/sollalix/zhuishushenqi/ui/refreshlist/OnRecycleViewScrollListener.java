/*
 * Tracks the first and last visible adapter positions on every scroll, and fires the abstract
 * onTop and onBottom when scrolling stops at either end. The layout manager type is detected on
 * the first onScrolled and kept for later calls. Both callbacks can fire in the same idle
 * transition when every item fits on screen.
 */
package com.sollalix.zhuishushenqi.ui.refreshlist;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class OnRecycleViewScrollListener extends RecyclerView.OnScrollListener {
  /**
  * 上一个可见的itemPosition
  */
 private int lastVisibleItem, firstVisibleItem;
 /**
  * Holds the state last passed to onScrollStateChanged. It is read only within that call.
  */
 private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
 /**
  * Buffer for per-span last positions, allocated on first use at the staggered manager's span
  * count and then reused.
  */
 private int[] lastPositions;
 /**
  * Protected, so a subclass may preset it. When it is non-null, the instanceof detection is
  * skipped.
  */
 protected LayoutManagerType layoutManagerType;

 abstract public void onTop();
 abstract public void onBottom();

 public enum LayoutManagerType {
     LinearLayout,
     StaggeredGridLayout,
     GridLayout
 }

 @Override
 public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
     super.onScrollStateChanged(recyclerView, newState);
     scrollState = newState;
     RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
     // getChildCount is zero for an empty list, which keeps onBottom from firing there.
     int childCount = manager.getChildCount();
     int itemCount = manager.getItemCount();
     // idle with the last item visible: reached the bottom
     if (childCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= itemCount - 1) {
         onBottom();
     }
     // idle with the first item visible: back at the top
     if (scrollState == RecyclerView.SCROLL_STATE_IDLE && firstVisibleItem == 0) {
         onTop();
     }
 }

 @Override
 public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
     super.onScrolled(recyclerView, dx, dy);
     RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
     // determine the layout manager type once
     if (layoutManagerType == null) {
         // GridLayoutManager extends LinearLayoutManager, so grid managers match this first test
         // and are read through the LinearLayout case. That case calls the same find methods.
         if (manager instanceof LinearLayoutManager) {
             layoutManagerType = LayoutManagerType.LinearLayout;
         } else if (manager instanceof GridLayoutManager) {
             layoutManagerType = LayoutManagerType.GridLayout;
         } else if (manager instanceof StaggeredGridLayoutManager) {
             layoutManagerType = LayoutManagerType.StaggeredGridLayout;
         } else {
             throw new RuntimeException(
                     "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
         }
     }
     switch (layoutManagerType) {
         case LinearLayout:
             lastVisibleItem = ((LinearLayoutManager) manager)
                     .findLastVisibleItemPosition();
             firstVisibleItem = ((LinearLayoutManager) manager)
                     .findFirstVisibleItemPosition();
             break;
         case GridLayout:
             lastVisibleItem = ((GridLayoutManager) manager)
                     .findLastVisibleItemPosition();
             firstVisibleItem = ((GridLayoutManager) manager)
                     .findFirstVisibleItemPosition();
             break;
         case StaggeredGridLayout:
             StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) manager;
             if (lastPositions == null) {
                 lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
             }
             staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
             lastVisibleItem = findMax(lastPositions);
             // Passing null makes the manager return a new array. Its smallest entry is the first
             // visible item, so spans starting at [3, 2] give 2.
             int[] firstPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
             firstVisibleItem = firstPositions[0];
             for (int value : firstPositions) {
                 if (value < firstVisibleItem) {
                     firstVisibleItem = value;
                 }
             }
             break;
     }
 }

 // largest of the last visible positions across all spans
 private int findMax(int[] lastPositions) {
     // Span arrays from the manager hold one entry per span. For example, last positions [7, 9]
     // give 9.
     int max = lastPositions[0];
     for (int value : lastPositions) {
         if (value > max) {
             max = value;
         }
     }
     return max;
 }
}
