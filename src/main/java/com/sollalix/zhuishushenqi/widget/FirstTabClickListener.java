/*
 * Handles a tap on a post header popup item. It closes that popup and passes option index 0 to the
 * post activity, with analytics enter, exit and click tracking around the work.
 */
package com.sollalix.zhuishushenqi.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.post.AbsPostActivity;

/**
 * Popup item that closes the header popup and selects the first option.
 */
@NBSInstrumented
class FirstTabClickListener implements View.OnClickListener {
    final PostHeader header;
    final AbsPostActivity activity;

    FirstTabClickListener(PostHeader header, AbsPostActivity activity) {
        this.header = header;
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Nothing here catches exceptions, so a failure in dismiss or onOptionSelected skips the
        // tracking and exit calls after it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        header.popupWindow.dismiss();
        // The popup closes before the option runs.
        activity.onOptionSelected(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
