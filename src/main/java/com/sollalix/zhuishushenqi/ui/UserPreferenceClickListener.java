/*
 * Click handler for a view in UserPreferenceBookActivity that reloads recommended books through
 * the activity's loadRecommendBooks. The reload is wrapped in NBS enter and exit calls, with a
 * Sensors Data click record between them.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class UserPreferenceClickListener
  implements View.OnClickListener
{
  final UserPreferenceBookActivity activity;

  UserPreferenceClickListener(UserPreferenceBookActivity activity)
  {
    this.activity = activity;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view)
  {
    // The enter and exit calls bracket the whole handler, so the instrumented span covers the
    // reload.
    NBSActionInstrumentation.onClickEventEnter(view, this);
    this.activity.loadRecommendBooks();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
