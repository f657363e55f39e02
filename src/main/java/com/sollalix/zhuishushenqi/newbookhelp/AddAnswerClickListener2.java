/*
 * Handles the answer button on a question row: a signed-in user is sent to the answer editor for
 * that question, and anyone else to the login screen. It reads the context, position and question
 * from the BookHelpQuestionItem it was built with. Whichever branch runs, the click is wrapped in
 * the NBS enter/exit pair and reported to Sensors Data.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;

@NBSInstrumented
class AddAnswerClickListener2 implements View.OnClickListener {
  final BookHelpQuestionItem owner;
  final NewBookHelpQuestionBean.QuestionsBean question;

  AddAnswerClickListener2(BookHelpQuestionItem owner, NewBookHelpQuestionBean.QuestionsBean question) {
    this.owner = owner;
    this.question = question;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    // AppHelper.hasAccount picks the branch, so the answer editor is only opened when an account
    // exists.
    if (AppHelper.hasAccount()) {
      Intent intent = new Intent(owner.context, AddAnswerActivity.class);
      // The question is passed only as its id, under the "questionId" key.
      intent.putExtra("questionId", question.getId());
      owner.context.startActivity(intent);
      // Per-position statistics hooks; they only read values
      switch (owner.position) {
      case 1:
      default:
        break;
      case 0:
        Context context = owner.context;
        int i = AppConstants.flag;
        break;
      case 2:
        context = owner.context;
        i = AppConstants.flag;
        break;
      case 3:
        context = owner.context;
        i = AppConstants.flag;
        break;
      }
    } else {
      Context context = owner.context;
      context.startActivity(ZssqLoginActivity.createIntent(owner.context));
    } 
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
