/*
 * Wraps margin-aware children into left-aligned rows, and can show only its first row. onMeasure
 * measures each child, starts a new row when the next child would not fit the spec width, and
 * records the first row's height and whether every child fits on one row. It then sets its size
 * and reports fitsSingleLine to the OnMeasureDoneListener. onLayout splits the children into rows
 * again against the measured width, stores them in lines and lineHeights, and places the children
 * row by row. setSingleLineDisplay switches the measured height between the full height and the
 * first row's height.
 */
package com.sollalix.zhuishushenqi.ui.category.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterPopupWindowFlowLayout extends ViewGroup {

    /**
     * 是否只单行显示
     */
    private boolean singleLine;
    /**
     * 是否适合于单行显示
     */
    private boolean fitsSingleLine = true;
    /**
     * 第一行的高度
     */
    private int firstLineHeight;
    /**
     * 每行的项目
     */
    private List<List<View>> lines = new ArrayList<>();
    /**
     * 每行的高度
     */
    private List<Integer> lineHeights = new ArrayList<>();
    /**
     * It is called at the end of every onMeasure pass, so it can fire more than once for one
     * layout.
     */
    private OnMeasureDoneListener measureDoneListener;

    /**
     * 测量完成的回调
     */
    public interface OnMeasureDoneListener {
        /**
         * It receives fitsSingleLine, which says whether all children fit in one row, not the
         * current singleLine display setting.
         */
        void onMeasureDone(boolean singleLine);
    }

    public FilterPopupWindowFlowLayout(Context context) {
        this(context, null);
    }

    public FilterPopupWindowFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterPopupWindowFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children declared in XML get MarginLayoutParams here; onMeasure and onLayout cast each
        // child's params to that type.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Both row lists are rebuilt from scratch on every layout pass.
        lines.clear();
        lineHeights.clear();

        int count = getChildCount();
        // 每一个子view的布局
        int childWidth, childHeight;
        // 每一行的布局
        int lineWidth = 0, lineHeight = 0;
        // 当前行内的View
        List<View> lineViews = new ArrayList<>();
        // 当前行内的最大容纳宽度
        int capacityWidth = getMeasuredWidth();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();

            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();

            // A child that exactly fills the remaining width stays on the row. For example, with
            // capacity 300, lineWidth 200, a child 80 wide and margins of 10 and 10, the sum is
            // 300 and the child still fits.
            if (lineWidth + childWidth + layoutParams.leftMargin + layoutParams.rightMargin <= capacityWidth) {
                // 还能放得下
                lineViews.add(child);
                lineWidth += (childWidth + layoutParams.leftMargin + layoutParams.rightMargin);
                lineHeight = Math.max(lineHeight, childHeight + layoutParams.topMargin + layoutParams.bottomMargin);
            } else {
                // 已经无法容纳子项了....
                // 将之前的行放入列表并新开一行
                lineHeights.add(lineHeight);
                lines.add(lineViews);
                // 新的一行数据更新
                lineWidth = childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
                lineHeight = childHeight + layoutParams.topMargin + layoutParams.bottomMargin;
                lineViews = new ArrayList<>();
                lineViews.add(child);
            }

            // The last child closes whichever row it ended up in, whether it joined the current
            // row or started a new one.
            if (i == count - 1) {
                // 最后一行
                lineHeights.add(lineHeight);
                lines.add(lineViews);
            }
        }

        //布局起点位置
        int curTop = 0;

        //遍历行集合进行布局
        for (int i = 0; i < lines.size(); i++) {

            //当前行的所有View
            List<View> lineVs = lines.get(i);

            //当前行已经布局的左边位置
            int curLeft = 0;

            for (int j = 0; j < lineVs.size(); j++) {
                View view = lineVs.get(j);
                MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();

                //布局位置
                int left = curLeft + lp.leftMargin;
                // Each child is offset from the row top by its own top margin, so a shorter child
                // sits at the top of its row.
                int top = curTop + lp.topMargin;
                int right = left + view.getMeasuredWidth();
                int bottom = top + view.getMeasuredHeight();

                //当前行已经布局的左边位置增加
                curLeft = curLeft + view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;

                //进行子View进行布局
                view.layout(left, top, right, bottom);
            }

            //加上本行的高度
            curTop += lineHeights.get(i);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // realWidth holds the width mode, not a size. Below it decides whether an EXACTLY spec
        // width is used as is.
        int realWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth, childHeight;
        // 每一行的布局
        int lineWidth = 0;
        int lineHeight = 0;
        // 最后需要测量的高度和宽度
        int height = 0;
        int width = 0;
        int childCount = getChildCount();

        boolean first = true;
        // This is reset on every pass so a previous wrap does not carry over.
        fitsSingleLine = true;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // measureChild accounts for this layout's padding but not the child's margins, so
            // margins are added by hand in the row arithmetic below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();

            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            int leftMargin = layoutParams.leftMargin;
            int rightMargin = layoutParams.rightMargin;
            // This uses a strict comparison. For example, with specWidth 300, lineWidth 200, a
            // child 80 wide and 10 plus 10 margins, the sum is 300, so the child wraps to a new
            // row.
            if (lineWidth + childWidth + leftMargin + rightMargin < specWidth) {
                // 还能放得下
                lineWidth = AppUtils.sumInts(childWidth, leftMargin, rightMargin, lineWidth);
                lineHeight = Math.max(lineHeight, childHeight + layoutParams.topMargin + layoutParams.bottomMargin);
            } else {
                // 已经无法容纳子项了....
                fitsSingleLine = false;
                // firstLineHeight is taken at the first wrap, from the row that has just closed.
                if (first) {
                    firstLineHeight = lineHeight;
                    first = false;
                }
                // 将之前的行计入并新开一行
                width = Math.max(lineWidth, width);
                height += lineHeight;
                // 新的一行数据更新
                lineWidth = childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
                lineHeight = childHeight + layoutParams.topMargin + layoutParams.bottomMargin;
            }

            // The last child adds the final row's height and width, since no later wrap will do
            // so.
            if (i == childCount - 1) {
                // 最后一行
                height += lineHeight;
                width = Math.max(lineWidth, width);
            }
        }

        // When nothing wrapped, the single row's height becomes firstLineHeight. With no children
        // the loop never runs, so both values are 0.
        if (fitsSingleLine) {
            firstLineHeight = height;
        }
        if (singleLine) {
            // In single-line mode the height is always firstLineHeight, whatever the height spec.
            // The width is the spec size only when its mode is EXACTLY; otherwise it is the widest
            // row.
            setMeasuredDimension(realWidth == MeasureSpec.EXACTLY ? specWidth : width, firstLineHeight);
        } else {
            // Otherwise the height is the spec size when its mode is EXACTLY, or else the sum of
            // all row heights.
            setMeasuredDimension(realWidth == MeasureSpec.EXACTLY ? specWidth : width, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? specHeight : height);
        }

        if (measureDoneListener != null) {
            measureDoneListener.onMeasureDone(fitsSingleLine);
        }
    }

    public void setOnMeasureDoneListener(OnMeasureDoneListener measureDoneListener) {
        this.measureDoneListener = measureDoneListener;
    }

    public void setSingleLineDisplay(boolean singleLine) {
        this.singleLine = singleLine;
        // requestLayout starts a new measure pass, so the measured height switches between
        // firstLineHeight and the full height.
        requestLayout();
    }
}
