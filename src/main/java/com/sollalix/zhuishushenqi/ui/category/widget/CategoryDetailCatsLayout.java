/*
 * Shows filter conditions as tappable text items in a flow layout that is held to two rows until
 * the user expands it. setFilterConditions rebuilds the items. Each item's click reports the
 * item's index to the listener and then restyles every item through the shared itemViews list.
 * toggleExpanded flips the expanded flag, swaps the toggle label and arrow icon, and changes the
 * flow layout's row count. onMeasure shows the expand/collapse control only when the flow layout
 * reports more than two rows, so the control's visibility follows each measure pass.
 */
package com.sollalix.zhuishushenqi.ui.category.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.jzvd.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.category.FilterCondition;
import com.sollalix.zhuishushenqi.ui.category.listener.FilterSelectListener;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类详情页：分类部分
 */
public class CategoryDetailCatsLayout extends FrameLayout {

    private SpecifiedFlowLayout flowLayout;
    /**
     * Holds the current item views in condition order. Clicks from this call refresh all of them
     * through updateFilterViews, and each later setFilterConditions call clears and refills this
     * same list object.
     */
    private List<TextView> itemViews;
    private TextView changeText;
    private RelativeLayout changeContainer;

    /**
     * Starts false, which matches the two-row count set in initView; toggleExpanded keeps this
     * flag, the label and the row count in step.
     */
    private boolean expanded;

    public CategoryDetailCatsLayout(Context context) {
        super(context);
        initView(context);
    }

    public CategoryDetailCatsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CategoryDetailCatsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    // 展开/收起
    private void toggleExpanded() {
        // The flag is flipped first, so the branch below applies the new state.
        expanded = !expanded;
        // 改变控件
        if (expanded) {
            // 展开
            changeText.setText("\u6536\u8d77");
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_small_arrow_up_red);
            // setCompoundDrawables draws a drawable within its bounds, so they are set here to the
            // icon's minimum size before it is placed to the right of the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            changeText.setCompoundDrawables(null, null, drawable, null);
            // Integer.MAX_VALUE replaces the collapsed value of 2 as the displayed row count.
            flowLayout.setDisplayRowCount(Integer.MAX_VALUE);
        } else {
            // 收起
            changeText.setText("\u5c55\u5f00");
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_small_arrow_down_red);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            changeText.setCompoundDrawables(null, null, drawable, null);

            flowLayout.setDisplayRowCount(2);
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.category_detail_cats_layout, this);
        flowLayout = (SpecifiedFlowLayout) findViewById(R.id.specified_flow_layout);
        // The collapsed row count is applied at creation, matching expanded starting false.
        flowLayout.setDisplayRowCount(2);

        changeText = (TextView) findViewById(R.id.tv_change);
        changeContainer = (RelativeLayout) findViewById(R.id.rl_change_container);

        // 展开(收起)
        changeContainer.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                toggleExpanded();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 设置展开状态
     */
    public void setExpanded(boolean expand) {
        // Toggling only on a real change means a repeated setExpanded(true) leaves the layout
        // expanded instead of flipping it back.
        boolean expandChanged = (expand != expanded);
        if (expandChanged) {
            toggleExpanded();
        }

    }

    public void setFilterConditions(final List<FilterCondition> conditions, final FilterSelectListener listener) {
        // When Utils.isEmpty returns true, the whole layout is hidden and the earlier items are left in
        // place.
        if (Utils.isEmpty(conditions)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        // The list is created on first use and reused after that.
        if (itemViews == null) {
            itemViews = new ArrayList<>();
        } else {
            itemViews.clear();
        }

        // Old items are removed first, so repeated calls replace the items rather than append to
        // them.
        this.flowLayout.removeAllViews();
        final int count = conditions.size();
        for (int i = 0; i < count; i++) {
            final FilterCondition fc = conditions.get(i);
            TextView v = AppUtils.createFilterTextView(getContext(), false, fc);
            // c is a final copy of the loop index for the click handler; the listener receives it
            // as the position of the tapped condition in conditions.
            final int c = i;

            itemViews.add(v);
            this.flowLayout.addView(v);

            v.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener != null) {
                        // The listener runs before updateFilterViews, so the restyle reads the
                        // conditions after the listener has handled the tap.
                        listener.onFilterSelected(conditions, c);
                    }
                    // 改变item的状态
                    AppUtils.updateFilterViews(false, conditions, itemViews);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This runs after super.onMeasure, so the flow layout has been measured and getRowCount
        // reflects the current width; with two rows or fewer the control is hidden, because the
        // collapsed count of 2 would hide nothing.
        int rowCount = flowLayout.getRowCount();
        if (rowCount > 2) {
            changeContainer.setVisibility(View.VISIBLE);
        } else {
            changeContainer.setVisibility(View.GONE);
        }
    }
}
