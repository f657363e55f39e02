/*
 * Click handler that closes the BookCityChannelActivity it holds, with the same tracking entry and
 * exit calls that the other listeners use.
 */
package com.android.zhuishushenqi.module.homebookcity.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class ChannelBackClickListener implements View.OnClickListener {
    final BookCityChannelActivity activity;
    ChannelBackClickListener(BookCityChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Finishing happens between the enter and exit tracking calls, so the click is recorded as
        // one complete event.
        this.activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
