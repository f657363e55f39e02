/*
 * Click handler that closes the soft keyboard opened for the activity's description field and
 * hides the editor bar, between the click-tracking enter, track and exit calls.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class HideInputClickListener
        implements View.OnClickListener
{

  HideInputClickListener(AddBookHelpActivity activity)
  {
    this.activity = activity;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v)
  {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // The flags value 0 hides the keyboard with no extra conditions; it only takes effect while
    // descEdit is attached to a window and so has a token.
    activity.inputMethodManager.hideSoftInputFromWindow(activity.descEdit.getWindowToken(), 0);
    activity.editorLayout.setVisibility(View.GONE);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }

  final AddBookHelpActivity activity;
}
