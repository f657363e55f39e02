/*
 * A grid whose span lookup reads the adapter's view type. The footer type Integer.MIN_VALUE spans
 * the whole row, type 0 takes one span, and every other type returns -1 as it stands.
 */
package com.sollalix.zhuishushenqi.ui.refreshlist;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class MGridLayoutManager extends GridLayoutManager {
  public MGridLayoutManager(Context context, final int spanCount, final BaseLoadMoreAdapter adapter) {
    super(context, spanCount);
    setSpanSizeLookup(new SpanSizeLookup() {
      public int getSpanSize(int position) {
        int itemViewType = adapter.getItemViewType(position);
        if (itemViewType == Integer.MIN_VALUE) {
          // With spanCount 3, the footer spans 3 and each type-0 cell spans 1.
          return spanCount;
        } else if (itemViewType != 0) {
          return -1;
        } else {
          return 1;
        }
      }
    });
  }
}
