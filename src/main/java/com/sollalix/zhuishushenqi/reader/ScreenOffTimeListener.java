package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.ui.OptionPicker;
import com.sollalix.zhuishushenqi.util.PreferenceHelper;

class ScreenOffTimeListener implements OptionPicker.OnReportListener {
  final ReaderOptionActivity activity;

  ScreenOffTimeListener(ReaderOptionActivity readerOptionActivity) {
    activity = readerOptionActivity;
  }
  
  @Override
  public void onReport(View view, int index) {
    // Picking the option that is already selected writes nothing.
    if (activity.screenOffIndex != index) {
      activity.screenOffIndex = index;
      // The index must be valid for both screenOffNames and screenOffValues.
      activity.screenOffText.setText(activity.screenOffNames[index]);
      PreferenceHelper.putInt(activity, "reader_screen_off_time", activity.screenOffValues[index]);
    } 
  }
}
