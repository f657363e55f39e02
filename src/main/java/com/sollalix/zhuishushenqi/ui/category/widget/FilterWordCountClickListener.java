/*
 * Click handler for one filter option. It reports the option's list and index to a
 * FilterSelectListener, then has SystemUtils.AppUtils.updateFilterViews refresh the option views
 * using the category flag. Both steps use values fixed at construction, so each option view needs
 * its own instance.
 */
package com.sollalix.zhuishushenqi.ui.category.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.category.listener.FilterSelectListener;

import java.util.List;

@NBSInstrumented
class FilterWordCountClickListener implements View.OnClickListener {
    final FilterSelectListener listener;
    final List items;
    final int position;
    final boolean isWordCountCategory;
    final List viewList;

    FilterWordCountClickListener(CategoryDetailFilterWordCountLayout filterWordCountLayout,
                                 FilterSelectListener listener, List items, int position, boolean isWordCountCategory, List viewList) {
        this.listener = listener;
        this.items = items;
        this.position = position;
        this.isWordCountCategory = isWordCountCategory;
        this.viewList = viewList;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A null listener only skips the callback; the view update below still runs.
        if(this.listener != null) {
            this.listener.onFilterSelected(this.items, this.position);
        }

        // Runs after the callback, so the listener is notified before the option views change.
        SystemUtils.AppUtils.updateFilterViews(this.isWordCountCategory, this.items, this.viewList);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
