/*
 * Click handler that opens the personal page of the bean's author from a review view, using that
 * view's context to build and start the intent.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.model.homebookcity.AuthorBean;

// 点击后打开书评作者的个人主页
@NBSInstrumented
class ReviewAuthorClickListener implements View.OnClickListener {

  private final BookCitySingleBookReviewView view;
  private final AuthorBean bean;

  ReviewAuthorClickListener(BookCitySingleBookReviewView view, AuthorBean bean) {
    this.view = view;
    this.bean = bean;
  }


  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    Intent intent = PersonalMesActivity.createIntent(view.getContext(), bean.get_id());
    // This source position extra, set to "B1", is the only difference from the help view's author
    // click handler, which starts the same activity without it.
    intent.putExtra("extra_post_source_position_id", "B1");
    view.getContext().startActivity(intent);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }
}
