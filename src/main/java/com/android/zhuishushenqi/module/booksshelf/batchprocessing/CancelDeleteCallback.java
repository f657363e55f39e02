/*
 * Cancel handler for the remove dialog; it ignores the activity it receives and does nothing, so
 * no cleanup runs when the user cancels.
 */
package com.android.zhuishushenqi.module.booksshelf.batchprocessing;

import com.sollalix.zhuishushenqi.ui.RemoveShelfDialog;

class CancelDeleteCallback implements RemoveShelfDialog.CancelListener {

    CancelDeleteCallback(BookShelfBatchProcessActivity outer) {

    }

    @Override
    public void onCancel() {
    }
}
