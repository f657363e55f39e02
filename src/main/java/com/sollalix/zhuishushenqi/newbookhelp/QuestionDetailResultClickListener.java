/*
 * Opens the question detail screen from a question row and waits for a result with request code
 * 101. The click is ignored while the host first-page activity reports that the user is scrolling.
 * The intent carries the question id, the answer count, and the owner's source position and tag.
 * After the launch, the opening is reported to CommunityHelper, and the row position is read for
 * statistics inside the NBS and Sensors Data tracking calls.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.AppConstants;

@NBSInstrumented
class QuestionDetailResultClickListener implements View.OnClickListener {
  final BookHelpQuestionItem owner;
  final NewBookHelpQuestionBean.QuestionsBean question;

  QuestionDetailResultClickListener(BookHelpQuestionItem owner, NewBookHelpQuestionBean.QuestionsBean question) {
    this.owner = owner;
    this.question = question;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    // The scroll guard applies only when the context is a NewBookHelpFirstPageActivity2; any other
    // host always opens the detail screen.
    if (owner.context instanceof NewBookHelpFirstPageActivity2) {
      NewBookHelpFirstPageActivity2 newBookHelpFirstPageActivity2 = (NewBookHelpFirstPageActivity2)owner.context;
      if (newBookHelpFirstPageActivity2.userScrolling) {
        // The early return still sends the Sensors Data report and the NBS exit call, so every
        // enter call is paired with an exit.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
        return;
      } 
    } 
    Intent intent = new Intent(owner.context, NewBookHelpQuestionDetailActivity.class);
    intent.putExtra("questionId", question.getId());
    intent.putExtra("answerCount", question.getAnswerCount());
    String positionId = owner.sourcePosition;
    String directPath = owner.sourceTag;
    intent.putExtra("extra_post_source_position_id", positionId);
    intent.putExtra("extra_post_source_direct_path", directPath);
    // The launch goes through owner.activity, not owner.context, so the result for request code
    // 101 is delivered to that activity's onActivityResult.
    owner.activity.startActivityForResult(intent, 101);
    CommunityHelper.reportListQuestionOpened(question.getId(), owner.position, owner.sourcePosition);
    // Per-position statistics hooks; they only read values
    switch (owner.position) {
    default:
      break;
    case 0:
      Context context = owner.context;
      int i = AppConstants.flag;
      break;
    case 1:
      context = owner.context;
      i = AppConstants.flag;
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
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
