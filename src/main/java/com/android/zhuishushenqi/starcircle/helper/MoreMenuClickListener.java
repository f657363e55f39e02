/*
 * Click handler for the more-menu popup built in StarCircleHelper.showMoreMenu. It closes the
 * popup, then opens the report dialog for the topic. Analytics hooks wrap the work on both sides.
 */
package com.android.zhuishushenqi.starcircle.helper;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class MoreMenuClickListener implements View.OnClickListener {

    final PopupWindow window;
    final Activity activity;
    final String topicId;


    MoreMenuClickListener(final PopupWindow window, final Activity activity, final String topicId) {
        this.window = window;
        this.activity = activity;
        this.topicId = topicId;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // This enter call is paired with the exit call at the end of the method, so the two
        // bracket all work done in between.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup is dismissed first, so it does not stay on screen over the dialog that opens
        // next.
        window.dismiss();
        StarCircleHelper.showCommentReportDialog(activity, topicId);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

}
