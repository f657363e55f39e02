/*
 * This dialog callback does nothing on cancel. On confirm it hides the soft keyboard if the input
 * method is active, and then it finishes the vote activity that owns it.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.ui.dialog.MyAlertDialog;

class AddVoteExitListener implements MyAlertDialog.AlertDialogCallback
{
  final AddVoteActivity activity;

  AddVoteExitListener(AddVoteActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCancel()
  {
  }

  @Override
  public void onConfirm()
  {
    if (this.activity.inputMethodManager.isActive())
      this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.contentEdit.getWindowToken(), 0);
    this.activity.finish();
  }
}
