/*
 * Click handler that opens the personal page activity for the author held in the bean. It builds
 * and starts the intent from the help view's context, and the tracking calls around it bracket the
 * click.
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

// 点击后打开作者的个人主页
@NBSInstrumented
class PersonalMesClickListener implements View.OnClickListener {

  private final BookCitySingleBookHelpView view;
  private final AuthorBean bean;

  PersonalMesClickListener(BookCitySingleBookHelpView view, AuthorBean bean) {
    this.view = view;
    this.bean = bean;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // The enter call here and the exit call at the end are paired around the whole body, so any
    // early return added later must still reach the exit call.
    NBSActionInstrumentation.onClickEventEnter(v, this);
    Intent intent = PersonalMesActivity.createIntent(view.getContext(), bean.get_id());
    view.getContext().startActivity(intent);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }
}
