/*
 * Opens the book-help search screen from the question detail screen and forwards the activity's
 * source position id and path as extras, so the search screen receives the same origin values.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;

@NBSInstrumented
class SearchClickListener
  implements View.OnClickListener
{
  final NewBookHelpQuestionDetailActivity activity;

  SearchClickListener(NewBookHelpQuestionDetailActivity activity)
  {
    this.activity = activity;
  }
  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);    Intent intent = new Intent(this.activity, NewBookHelpSearchActivity.class);
    // Both values are read when the tap happens; a null value is passed on as a null extra.
    String sourcePositionId = this.activity.sourcePositionId;
    String sourcePath = this.activity.sourcePath;
    intent.putExtra("extra_post_source_position_id", sourcePositionId);
    intent.putExtra("extra_post_source_direct_path", sourcePath);
    this.activity.startActivity(intent);
    int i = AppConstants.flag;SensorsDataAutoTrackHelper.trackViewOnClick(v);NBSActionInstrumentation.onClickEventExit();
  }
}
