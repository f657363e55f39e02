/*
 * Cancel handler for the remove-from-shelf dialog; it ignores the presenter it receives and does
 * nothing on cancel.
 */
package com.android.zhuishushenqi.module.booksshelf;

import com.sollalix.zhuishushenqi.ui.RemoveShelfDialog;

class CancelListener implements RemoveShelfDialog.CancelListener {

   CancelListener(BookShelfMenuPresenter presenter) {
   }

   @Override
   public void onCancel() {
   }
}
