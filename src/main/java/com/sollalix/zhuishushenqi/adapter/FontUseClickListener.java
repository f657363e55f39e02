/*
 * Handles a tap on a font row's start container. Only a font in state 2, the state in which
 * FontListAdapter.applyState hides every control, is applied. Applying it posts a FontSelectEvent
 * naming the file by name plus extension, then posts a TextWrapper carrying the save name, then
 * passes the save name to the adapter's callback. In any other state the tap is only tracked.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FontSelectEvent;
import com.sollalix.zhuishushenqi.model.FontDataModel;
import com.sollalix.zhuishushenqi.reader.intent.TextWrapper;
import com.sollalix.zhuishushenqi.AppConstants;

@NBSInstrumented
  class FontUseClickListener
  implements View.OnClickListener
{
   FontDataModel font;

   FontListAdapter adapter;

   
  FontUseClickListener(FontListAdapter adapter, FontDataModel fontModel)
  {
    this.adapter = adapter;
    this.font = fontModel;
  }

  @SensorsDataInstrumented
public void onClick(View view)
  {
	  NBSActionInstrumentation.onClickEventEnter(view, this);
    if (this.font.getState() == 2)
    {
      BusHolder.getBus().post(new FontSelectEvent(this.font.getFileName() + this.font.getFileNameExt()));
      BusHolder.getBus().post(new TextWrapper(this.font.getSaveName()));
      adapter.callback.onMessage(this.font.getSaveName());
      Context context = adapter.context;
      this.font.getFileName();
      int flag = AppConstants.flag;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
