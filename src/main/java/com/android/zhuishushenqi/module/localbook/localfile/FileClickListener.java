/*
 * Click handler for one row of the local file list. It keeps the adapter and node captured when
 * the row was bound, and on click passes them with the view's context to
 * LocalFileAdapter.handleItemClick. That call sits between the network-monitoring enter and exit
 * calls, and the analytics click is tracked just before exit.
 */
package com.android.zhuishushenqi.module.localbook.localfile;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class FileClickListener implements View.OnClickListener {
    /**
     * Captured at bind time, so a click acts on the node this row showed when it was bound.
     */
    final LocalFileAdapter adapter;
    final FileNode fileNode;

    FileClickListener(LocalFileAdapter owner, FileNode fileNode) {
        this.adapter = owner;
        this.fileNode = fileNode;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalFileAdapter.handleItemClick(this.adapter, view.getContext(), this.fileNode);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
