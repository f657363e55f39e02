/*
 * Exit dialog confirm for the supplement editor: when an input method is active it hides the
 * keyboard opened for supplementEdit, then finishes the screen. Cancelling keeps the user on the
 * page.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.dialog.MyAlertDialog;

class SupplementExitListener implements MyAlertDialog.AlertDialogCallback {
   final AddQuestionSupplement supplement;
   SupplementExitListener(AddQuestionSupplement supplement) {
      this.supplement = supplement;
   }
   @Override
   public void onCancel() {

   }

   @Override
   public void onConfirm() {
      if (supplement.inputMethodManager.isActive()) {
         supplement.inputMethodManager.hideSoftInputFromWindow(supplement.supplementEdit.getWindowToken(), 0);
      }

      supplement.finish();
   }
}
