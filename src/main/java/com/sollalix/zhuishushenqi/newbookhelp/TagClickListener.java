/*
 * When a tag is clicked, opens the book-help search screen with the tag's name and the owner's
 * source position and tag. The click is skipped while the host first-page activity reports that
 * the user is scrolling. The launch goes through AppUtils.startActivityTracked, which is given the
 * clicked view.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;
import app.util.AppUtils;

@NBSInstrumented
class TagClickListener implements View.OnClickListener {
  final BookHelpQuestionItem owner;
  final QuestionDetailBean.QuestionBean.TagListBean tag;

  TagClickListener(BookHelpQuestionItem owner, QuestionDetailBean.QuestionBean.TagListBean tag) {
    this.owner = owner;
    this.tag = tag;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    // Only a NewBookHelpFirstPageActivity2 host can suppress the click; any other context always
    // goes ahead.
    if (owner.context instanceof NewBookHelpFirstPageActivity2) {
      NewBookHelpFirstPageActivity2 newBookHelpFirstPageActivity2 = (NewBookHelpFirstPageActivity2)owner.context;
      if (newBookHelpFirstPageActivity2.userScrolling) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
        return;
      } 
    } 
    Intent intent = new Intent(owner.context, NewBookHelpSearchActivity.class);
    String positionId = owner.sourcePosition;
    String directPath = owner.sourceTag;
    intent.putExtra("extra_post_source_position_id", positionId);
    intent.putExtra("extra_post_source_direct_path", directPath);
    // The tag is passed by its name only, under the "tag" key.
    intent.putExtra("tag", tag.getName());
    AppUtils.startActivityTracked(owner.context, intent, view);
  }
}
