/*
 * Opens the answer-detail screen for one answer shown by BookCityMoreCommunityItemAdapter when its
 * row is clicked. The adapter supplies the Context, the answer supplies the ids, and pathPrefix is
 * handed on as the source path. After the screen is started, the opening is reported and the click
 * is tracked.
 */
package com.android.zhuishushenqi.module.homebookcity.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookAnswerBean;
import com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpAnswerDetailActivity;

@NBSInstrumented
class AnswerClickListener implements View.OnClickListener {

  final BookAnswerBean answer;
  final String pathPrefix;
  final BookCityMoreCommunityItemAdapter adapter;

  AnswerClickListener(BookCityMoreCommunityItemAdapter adapter,
      BookAnswerBean answer, String pathPrefix) {
    this.adapter = adapter;
    this.answer = answer;
    this.pathPrefix = pathPrefix;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // This enter call and the exit call at the end bracket the click for NBS instrumentation;
    // nothing in between returns, so the exit is reached unless a call throws.
    NBSActionInstrumentation.onClickEventEnter(v, this);

    Intent intent = new Intent(adapter.mContext, NewBookHelpAnswerDetailActivity.class);
    intent.putExtra("answerId", answer.get_id());
    intent.putExtra("answerCount", answer.getCommentCount());
    Bundle bundle = new Bundle();
    String directPath = pathPrefix;

    // The position id is the fixed "B1" whichever row was clicked.
    String positionId = "B1";

    bundle.putString("extra_post_source_position_id", positionId);
    bundle.putString("extra_post_source_direct_path", directPath);
    intent.putExtras(bundle);

    adapter.mContext.startActivity(intent);
    CommunityHelper.reportAnswerOpened(answer.get_id());
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }
}
