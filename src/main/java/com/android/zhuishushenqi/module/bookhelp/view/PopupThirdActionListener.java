/*
 * Click handler for the popup's text_item2, the item PostCommentItemView makes visible only under
 * its authorship or blocked-thread conditions. It dismisses the owner's popup and passes the
 * comment id to onMenuItem2.
 */
package com.android.zhuishushenqi.module.bookhelp.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class PopupThirdActionListener implements View.OnClickListener {
    final PostCommentItemView owner;

    PopupThirdActionListener(PostCommentItemView owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Any exception from dismissing or from the callback is caught and printed, so the
        // instrumentation calls below still run.
        try {
            owner.popupWindow.dismiss();
            if (owner.listener != null) {
                if (owner.comment != null) {
                    owner.listener.onMenuItem2(owner.comment.get_id());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
