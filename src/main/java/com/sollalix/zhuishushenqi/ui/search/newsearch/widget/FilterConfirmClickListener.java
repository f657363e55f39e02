/*
 * Confirm-button handler for the filter popup. When the popup's selection map is non-empty and a
 * confirm listener is set, it dismisses the popup and passes the button view and the whole map to
 * that listener. Otherwise the tap does nothing beyond instrumentation.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class FilterConfirmClickListener implements View.OnClickListener {
    final SearchFilterPopupWindow popup;

    FilterConfirmClickListener(SearchFilterPopupWindow searchFilterPopupWindow) {
        this.popup = searchFilterPopupWindow;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // size() counts groups added by addFilterGroup, not selected options, so a single group
        // with nothing selected still passes this check.
        if (this.popup.selectedConditions == null || this.popup.selectedConditions.size() == 0) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
        } else if (this.popup.confirmListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
        } else {
            // The popup is dismissed before the listener runs, so the listener always sees it
            // already closed.
            this.popup.dismiss();
            this.popup.confirmListener.onConfirm(view, this.popup.selectedConditions);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
