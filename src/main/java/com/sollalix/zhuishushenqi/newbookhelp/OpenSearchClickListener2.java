/*
 * When clicked, opens AddBookSearchActivity from AddBookActivity, building the intent with
 * IntentBuilder and passing the search mode as an int extra. The NBS enter/exit calls and the
 * Sensors Data report are placed around the launch.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.IntentBuilder;

@NBSInstrumented
class OpenSearchClickListener2 implements View.OnClickListener {
  final AddBookActivity activity;

  OpenSearchClickListener2(AddBookActivity activity) {
    this.activity = activity;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    Activity activity1 = activity;
    int i = 1;
    int j = AddBookSearchActivity.defaultMode;
    IntentBuilder intentBuilder = new IntentBuilder();
    intentBuilder.setTarget(activity1, AddBookSearchActivity.class);
    // The value sent under "search_mode" is always 1, taken from i.
    intentBuilder.putInt("search_mode", i);
    activity1.startActivity(intentBuilder.build());
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
