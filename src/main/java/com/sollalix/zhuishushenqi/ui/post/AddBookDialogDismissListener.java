/*
 * Closes the dialog whose button was clicked and then reports the click to Sensors Data analytics.
 * The activity passed to the constructor is ignored.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AddBookDialogDismissListener
  implements DialogInterface.OnClickListener
{
  AddBookDialogDismissListener(AddBookHelpActivity activity) {}
  
  @Override
  @SensorsDataInstrumented
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
  }
}
