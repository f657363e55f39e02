/*
 * Click handler for the confirm button of the Wi-Fi confirmation dialog that startDownload builds.
 * It dismisses the dialog and starts the batch on the activity. The instrumentation enter and exit
 * calls bracket the work.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.AlertDialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// "确认" 按钮点击
@NBSInstrumented
class WifiConfirmClickListener
  implements View.OnClickListener
{
  final CartoonReaderDownLoadActivity activity;
  final AlertDialog dialog;

  WifiConfirmClickListener(CartoonReaderDownLoadActivity paramCartoonReaderDownLoadActivity, AlertDialog paramAlertDialog)
  {
    this.activity = paramCartoonReaderDownLoadActivity;
    this.dialog = paramAlertDialog;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    this.dialog.dismiss();
    // Calls downloadChapters directly: startDownload has already passed its space, selection,
    // network and busy checks, and calling it again off Wi-Fi would show this dialog again.
    this.activity.downloadChapters();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }
}
