/*
 * Expands or collapses a collapsible filter group. Each tap flips the flow layout between
 * single-line and full display and swaps the arrow icon to match: up when the group is expanded,
 * down when it is collapsed.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
class FilterToggleClickListener implements View.OnClickListener {
    final ImageView arrowView;
    final SearchResultFlowLayout flowLayout;

    FilterToggleClickListener(SearchFilterPopupWindow searchFilterPopupWindow, SearchResultFlowLayout searchResultFlowLayout, ImageView imageView) {
        this.flowLayout = searchResultFlowLayout;
        this.arrowView = imageView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The state is read from the layout itself, so the toggle stays in step with the
        // single-line display that addFilterGroup sets when it creates the group.
        if (this.flowLayout.isSingleLine()) {
            this.flowLayout.setSingleLineDisplay(false);
            this.arrowView.setImageResource(R.drawable.ic_search_filter_up);
        } else {
            this.flowLayout.setSingleLineDisplay(true);
            this.arrowView.setImageResource(R.drawable.ic_search_filter_down);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
