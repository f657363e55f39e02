/*
 * Handles a tap on one sort row. It passes the row's sort type to the owning popup's
 * SortTypeListener when one is set, then always dismisses the popup. The work is bracketed by the
 * NBS instrumentation enter and exit calls, with the Sensors click tracked just before the exit.
 */
package com.android.zhuishushenqi.module.localbook.popup;

import android.view.View;

import com.android.zhuishushenqi.module.localbook.rule.LocalBookRuleFactory$SortRuleItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class SortItemClickListener implements View.OnClickListener {
    final LocalBookRuleFactory$SortRuleItem item;
    final LocalBookSortPopup owner;

    SortItemClickListener(LocalBookSortPopup localBookSortPopup, LocalBookRuleFactory$SortRuleItem sortRuleItem) {
        this.owner = localBookSortPopup;
        this.item = sortRuleItem;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With no listener set, the tap only closes the popup.
        if (this.owner.listener != null) {
            this.owner.listener.onSortTypeSelected(this.item.getSortType());
        }
        this.owner.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
