/*
 * Opens an answer's detail screen when the answer's content view is clicked, handing the launch to
 * the adapter's static startAnswerDetail with the answer captured when the listener was created.
 */
package com.android.zhuishushenqi.module.bookhelp.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpAnswers;

@NBSInstrumented
class AnswerContentClickListener implements View.OnClickListener {
  final AnswerListAdapter adapter;
  final NewBookHelpAnswers.AnswersBean answer;

  AnswerContentClickListener(AnswerListAdapter adapter, NewBookHelpAnswers.AnswersBean answer) {
    this.adapter = adapter;
    this.answer = answer;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    // The answer is the one captured at construction, so a recycled row needs a new listener to
    // point at its new answer.
    AnswerListAdapter.startAnswerDetail(adapter, answer);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
