/*
 * Handles a click on the report entry of a popup in the star video screen. It closes the popup
 * first. It then opens a report dialog that lists the options from the post_detail_report string
 * array and passes the picked option to a ReportItemListener tied to the same activity.
 */
package com.android.zhuishushenqi.module.community.starcircle.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.ReportDialogBuilder;
import com.zhuishushenqi.R;

@NBSInstrumented
class ReportClickListener implements View.OnClickListener {
    final StarVideoActivity activity;

    final PopupWindow popupWindow;

    ReportClickListener(StarVideoActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popupWindow = popup;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The enter and exit tracking calls bracket the whole handler, and the exit call must stay
        // last so that each enter has a matching exit.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        popupWindow.dismiss();
        StarVideoActivity host = activity;
        String[] reportItems = host.getResources().getStringArray(R.array.post_detail_report);
        // The activity serves as both the dialog's context and the owner of the item listener, so
        // the report is filed for whatever topic the activity holds when an option is picked.
        new ReportDialogBuilder(host, "举报", reportItems, -1, new ReportItemListener(host)).createDialog().show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
