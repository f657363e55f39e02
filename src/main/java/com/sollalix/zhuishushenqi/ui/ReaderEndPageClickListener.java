/*
 * Opens the menu popup on the reader's end page by passing the activity held in the marker to
 * ReaderSlideEndPageActivity.showMenuPopup.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class ReaderEndPageClickListener implements View.OnClickListener {
    final BaseActivity.ActivityMarker listener;

    /**
     * The BaseActivity argument is not stored; the marker must be a SlideEndPageListener, since
     * onClick casts it to read its activity field.
     */
    ReaderEndPageClickListener(BaseActivity baseActivity, BaseActivity.ActivityMarker activityMarker) {
        listener = activityMarker;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ReaderSlideEndPageActivity.showMenuPopup(((SlideEndPageListener) listener).activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
