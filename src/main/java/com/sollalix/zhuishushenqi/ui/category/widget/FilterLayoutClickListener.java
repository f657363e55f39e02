/*
 * Forwards each click on its view to the toggleExpanded method of the CategoryDetailFilterLayout
 * given at construction. The call sits between the NBS enter and exit hooks, and the Sensors
 * view-click tracking runs after the toggle.
 */
package com.sollalix.zhuishushenqi.ui.category.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class FilterLayoutClickListener implements View.OnClickListener {
    final CategoryDetailFilterLayout filterLayout;

    FilterLayoutClickListener(CategoryDetailFilterLayout filterLayout) {
        this.filterLayout = filterLayout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The layout is fixed at construction, so one listener instance always acts on the same
        // layout.
        this.filterLayout.toggleExpanded();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
