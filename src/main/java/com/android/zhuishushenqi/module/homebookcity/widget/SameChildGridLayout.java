/*
 * Lays children out in a grid of columnCount equal-width columns. Every row is as tall as the
 * first child's measured height plus its vertical margins. onMeasure sets the cell width and row
 * height that onLayout reads, so layout depends on a measure pass having run first.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SameChildGridLayout<T extends View> extends ViewGroup {

    private int childHeight;
    private int childWidth;
    private int columnCount = 2;
    /**
     * Holds only views added through addChildView; views added directly with addView are laid out
     * but not listed.
     */
    private List<T> children = new ArrayList<>();

    public SameChildGridLayout(Context context) {
        super(context);
    }


    public SameChildGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChildView(T t) {
        children.add(t);
        addView(t);
    }

    public List<T> getChildren() {
        return children;
    }


    /**
     * Margin params by default, so children added without params still pass the casts in measure
     * and layout.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int top = 0;
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
            int col = i % columnCount;
            // Moves down one row each time a new row starts, except for the first row.
            if (i / columnCount != 0 && col == 0) {
                top += childHeight;
            }
            // Example with two columns at 1000 px wide: the cell width is 500, so child 3 sits in
            // column 1, one row down, from 500 plus its left margin to 1000 minus its right
            // margin.
            int left = col * childWidth + layoutParams.leftMargin;
            int right = col * childWidth + childWidth - layoutParams.rightMargin;
            // Every cell uses the first child's row height, whatever each child measured.
            int bottom = top + childHeight - layoutParams.bottomMargin;
            view.layout(left, top + layoutParams.topMargin, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int count = getChildCount();
        childWidth = wSpecSize / columnCount;
        // Children may be at most one cell wide.
        int w = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.AT_MOST);
        int h = heightMeasureSpec;

        int rows = 0;

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            measureChildWithMargins(view, w, 0, h, 0);

            if (i == 0) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
                childHeight = view.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                // Rows are the count divided by the columns, rounded up: five children in two
                // columns make three rows.
                rows = count / columnCount;
                if (count % columnCount > 0) {
                    rows += 1;
                }

            }

        }
        // Width is always the spec size and height is the row total, whatever the spec modes. With
        // no children, rows stays zero, so the height is zero.
        int width = wSpecSize;
        int height = childHeight * rows;

        setMeasuredDimension(width, height);
    }
}
