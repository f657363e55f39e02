/*
 * Wraps its children left to right into rows, like a tag cloud, using each child's measured size
 * plus its margins. onMeasure measures every child against the parent's specs, counts rows up to
 * displayLinesCount and sizes itself to the widest counted row and the sum of the row heights.
 * onLayout packs all children into rows again from the measured width, caching each row's views
 * and height in lineViews and lineHeights, then places the rows top to bottom.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BookListTagLayout extends ViewGroup {
    /**
     * Maximum number of rows counted for the measured height; one by default.
     */
    private int displayLinesCount = 1;

    public BookListTagLayout(Context context) {
        super(context);
    }

    public BookListTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookListTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Children inflated from XML get MarginLayoutParams, which both measure and layout cast to.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Rows of children and their heights, rebuilt on every layout pass.
     */
    private List<List<View>> lineViews = new ArrayList<>();
    private List<Integer> lineHeights = new ArrayList<>();

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        lineViews.clear();
        lineHeights.clear();

        int childCount = getChildCount();
        int width = getMeasuredWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineChildViews = new ArrayList<>();

        // First pass: group children into rows, each row as tall as its tallest child including
        // vertical margins.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) child.getLayoutParams();

            if (lineWidth + childWidth + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin <= width) {
                lineChildViews.add(child);
                lineWidth += childWidth + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
                lineHeight = Math.max(lineHeight, childHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin);
            } else {
                lineHeights.add(lineHeight);
                lineViews.add(lineChildViews);
                lineWidth = childWidth + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
                lineHeight = childHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
                lineChildViews = new ArrayList<>();
                lineChildViews.add(child);
            }

            // The last child flushes the row still open, since no later child will close it.
            if (i == childCount - 1) {
                lineHeights.add(lineHeight);
                lineViews.add(lineChildViews);
            }
        }


        // Second pass: place each row below the previous one, with children side by side and their
        // margins kept. Rows past the line cap are placed too, below the measured height.
        int lineAreaTop = 0;
        for (int i = 0; i < lineViews.size(); i++) {
            List<View> views = lineViews.get(i);
            int lineLeft = 0;
            for (int j = 0; j < views.size(); j++) {
                View view = views.get(j);
                MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
                // Example: a child after one 80 wide, both with left and right margins of 8, gets
                // left 96 + 8 = 104.
                int left = lineLeft + layoutParams.leftMargin;
                int top = lineAreaTop + layoutParams.topMargin;
                int right = left + view.getMeasuredWidth();
                int bottom = top + view.getMeasuredHeight();
                lineLeft += view.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
                view.layout(left, top, right, bottom);
            }
            lineAreaTop += lineHeights.get(i);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int childCount = getChildCount();
        int currentLinesCount = 1;

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int tempHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Children are measured against this view's own specs, with no room taken off for
            // margins.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) child.getLayoutParams();
            int lM = marginLayoutParams.leftMargin;
            int tM = marginLayoutParams.rightMargin;
            // Strict comparison with the spec width; tM holds the right margin.
            if (lineWidth + childWidth + lM + tM < wSpecSize) {
                lineWidth = AppUtils.sumInts(childWidth, lM, tM, lineWidth);
                lineHeight = Math.max(lineHeight, (childHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin));
            } else {
                currentLinesCount++;
                // Past the cap: add the row just finished and stop, so the overflowing child and
                // all later ones add nothing to the size. With a cap of one, where children A and
                // B fit but C does not, the height is that first row alone.
                if (currentLinesCount > displayLinesCount) {
                    tempHeight += lineHeight;
                    width = Math.max(lineWidth, width);
                    break;
                } else {
                    width = Math.max(lineWidth, width);
                    tempHeight += lineHeight;
                    lineWidth = childWidth + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
                    lineHeight = childHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
                }
            }
            // Last child: add the open row, which no later child will close. This is skipped when
            // the loop broke early.
            if (i == childCount - 1) {
                tempHeight += lineHeight;
                width = Math.max(lineWidth, width);
            }
        }

        height = tempHeight;

        // EXACTLY specs are kept; otherwise the content size is used, which is zero when there are
        // no children.
        setMeasuredDimension(wSpecMode == MeasureSpec.EXACTLY ? wSpecSize : width, hSpecMode == MeasureSpec.EXACTLY ? hSpecSize : height);
    }

    /**
     * Takes effect on the next measure pass.
     */
    public void setDisplayLinesCount(int displayLinesCount) {
        this.displayLinesCount = displayLinesCount;
    }
}
