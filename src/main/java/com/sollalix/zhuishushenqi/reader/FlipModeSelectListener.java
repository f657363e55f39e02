/*
 * Reacts to a choice in ReaderOptionActivity's flip-mode option list. When the choice differs from
 * the current one, it updates the activity's index, label and changed flag, hands the matching
 * mode value to ToastUtil.putInt, and posts a FlipModeChangedEvent on the shared bus. Then it sets
 * the click-flip and volume-flip controls by index.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FlipModeChangedEvent;
import com.sollalix.zhuishushenqi.ui.OptionListDialog;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

class FlipModeSelectListener implements OptionListDialog.OnReportListener {
  final ReaderOptionActivity activity;

  FlipModeSelectListener(ReaderOptionActivity readerOptionActivity) {
    activity = readerOptionActivity;
  }
  
  @Override
  public void onReport(View view, int index) {
    // Picking the current mode again skips the update and the event, but the index checks below
    // still run.
    if (activity.flipModeIndex != index) {
      activity.flipModeIndex = index;
      activity.flipModeText.setText(activity.flipModeNames[index]);
      ToastUtil.putInt(activity, "reader_page_scroll", activity.flipModeValues[activity.flipModeIndex]);
      activity.flipModeChanged = true;
      ToastUtil.putInt(activity, "reader_page_scroll", activity.flipModeValues[index]);
      BusHolder.getBus().post(new FlipModeChangedEvent());
    } 
    if (index == 0) {
      // no page flipping: turn off click and volume-key flipping
      activity.clickFlipIcon.setImageResource(R.drawable.ic_check_button_false);
      activity.clickFlipIcon.setClickable(false);
      activity.volumeFlipIcon.setImageResource(R.drawable.ic_check_button_false);
      activity.volumeFlipIcon.setClickable(false);
      ToastUtil.putBoolean(activity, "flip_on_screen_click", false);
      ToastUtil.putBoolean(activity, "volume_keys_flip", false);
      return;
    } 
    // Index 1 only turns the click animation on and leaves both icons' clickability unchanged.
    if (index == 1) {
      ToastUtil.putBoolean(activity, "click_flip_animation", true);
      return;
    } 
    // Any other index turns the animation off and makes both icons clickable again, undoing index
    // 0, though their images are not reset here.
    ToastUtil.putBoolean(activity, "click_flip_animation", false);
    activity.clickFlipIcon.setClickable(true);
    activity.volumeFlipIcon.setClickable(true);
  }
}
