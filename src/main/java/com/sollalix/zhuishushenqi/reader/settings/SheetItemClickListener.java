/*
 * Handles a click on one BottomSheet item: it closes the sheet, then passes the item's fixed value
 * to a SelectionCallback, all inside the click instrumentation hooks.
 */
package com.sollalix.zhuishushenqi.reader.settings;

import android.view.View;

import com.cocosw.bottomsheet.BottomSheet;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class SheetItemClickListener implements View.OnClickListener {
    final BottomSheet sheet;
    final SelectionCallback callback;
    final String value;

    SheetItemClickListener(BottomSheet sheetDialog, SelectionCallback callback, String value) {
        this.sheet = sheetDialog;
        this.callback = callback;
        this.value = value;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        BottomSheet target = this.sheet;
        // The sheet is dismissed before the callback runs. Either field may be null and is then
        // skipped on its own.
        if (target != null) {
            target.dismiss();
        }
        if (callback != null) {
            callback.onSelected(value);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
