package com.android.zhuishushenqi.web.toolbar;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.baseweb.ZssqWebData;

/**
 * The "finish" button of a page opened from an advert: closes the page at once, whatever its
 * history.
 */
class WebExitClickListener implements View.OnClickListener {
    final WebToolbarController controller;
    final ZssqWebData webData;
    final Activity activity;

    WebExitClickListener(WebToolbarController controller, ZssqWebData webData, Activity activity) {
        this.controller = controller;
        this.webData = webData;
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
