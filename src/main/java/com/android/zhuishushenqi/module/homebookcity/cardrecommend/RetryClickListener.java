/*
 * Handles the error layout's retry button by switching the activity to its loading state and
 * sending the note request again with the saved note id.
 */
package com.android.zhuishushenqi.module.homebookcity.cardrecommend;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class RetryClickListener implements View.OnClickListener {

    final CardBookRecommendActivity activity;

    RetryClickListener(CardBookRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // State 0 shows the spinner until the presenter answers with 1, 2 or 3.
        activity.showState(0);
        activity.mPresenter.loadMoreBooks(activity.noteId);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
