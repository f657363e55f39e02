/*
 * Alert-dialog callback for AddAnswerActivity: on confirm it hides the soft keyboard if it is
 * active and then closes the activity; cancel does nothing.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.dialog.MyAlertDialog;

class DialogCloseListener implements MyAlertDialog.AlertDialogCallback {
  final AddAnswerActivity activity;

  DialogCloseListener(AddAnswerActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onCancel() {}
  
  @Override
  public void onConfirm() {
    if (activity.inputMethodManager.isActive())
      activity.inputMethodManager
        .hideSoftInputFromWindow(activity.answerEditText.getWindowToken(), 0); 
    activity.finish();
  }
}
