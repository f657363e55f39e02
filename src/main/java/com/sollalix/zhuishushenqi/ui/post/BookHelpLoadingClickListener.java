/*
 * Footer click handler for BookHelpActivity: it shows the footer's progress bar, changes the
 * footer text to a loading message and asks the activity to reload its data.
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
class BookHelpLoadingClickListener implements View.OnClickListener {

  final TextView loadingText;
  final BookHelpActivity activity;

  BookHelpLoadingClickListener(BookHelpActivity activity, TextView loadingText) {
    this.activity = activity;
    this.loadingText = loadingText;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Instrumentation enter and exit calls bracket the work, so new statements belong between
    // them.
    NBSActionInstrumentation.onClickEventEnter(v, this);
    activity.footerView.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
    loadingText.setText("加载中...");
    BookHelpActivity.reloadData(activity);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }
}
