/*
 * Opens the profile screen of an answer's author when the author view is clicked, taking the host
 * activity and the current question from the adapter it was built with.
 */
package com.android.zhuishushenqi.module.bookhelp.adapter;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpAnswers;

@NBSInstrumented
class AnswerAuthorClickListener implements View.OnClickListener {
  final AnswerListAdapter adapter;
  final NewBookHelpAnswers.AnswersBean.AuthorBean author;

  AnswerAuthorClickListener(AnswerListAdapter adapter, NewBookHelpAnswers.AnswersBean.AuthorBean author) {
    this.adapter = adapter;
    this.author = author;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    // The enter and exit instrumentation calls wrap all the work, so they must stay first and last
    // in the handler.
    NBSActionInstrumentation.onClickEventEnter(view, this);
    // The intent is built from the adapter's activity and the author's id, then tagged with the
    // question's position id as the source position before launch.
    Intent intent = PersonalMesActivity.createIntent(adapter.activity, author.get_id());
    intent.putExtra("extra_post_source_position_id", adapter.question.getPositionId());
    adapter.activity.startActivity(intent);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
