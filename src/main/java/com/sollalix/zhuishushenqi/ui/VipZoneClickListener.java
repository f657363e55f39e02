/*
 * Click handler for the subscription success screen's button. It builds a web Intent titled
 * "VIP专区" for AppConstants.vip3Url, starts it and finishes the activity, then records the click
 * for Sensors Data and closes the NBS click span.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;

// Opens the VIP zone page and closes the success screen.
@NBSInstrumented
class VipZoneClickListener
  implements View.OnClickListener
{
  final OPenMonthlySuccessActivity activity;

  VipZoneClickListener(OPenMonthlySuccessActivity activity)
  {
    this.activity = activity;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view)
  {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    Intent intent = WebIntentFactory.createWebIntent(this.activity, "VIP专区", AppConstants.vip3Url);
    this.activity.startActivity(intent);
    // Finishing after startActivity takes the success screen off the back stack, so pressing back
    // from the web page does not return to it.
    this.activity.finish();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
