/*
 * A ViewGroup that lays its children out left to right and wraps them into rows. onMeasure
 * measures and places every child, stores its bounds as a Rect in the child's tag, and counts the
 * rows. onLayout only applies those tagged bounds, so a measure pass must come first.
 * setDisplayRowCount caps the measured height at the first rows, while rowCount still counts every
 * row.
 */
package com.sollalix.zhuishushenqi.ui.category.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class SpecifiedFlowLayout extends ViewGroup {

    /**
     * Number of rows whose bottom sets the measured height; the default Integer.MAX_VALUE leaves
     * the height uncapped.
     */
    private int displayRowCount = Integer.MAX_VALUE;

    private int rowCount;

    public SpecifiedFlowLayout(Context context) {
        super(context);
    }

    public SpecifiedFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecifiedFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getRowCount() {
        return rowCount;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child's tag must already hold the Rect set by onMeasure. The tag is overwritten on
        // every measure, so it can't carry other data.
        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect rect = (Rect) getChildAt(i).getTag();
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int lineWidth = paddingLeft;
        int lineHeight = 0;
        int height = 0;
        int row = 1;
        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            MarginLayoutParams params = (MarginLayoutParams) child
                    .getLayoutParams();
            int hSpace = childWidth + params.leftMargin + params.rightMargin;
            int vSpace = childHeight + params.topMargin + params.bottomMargin;
            // Wraps when the child plus the right padding would go past the width. Example: width
            // 300, no padding, children 120 wide. The third child gives 240 + 120 = 360 > 300, so
            // it starts row 2 with a top equal to the first row's height.
            if(lineWidth + hSpace + paddingRight > widthSize) {
                paddingTop += lineHeight;
                // On leaving the last displayed row, its bottom is saved as the height. For
                // example, with displayRowCount 1 and 40-high rows, height becomes 40.
                if(displayRowCount == row) {
                    height = paddingTop;
                }
                row++;
                lineWidth = paddingLeft;
                lineHeight = vSpace;
            }
            // Taken after the wrap check, so a wrapped child's height counts in its own row only.
            lineHeight = Math.max(lineHeight, vSpace);
            lineWidth += hSpace;
            child.setTag(new Rect(lineWidth - hSpace + params.leftMargin, paddingTop
                    + params.topMargin, lineWidth - params.rightMargin, paddingTop
                    + vSpace - params.bottomMargin));
        }

        Map<String, Integer> dimension = new HashMap<String, Integer>();
        rowCount = row;
        // A single row is as wide as its content, meaning the left padding plus every child's
        // width and margins; more rows take the full width.
        if(row == 1) {
            dimension.put("width", lineWidth);
        } else {
            dimension.put("width", widthSize);
        }
        // height stays 0 when the row limit was never passed, and then the full height of all rows
        // is used.
        if(height == 0) {
            dimension.put("height", paddingTop + lineHeight + paddingBottom);
        } else {
            dimension.put("height", height + paddingBottom);
        }
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : dimension
                .get("width"), heightMode == MeasureSpec.EXACTLY ? heightSize : dimension
                .get("height"));
    }

    public void setDisplayRowCount(int rowCount) {
        this.displayRowCount = rowCount;
        requestLayout();
    }
}
