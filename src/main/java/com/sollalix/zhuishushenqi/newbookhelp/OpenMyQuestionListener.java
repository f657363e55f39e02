/*
 * Opens the detail screen of the question an answer belongs to, then reports that the question was
 * opened. The intent carries a fixed source id "70" and a fixed path, while the report uses the
 * answer screen's own sourcePositionId, so the two values can differ.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.bookhelp.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.AppConstants;

@NBSInstrumented
class OpenMyQuestionListener
  implements View.OnClickListener
{
  final NewBookHelpAnswerDetailActivity activity;
  final NewbookHelpAnswerDetail.AnswerBean answer;

  OpenMyQuestionListener(NewBookHelpAnswerDetailActivity activity, NewbookHelpAnswerDetail.AnswerBean answer)
  {
    this.activity = activity;
    this.answer = answer;
  }
  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);    Intent intent = new Intent(this.activity, NewBookHelpQuestionDetailActivity.class);
    // These are fixed values, not the activity's sourcePositionId, so every question opened from
    // here carries the same source.
    intent.putExtra("extra_post_source_position_id", "70");
    intent.putExtra("extra_post_source_direct_path", "我的$_$书荒提问");
    intent.putExtra("questionId", this.answer.getQuestionId());
    this.activity.startActivity(intent);
    // startActivity only queues the launch, so this report is sent whether or not the new screen
    // has started yet; "-1" is passed as given.
    com.ss.android.socialbase.appdownloader.CommunityHelper.reportQuestionOpened(this.answer.getQuestionId(), "-1", this.activity.sourcePositionId);
    int i = AppConstants.flag;SensorsDataAutoTrackHelper.trackViewOnClick(v);NBSActionInstrumentation.onClickEventExit();
  }
}
