/*
 * Confirm handler for the remove-shelf dialog. It shows a progress dialog on the UI thread, adds
 * the read-record book ids of the chosen items to the list it was given, and posts that list in a
 * sync event on the bus. It then asks the activity's presenter to delete the items, passing on the
 * dialog's delete-cache choice.
 */
package com.android.zhuishushenqi.module.booksshelf.batchprocessing;

import android.text.TextUtils;

import com.android.zhuishushenqi.model.event.FormBookListSynEvent;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.ui.RemoveShelfDialog;

import java.util.List;

class BatchDeleteCallback implements RemoveShelfDialog.ConfirmListener {
    final BookShelfBatchProcessActivity activity;
    final List books;
    final List bookIds;

    BatchDeleteCallback(BookShelfBatchProcessActivity outer, List shelfItems, List bookIds) {
        this.activity = outer;
        this.books = shelfItems;

        this.bookIds = bookIds;

    }

    @Override
    public void onConfirm(boolean delCache) {
        // With no items nothing happens, not even the progress dialog.
        if (cn.jzvd.Utils.isEmpty(books))
            return;

        activity.runOnUiThread(new ShowProgressRunnable(activity,true));

        int size = books.size();


        for (int i = 0; i < size; i++) {

            // Items with no read record, or with an empty book id, are left out of the id list but
            // are still deleted below.
            if (((ShelfItem) books.get(i)).getReadRecord() != null && !TextUtils.isEmpty(((ShelfItem) books.get(i)).getReadRecord().getBookId())) {
                bookIds.add(((ShelfItem) books.get(i)).getReadRecord().getBookId());
            }
        }

        BusHolder.getBus().post(new FormBookListSynEvent(bookIds));

        // The full item list is deleted, whether or not each item gave a book id.
        activity.mPresenter.deleteBooks(books,delCache);

    }
}
