/*
 * Click listener for the CommentInputPopup send button that forwards each click to
 * CommentInputPopup.sendComment. The call is bracketed by NBS action enter and exit, and Sensors
 * click tracking runs after it.
 */
package com.android.zhuishushenqi.module.community.starcircle.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class SendClickListener implements View.OnClickListener {
    final CommentInputPopup commentInputPopup;

    SendClickListener(CommentInputPopup commentInputPopup) {
        this.commentInputPopup = commentInputPopup;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Tracking below still runs when sendComment returns early or has dismissed the popup.
        CommentInputPopup.sendComment(this.commentInputPopup);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
