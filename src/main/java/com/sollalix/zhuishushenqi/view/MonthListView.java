/*
 * A ListView whose measure replaces the parent's height spec with a large AT_MOST limit, so it
 * sizes to the height of all its rows instead of being capped by its parent.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MonthListView extends ListView {
  public MonthListView(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
  }

  public MonthListView(Context context) {
    super(context);
  }

  public MonthListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measure at full content height so the list does not scroll
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
    // The parent's width spec passes through unchanged; only the height spec is replaced.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
