/*
 * Applies the featured-only filter chosen in the popup menu. It closes the popup, then sets the
 * activity's featuredOnly flag, filter label and filter type. Last, it starts a refresh so the
 * list reloads with those settings.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class FeaturedFilterListener implements View.OnClickListener {

	final BookHelpListActivity activity;
	final PopupWindow popupWindow;

	FeaturedFilterListener(BookHelpListActivity activity, PopupWindow window) {
        this.activity = activity;
        this.popupWindow = window;
    }

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		popupWindow.dismiss();
		activity.featuredOnly = true;
		activity.filterLabel.setText("精品");
		activity.filterType = "all";
		// All state is set before the refresh starts, so the reload reads the updated flag and
		// type.
		activity.refreshListView.setRefreshing();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}
}
