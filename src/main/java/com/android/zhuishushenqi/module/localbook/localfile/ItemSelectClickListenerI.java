/*
 * Click handler whose only work is passing its stored FileNode to the adapter listener's
 * onFileAction; any state changes happen in that listener.
 */
package com.android.zhuishushenqi.module.localbook.localfile;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class ItemSelectClickListenerI implements View.OnClickListener {

    final LocalFileAdapter adapter;
    final FileNode item;

    /**
     * A null adapter fails only at click time, when its listener field is read.
     */
    ItemSelectClickListenerI(LocalFileAdapter adapter, FileNode item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        adapter.listener.onFileAction(item);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
