/*
 * A GridView that swaps the parent's height spec for a large AT_MOST limit when measuring, so it
 * takes the full height of all its rows.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
  public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public NoScrollGridView(Context context) {
    super(context);
  }

  public NoScrollGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measure at full content height so the grid does not scroll
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
    // The parent's width spec is kept, so the column layout still follows the width the parent
    // offers.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
