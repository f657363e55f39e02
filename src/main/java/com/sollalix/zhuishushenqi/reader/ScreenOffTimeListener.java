/*
 * Applies a choice from the screen-off-time option list to ReaderOptionActivity, updating its
 * index and label and passing the matching value to ToastUtil.putInt under reader_screen_off_time.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.ui.OptionListDialog;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class ScreenOffTimeListener implements OptionListDialog.OnReportListener {
  final ReaderOptionActivity activity;

  ScreenOffTimeListener(ReaderOptionActivity readerOptionActivity) {
    activity = readerOptionActivity;
  }
  
  @Override
  public void onReport(View view, int index) {
    // Choosing the current entry again changes nothing.
    if (activity.screenOffIndex != index) {
      activity.screenOffIndex = index;
      activity.screenOffText.setText(activity.screenOffNames[index]);
      ToastUtil.putInt(activity, "reader_screen_off_time", activity.screenOffValues[index]);
    } 
  }
}
