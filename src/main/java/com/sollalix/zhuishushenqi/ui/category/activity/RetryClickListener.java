/*
 * Retry button handler for the category detail list: a click puts the activity into its loading
 * state and asks the presenter to load again using the activity's current gender and title, inside
 * the click instrumentation hooks.
 */
package com.sollalix.zhuishushenqi.ui.category.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class RetryClickListener implements View.OnClickListener {

    final CategoryCatDetailListActivity activity;

    RetryClickListener(CategoryCatDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The loading view replaces the error view before the request starts.
        activity.onPageLoaded(4);
        activity.mPresenter.loadData(activity.gender, activity.title);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

}
