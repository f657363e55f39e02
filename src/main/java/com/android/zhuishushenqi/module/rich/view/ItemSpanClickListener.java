/*
 * Forwards a click on a book help item view to that view's text click listener, if one is set,
 * between the instrumentation enter and exit calls.
 */
package com.android.zhuishushenqi.module.rich.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class ItemSpanClickListener implements View.OnClickListener {
    final BookHelpItemSpanView itemView;

    ItemSpanClickListener(BookHelpItemSpanView itemView) {
        this.itemView = itemView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read from the item view at click time, so one set or cleared after
        // construction takes effect; with none set the click is only tracked.
        if (this.itemView.onTextClickListener != null) {
            this.itemView.onTextClickListener.onTextClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
