/*
 * Handles a tap on a suggested-question row. It casts the adapter's listener to the book-help
 * search activity and asks it to open the detail of the question captured when the row was bound.
 */
package com.android.zhuishushenqi.module.bookhelp.adapter;

import android.view.View;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.bookhelp.SuggestAddQuestion;

@NBSInstrumented
class SuggestQuestionClickListener implements View.OnClickListener {
  final SuggestQuestionAdapter adapter;
  final SuggestAddQuestion.QuestionsBean question;

  SuggestQuestionClickListener(SuggestQuestionAdapter adapter, SuggestAddQuestion.QuestionsBean question) {
    this.adapter = adapter;
    this.question = question;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    // With no listener set, the tap is only tracked. A listener that is set must be a
    // ZssqBookHelpSearchActivity, or the cast throws a ClassCastException.
    if (adapter.listener != null) {
      ((ZssqBookHelpSearchActivity) adapter.listener).openQuestionDetail(question);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
