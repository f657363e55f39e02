/*
 * Lays out children left to right, starting a new row when the next child plus its horizontal
 * margins no longer fits the width, and can collapse to just its first row. onMeasure adds up row
 * widths and heights, records firstLineHeight, and reports only the first row's height when the
 * singleLine field is set. setSingleLineDisplay or setFirstLineVisiable sets that field. onLayout
 * rebuilds the rows into lines and lineHeights and places each child. Children need
 * MarginLayoutParams, which generateLayoutParams supplies for XML.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

public class SearchResultFlowLayout extends ViewGroup {

    /**
     * Rows of children and their heights, rebuilt on every onLayout; lineHeights.get(i) is the
     * height of lines.get(i).
     */
    private List<List<View>> lines = new ArrayList<>();
    private List<Integer> lineHeights = new ArrayList<>();
    /**
     * Height of the first row including vertical margins, written during onMeasure.
     */
    private int firstLineHeight;
    /**
     * When true, onMeasure reports only the first row's height while onLayout still places every
     * row.
     */
    private boolean singleLine;
    private OnMeasureDoneListener measureDoneListener;

    public SearchResultFlowLayout(Context context) {
        this(context, null);
    }

    public SearchResultFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isSingleLine() {
        return singleLine;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        boolean firstLine = true;
        // This local shadows the field: it records whether the children actually fit in one row,
        // while this.singleLine below is the collapse request.
        boolean singleLine = true;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Children are measured against this view's own specs, so their margins are not taken
            // off the available space here.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            int leftMargin = layoutParams.leftMargin;
            int rightMargin = layoutParams.rightMargin;

            // Strict less-than here but less-or-equal in onLayout, so a child that exactly fills
            // the width starts a new row in measurement yet stays on the row in layout.
            if (lineWidth + childWidth + leftMargin + rightMargin < widthSize) {
                lineWidth = AppUtils.sumInts(childWidth, leftMargin, rightMargin, lineWidth);
                lineHeight = Math.max(lineHeight, childHeight + layoutParams.topMargin + layoutParams.bottomMargin);
            } else {
                singleLine = false;
                // The first wrap fixes the first row's height; e.g. rows of heights 40 and 50 give
                // firstLineHeight 40 and a total height of 90.
                if (firstLine) {
                    firstLine = false;
                    firstLineHeight = lineHeight;
                }
                width = Math.max(lineWidth, width);
                height += lineHeight;
                lineWidth = childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
                lineHeight = childHeight + layoutParams.topMargin + layoutParams.bottomMargin;
            }
            // The last child closes the open row, adding its height and width.
            if (i == childCount - 1) {
                height += lineHeight;
                width = Math.max(lineWidth, width);
            }
        }
        // If nothing wrapped, the first row is the whole content, so its height is the total; with
        // no children it is 0.
        if (singleLine) {
            firstLineHeight = height;
        }
        if (this.singleLine) {
            // Width follows an EXACTLY spec, otherwise the widest row; the height is the first row
            // only, whatever the height spec says.
            setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width, firstLineHeight);
        } else {
            setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width, heightMode == MeasureSpec.EXACTLY ? heightSize : height);
        }

        if (measureDoneListener != null) {
            // A listener set here must be a FlowArrowMeasureListener, or this cast throws.
            FlowArrowMeasureListener listener = (FlowArrowMeasureListener) measureDoneListener;
            // The arrow is hidden once all children fit on one row; nothing here makes it visible
            // again.
            if (listener.arrowView.getVisibility() != View.GONE && singleLine) {
                listener.arrowView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        lines.clear();
        lineHeights.clear();
        int width = getMeasuredWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            if (lineWidth + childWidth + layoutParams.leftMargin + layoutParams.rightMargin <= width) {
                lineViews.add(child);
                lineWidth += childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
                lineHeight = Math.max(lineHeight, childHeight + layoutParams.topMargin + layoutParams.bottomMargin);
            } else {
                // A child that does not fit closes the current row and starts a new one with
                // itself.
                lineWidth = 0;
                lineHeights.add(lineHeight);
                lines.add(lineViews);
                lineViews = new ArrayList<>();
                lineWidth += childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
                lineHeight = childHeight + layoutParams.topMargin + layoutParams.bottomMargin;
                lineViews.add(child);
            }
            // The last child closes the open row, so the final row is always stored.
            if (i == childCount - 1) {
                lineHeights.add(lineHeight);
                lines.add(lineViews);
            }
        }
        // Children are placed from this view's own origin, without padding. Each row's top is the
        // sum of the earlier row heights, and each child is inset by its left and top margins.
        int left = 0;
        int top = 0;

        for (int i = 0; i < lines.size(); i++) {
            List<View> views = lines.get(i);
            left = 0;
            for (int j = 0; j < views.size(); j++) {
                View view = views.get(j);
                MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
                int lc = left + layoutParams.leftMargin;
                int tc = top + layoutParams.topMargin;
                int rc = lc + view.getMeasuredWidth();
                int bc = tc + view.getMeasuredHeight();
                left += layoutParams.leftMargin + layoutParams.rightMargin + view.getMeasuredWidth();
                view.layout(lc, tc, rc, bc);
            }
            top += lineHeights.get(i);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Same effect as setSingleLineDisplay: true collapses the view to its first row on the next
     * measure.
     */
    public void setFirstLineVisiable(boolean visible) {
        this.singleLine = visible;
        requestLayout();
    }

    public void setOnMeasureDoneListener(OnMeasureDoneListener listener) {
        this.measureDoneListener = listener;
    }

    public void setSingleLineDisplay(boolean visible) {
        this.singleLine = visible;
        requestLayout();
    }

    /**
     * Has no methods; onMeasure expects any instance to be a FlowArrowMeasureListener.
     */
    public interface OnMeasureDoneListener {

    }


}
