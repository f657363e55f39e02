/*
 * Click handler for the footer of the girl-topic list that loads more items. It makes the footer's
 * pb_loading progress bar visible, sets the status text to a loading message, then calls
 * GirlTopicActivity.loadData with false as its flag.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
class GirlTopicLoadingClickListener implements View.OnClickListener {
    final GirlTopicActivity activity;
    final TextView statusText;

    GirlTopicLoadingClickListener(GirlTopicActivity activity2, TextView textView) {
        this.activity=activity2;
        this.statusText=textView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The indicator is switched on before loadData runs, so the footer already shows progress
        // when loading begins.
        activity.footerView.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        statusText.setText("加载中...");
        GirlTopicActivity.loadData(activity, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
