/*
 * Click handler that PostCommentItemView attaches to the popup's text_item1. It dismisses the
 * owner's popup and, when a listener and comment are both present, forwards the comment id to
 * onMenuItem3.
 */
package com.android.zhuishushenqi.module.bookhelp.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class PopupSecondActionListener implements View.OnClickListener {
    final PostCommentItemView owner;

    PopupSecondActionListener(PostCommentItemView owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        owner.popupWindow.dismiss();
        if (owner.listener != null) {
            if (owner.comment != null) {
                // This second menu item is paired with onMenuItem3, while the third item's handler
                // calls onMenuItem2.
                owner.listener.onMenuItem3(owner.comment.get_id());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
