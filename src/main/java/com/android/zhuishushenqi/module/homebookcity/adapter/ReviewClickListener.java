/*
 * Opens ReviewActivity for one review shown by BookCityMoreCommunityItemAdapter when it is
 * clicked. It passes the review id, the author's id, the fixed position id B1 and pathPrefix as
 * the source path. After the screen is started, the opening is reported with the same B1 position
 * and the click is tracked.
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
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookReviewBean;
import com.sollalix.zhuishushenqi.ui.post.ReviewActivity;

@NBSInstrumented
class ReviewClickListener implements View.OnClickListener {

  final BookReviewBean review;
  final String pathPrefix;
  final BookCityMoreCommunityItemAdapter adapter;

  ReviewClickListener(BookCityMoreCommunityItemAdapter adapter,
      BookReviewBean review, String pathPrefix) {
    this.adapter = adapter;
    this.review = review;
    this.pathPrefix = pathPrefix;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    Intent intent = new Intent(adapter.mContext, ReviewActivity.class);
    intent.putExtra("extraReviewId", review.get_id());
    // The review must carry an author, because the author's id is read with no null check.
    intent.putExtra("post_user_id", review.getAuthor().get_id());
    Bundle bundle = new Bundle();

    String directPath = pathPrefix;
    String positionId = "B1";

    bundle.putString("extra_post_source_position_id", positionId);
    bundle.putString("extra_post_source_direct_path", directPath);
    intent.putExtras(bundle);

    // Reporting and tracking come after startActivity, so they run only if the launch call returns
    // without throwing.
    adapter.mContext.startActivity(intent);

    CommunityHelper.reportReviewOpened(review.get_id(), "B1");
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }
}
