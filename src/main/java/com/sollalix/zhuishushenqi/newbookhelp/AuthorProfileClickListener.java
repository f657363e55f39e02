/*
 * Opens the profile screen of an answer's author from an answer detail screen and tags the intent
 * with that activity's source position id.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.model.bookhelp.NewbookHelpAnswerDetail;

@NBSInstrumented
class AuthorProfileClickListener
  implements View.OnClickListener
{
  final NewBookHelpAnswerDetailActivity activity;
  final NewbookHelpAnswerDetail.AnswerBean answer;

  AuthorProfileClickListener(NewBookHelpAnswerDetailActivity activity, NewbookHelpAnswerDetail.AnswerBean answer)
  {
    this.activity = activity;
    this.answer = answer;
  }
  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    // A missing author gives an empty user id instead of a null dereference, so the profile screen
    // still opens, with "" as its id.
    NBSActionInstrumentation.onClickEventEnter(view, this);    Intent intent = PersonalMesActivity.createIntent(this.activity, this.answer
      .getAuthor() == null ? "" : this.answer.getAuthor().get_id());
    intent.putExtra("extra_post_source_position_id", this.activity.sourcePositionId);
    this.activity.startActivity(intent);SensorsDataAutoTrackHelper.trackViewOnClick(view);NBSActionInstrumentation.onClickEventExit();
  }
}
