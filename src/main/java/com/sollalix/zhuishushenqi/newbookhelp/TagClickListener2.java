/*
 * Click handler for a tag on the question detail screen. It opens the book-help search screen for
 * that tag's name and forwards the current screen's source position id and source path as extras.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;

@NBSInstrumented
class TagClickListener2 implements View.OnClickListener {
   final NewBookHelpQuestionDetailActivity activity;
   final QuestionDetailBean.QuestionBean.TagListBean tagBean;
   TagClickListener2(NewBookHelpQuestionDetailActivity activity, QuestionDetailBean.QuestionBean.TagListBean tagBean) {
      this.activity = activity;
      this.tagBean = tagBean;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View v) {
      NBSActionInstrumentation.onClickEventEnter(v, this);
      // The extra keys extra_post_source_position_id, extra_post_source_direct_path and tag must
      // match the keys NewBookHelpSearchActivity reads. Renaming one here breaks the hand-off.
      Intent searchIntent = new Intent(this.activity, NewBookHelpSearchActivity.class);
      String sourcePositionId = this.activity.sourcePositionId;
      String sourcePath = this.activity.sourcePath;
      searchIntent.putExtra("extra_post_source_position_id", sourcePositionId);
      searchIntent.putExtra("extra_post_source_direct_path", sourcePath);
      searchIntent.putExtra("tag", tagBean.getName());
      this.activity.startActivity(searchIntent);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      NBSActionInstrumentation.onClickEventExit();
   }
}
