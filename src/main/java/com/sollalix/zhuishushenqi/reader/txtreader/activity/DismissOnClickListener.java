/*
 * Click listener whose only effect is dismissing the bottom sheet it was given, wrapped in the
 * click instrumentation and tracking calls.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class DismissOnClickListener  implements View.OnClickListener 
{
  final com.cocosw.bottomsheet.BottomSheet dialog;

  DismissOnClickListener(ReaderNewActivity activity, com.cocosw.bottomsheet.BottomSheet dialog) {
	  this.dialog = dialog;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
	  // The dismiss sits between the paired enter and exit calls, with tracking just before exit.
	  NBSActionInstrumentation.onClickEventEnter(v,this);
	  dialog.dismiss();
	  SensorsDataAutoTrackHelper.trackViewOnClick(v);
	  NBSActionInstrumentation.onClickEventExit();
  }
}
