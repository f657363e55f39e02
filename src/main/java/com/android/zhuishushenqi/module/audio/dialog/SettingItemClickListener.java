/*
 * Forwards a click on a settings row, with that row's SettingItem, to whatever
 * OnSettingItemClickListener the adapter holds at that moment, and reports the click to the two
 * analytics libraries.
 */
package com.android.zhuishushenqi.module.audio.dialog;

import android.view.View;

import com.android.zhuishushenqi.module.audio.model.SettingItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class SettingItemClickListener implements View.OnClickListener {

    final SettingDialogView.SettingAdapter adapter;
    final SettingItem item;

    SettingItemClickListener(SettingDialogView.SettingAdapter adapter, SettingItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter and exit calls bracket both the callback and the tracking call, so they are
        // measured as one click event.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A missing listener is skipped, but the click is still tracked.
        if (null != adapter.listener) {
            adapter.listener.onItemClick(item);
        }
        // auto track
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
