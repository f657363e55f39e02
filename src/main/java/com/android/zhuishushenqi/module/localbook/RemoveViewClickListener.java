/*
 * Click handler that detaches one child view from a parent view; the activity argument is accepted
 * but not kept.
 */
package com.android.zhuishushenqi.module.localbook;

import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class RemoveViewClickListener implements View.OnClickListener {

    final View childView;
    final View parentView;

    RemoveViewClickListener(LocalBookActivity activity, View parentView, View childView) {
        this.parentView = parentView;
        this.childView = childView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        try {
            // A null parent does nothing; a parent that is not a ViewGroup throws
            // ClassCastException, which is caught and printed like any other failure, so tracking
            // still runs.
            if (parentView != null) {
                ((ViewGroup) parentView).removeView(childView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
