/*
 * Forwards a table-of-contents row click to the adapter's item listener, passing the dialog and
 * the chapter index. The row position is converted first when the list is sorted in reverse. With
 * no item listener, the click is only tracked.
 */
package com.sollalix.zhuishushenqi.reader.chaptercomment;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;

@NBSInstrumented
class TocItemClickListener implements View.OnClickListener {
    final ReaderTocAdapter adapter;
    final int position;

    TocItemClickListener(ReaderTocAdapter aThis, int position) {
        this.adapter = aThis;
        this.position = position;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (adapter.itemClickListener != null) {
            int pos = position;
            Dialog tocDialog = adapter.tocDialog.getDialog();
            // The sort setting is read at click time; with 100 chapters, row 0 becomes index 99.
            if (ReaderSettingsController.isTocSortDown()) {
                // 倒序目录时换算为实际章节序号
                pos = ReaderManager.getInstance().getChapterCount() - 1 - position;
            }
            // The chapter index travels in the listener's which argument.
            adapter.itemClickListener.onClick(tocDialog, pos);
        }
        // 神策SDK自动埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

}
