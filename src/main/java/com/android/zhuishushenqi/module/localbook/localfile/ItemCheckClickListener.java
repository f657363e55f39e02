/*
 * Toggles one FileNode's checked flag, mirrors it in the adapter's fileNodes list, redraws the
 * stored row position and then reports the node to the adapter's listener.
 */
package com.android.zhuishushenqi.module.localbook.localfile;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class ItemCheckClickListener implements View.OnClickListener {

    final LocalFileAdapter adapter;
    final FileNode item;
    final int position;

    ItemCheckClickListener(LocalFileAdapter adapter, FileNode item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        item.setChecked(!item.isChecked());

        // The contains checks prevent duplicates: a first tap adds the node once, and a second tap
        // unchecks it and removes it, which restores the list.
        if (item.isChecked()) {
            if (!adapter.fileNodes.contains(item)) {
                adapter.fileNodes.add(item);
            }
        } else {
            if (adapter.fileNodes.contains(item)) {
                adapter.fileNodes.remove(item);
            }
        }
        adapter.notifyItemChanged(position);
        // This runs after the list update, so a listener that reads the selection sees the toggled
        // state.
        adapter.listener.onFileAction(item);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
