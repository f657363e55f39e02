/*
 * Loads more comments from the footer of the answer detail screen. It shows the footer's spinner
 * and a loading message in the given status view, then asks the activity to load comments.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
class LoadingClickListener
  implements View.OnClickListener
{
  final NewBookHelpAnswerDetailActivity activity;
  final TextView statusView;

  LoadingClickListener(NewBookHelpAnswerDetailActivity activity, TextView statusView)
  {
    this.activity = activity;
    this.statusView = statusView;
  }
  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // The spinner and status text are shown before loadComments starts, so the footer shows
    // loading while the request runs.
    NBSActionInstrumentation.onClickEventEnter(v, this);    this.activity.loadingFooter.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
    this.statusView.setText("加载中...");
    // The activity is passed in explicitly because loadComments is static; false is passed through
    // unchanged.
    NewBookHelpAnswerDetailActivity.loadComments(this.activity, false);SensorsDataAutoTrackHelper.trackViewOnClick(v);NBSActionInstrumentation.onClickEventExit();
  }
}
