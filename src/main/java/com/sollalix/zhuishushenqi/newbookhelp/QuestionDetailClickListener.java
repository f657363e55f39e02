/*
 * Opens the question detail screen from a question row. It passes the question id, its answer
 * count, and the owner's source position and source tag under the extra_post_source_* keys. After
 * the launch it reports the opening to CommunityHelper with the id, the row position and the
 * source position. A switch on the row position then reads statistics values, and the whole click
 * sits inside the NBS enter/exit pair with a Sensors Data report.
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
class QuestionDetailClickListener implements View.OnClickListener {
  final BookHelpQuestionItem owner;
  final NewBookHelpQuestionBean.QuestionsBean question;

  QuestionDetailClickListener(BookHelpQuestionItem owner, NewBookHelpQuestionBean.QuestionsBean question) {
    this.owner = owner;
    this.question = question;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    Intent intent = new Intent(owner.context, NewBookHelpQuestionDetailActivity.class);
    intent.putExtra("questionId", question.getId());
    intent.putExtra("answerCount", question.getAnswerCount());
    // Note the pairing: sourcePosition becomes the position-id extra and sourceTag becomes the
    // direct-path extra.
    String positionId = owner.sourcePosition;
    String directPath = owner.sourceTag;
    intent.putExtra("extra_post_source_position_id", positionId);
    intent.putExtra("extra_post_source_direct_path", directPath);
    owner.context.startActivity(intent);
    // startActivity only queues the launch, so this report runs during the same click.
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
