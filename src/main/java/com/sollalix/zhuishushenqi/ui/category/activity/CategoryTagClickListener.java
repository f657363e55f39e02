/*
 * Restarts loading on the tag list page by setting the page state to 4 through onPageLoaded and
 * then asking the presenter to reload. The two analytics agents' enter, track and exit hooks wrap
 * these calls.
 */
package com.sollalix.zhuishushenqi.ui.category.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class CategoryTagClickListener implements View.OnClickListener {
    final CategoryTagDetailListActivity activity;

    CategoryTagClickListener(CategoryTagDetailListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter and exit calls bracket the whole handler, so any new work belongs between
        // them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onPageLoaded(4);
        activity.mPresenter.reload();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
