/*
 * Shows sort options as tappable text items in a flow layout inflated from its own layout
 * resource. setSortConditions replaces the items with one per condition. Each click reports the
 * tapped index to the listener and then restyles all current items through the shared itemViews
 * list, using the same false flag that created them.
 */
package com.sollalix.zhuishushenqi.ui.category.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

public class CategoryDetailSortLayout extends FrameLayout {

    private SpecifiedFlowLayout flowLayout;

    /**
     * Holds the current item views in condition order. Clicks from this call refresh all of them
     * through updateFilterViews, and each later setSortConditions call clears and refills this
     * same list object.
     */
    private List<TextView> itemViews;

    public CategoryDetailSortLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CategoryDetailSortLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CategoryDetailSortLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.category_detail_sort_layout, this);
        flowLayout = (SpecifiedFlowLayout) findViewById(R.id.specified_flow_layout);
    }

    public void setSortConditions(final List<FilterCondition> conditions, final FilterSelectListener listener) {
        // When Utils.isEmpty returns true, the earlier items stay as they were.
        if (Utils.isEmpty(conditions)) {
            return;
        }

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
            // c is a final copy of the loop index for the click handler, and the listener receives
            // it as the position of the tapped condition.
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
}
