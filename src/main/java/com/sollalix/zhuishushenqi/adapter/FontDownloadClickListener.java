/*
 * Handles a tap on a font row's download button. It sets the font to state 3 and redraws that row
 * through FontListAdapter.applyState, so only the progress bar shows. It then passes the font and
 * its position to the adapter's callback. The adapter builds a new listener on each bind, so the
 * stored holder and position match the row last bound.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.FontDataModel;

@NBSInstrumented
  class FontDownloadClickListener
  implements View.OnClickListener
{
   FontDataModel font;

   FontListAdapter.FontViewHolder holder;

   int position;

   FontListAdapter adapter;

   
  FontDownloadClickListener(FontListAdapter adapter, FontDataModel fontModel,FontListAdapter.FontViewHolder holder, int position)
  {
    this.adapter = adapter;
    this.font = fontModel;
    this.holder = holder;
    this.position = position;
  }

  @SensorsDataInstrumented
public void onClick(View view)
  {
	  // The enter and exit calls bracket the handler for the instrumentation agent, with the
	  // analytics tracking call in between.
	  NBSActionInstrumentation.onClickEventEnter(view, this);
    this.font.setState(3);
    adapter.applyState(this.holder, this.font.getState());
    adapter.callback.onItemClick(this.font, this.position);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
