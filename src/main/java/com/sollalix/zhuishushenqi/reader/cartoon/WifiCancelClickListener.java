/*
 * Click handler for the cancel button of the Wi-Fi confirmation dialog that startDownload builds.
 * It only dismisses the dialog, so no download starts. The instrumentation enter and exit calls
 * surround the dismissal and the click tracking, matching the other handlers.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.AlertDialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// "取消" 按钮点击
@NBSInstrumented
class WifiCancelClickListener
  implements View.OnClickListener
{
  final AlertDialog dialog;

  WifiCancelClickListener(CartoonReaderDownLoadActivity activity, AlertDialog alertDialog)
  {
    this.dialog = alertDialog;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    this.dialog.dismiss();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
