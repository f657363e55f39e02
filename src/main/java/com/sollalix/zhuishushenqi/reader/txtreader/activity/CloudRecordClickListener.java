/*
 * Click handler for a bottom sheet that offers a cloud reading record. It closes the sheet, then
 * moves the reader to the record's book order.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.activity;

import android.view.View;

import com.android.zhuishushenqi.model.db.dbmodel.CloudReadRecord;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class CloudRecordClickListener  implements View.OnClickListener {
    final ReaderNewActivity activity;
    final com.cocosw.bottomsheet.BottomSheet dialog;
    final CloudReadRecord record;

    CloudRecordClickListener(ReaderNewActivity activity, com.cocosw.bottomsheet.BottomSheet dialog, CloudReadRecord record) {
        this.activity = activity;
        this.dialog = dialog;
        this.record = record;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
       
        NBSActionInstrumentation.onClickEventEnter(view,this);
        // The sheet is dismissed first, so it is closed before the chapter load starts.
        dialog.dismiss();
        // The record's book order is used as the chapter index for both loadChapter and
        // preloadVideo. The activity's current chapter and true are passed along unchanged.
        int i = record.getBookOrder();
        this.activity.loadChapter(i, this.activity.currentChapter, true);
        this.activity.preloadVideo(i);
        // Tracking and the exit call close the enter call made at the start of onClick.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
        
    }
}
