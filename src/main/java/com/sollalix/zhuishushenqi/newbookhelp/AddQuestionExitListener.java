/*
 * Confirm callback of the add-question exit dialog: if an input method is active it hides the
 * keyboard opened for the search box, then finishes the activity. Cancelling does nothing.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.dialog.MyAlertDialog;

class AddQuestionExitListener implements MyAlertDialog.AlertDialogCallback {
   final AddQuestionActivity activity;
   AddQuestionExitListener(AddQuestionActivity activity) {
      this.activity = activity;
   }
   @Override
   public void onCancel() {

   }

   @Override
   public void onConfirm() {
      if (activity.inputMethodManager.isActive()) {
         activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
      }

      activity.finish();
   }
}
