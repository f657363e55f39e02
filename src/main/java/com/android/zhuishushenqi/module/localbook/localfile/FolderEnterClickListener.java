/*
 * Click handler that passes the tapped view's context, the owning adapter and one FileNode to the
 * static LocalFileAdapter.handleItemClick, with instrumentation calls placed around the handoff.
 */
package com.android.zhuishushenqi.module.localbook.localfile;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class FolderEnterClickListener implements View.OnClickListener {

    /**
     * Both fields are final and set only in the constructor, so each listener stays tied to one
     * node; a row that shows another node needs a new listener.
     */
    final LocalFileAdapter adapter;
    final FileNode item;

    FolderEnterClickListener(LocalFileAdapter adapter, FileNode item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalFileAdapter.handleItemClick(adapter, v.getContext(), item);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
