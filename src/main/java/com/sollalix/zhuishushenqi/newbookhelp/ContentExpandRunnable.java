/*
 * Collapses a long question description to four lines and lets a tap toggle it between collapsed
 * and fully expanded. It reads the description's line count, so it gives a meaningful answer only
 * once the text has been laid out. The expanded state is kept in the activity's isPending flag,
 * and the arrow view shows only while collapsed.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ContentExpandRunnable implements Runnable {

    final NewBookHelpQuestionDetailActivity activity;

    ContentExpandRunnable(NewBookHelpQuestionDetailActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void run() {
        // Text of four lines or fewer is never clamped and gets no toggle; only the arrow is
        // hidden.
        if(activity.descBar.getLineCount() > 4) {
            activity.descBar.setMaxLines(4);
            activity.descArrowBar.setVisibility(View.VISIBLE);
            activity.descBar.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // isPending true means the text is currently expanded, so this tap collapses
                    // it back to four lines.
                    if(activity.isPending) {
                        activity.descBar.setMaxLines(4);
                        activity.descArrowBar.setVisibility(View.VISIBLE);
                        activity.isPending = false;
                    } else {
                        activity.descArrowBar.setVisibility(View.GONE);
                        // Integer.MAX_VALUE as the line limit means the text is effectively
                        // unlimited.
                        activity.descBar.setMaxLines(0x7fffffff);
                        activity.isPending = true;
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        } else {
            activity.descArrowBar.setVisibility(View.GONE);
        }
    }
}
