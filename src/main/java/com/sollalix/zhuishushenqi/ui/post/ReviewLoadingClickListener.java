/*
 * Footer click for loading more reviews: it shows the footer's progress bar, switches the given
 * label to a loading message, then asks the review screen to load the next page.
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
class ReviewLoadingClickListener implements View.OnClickListener {
    final ReviewActivity activity;
    final TextView loadingText;

    ReviewLoadingClickListener(ReviewActivity reviewactivity, TextView textview) {
        super();
        activity = reviewactivity;
        loadingText = textview;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The progress bar is looked up in the activity's footer view on each click instead of
        // being held by the listener.
        activity.footerView.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        loadingText.setText("加载中...");
        // The UI changes come first, so the loading state is already set when loadMore runs.
        ReviewActivity.loadMore(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
