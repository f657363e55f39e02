/*
 * Runs when removal is confirmed: deletes the shelf item, passing on whether the
 * delete-local-cache option was checked, then posts a remove-from-shelf analytics event with the
 * source 书架. The presenter argument is not kept.
 */
package com.android.zhuishushenqi.module.booksshelf;

import analytics.BookExposureCache;
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookCacheHelper;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.sollalix.zhuishushenqi.ui.RemoveShelfDialog;

class DeleteConfirmListener implements RemoveShelfDialog.ConfirmListener {
   final ShelfItem item;

   DeleteConfirmListener(BookShelfMenuPresenter presenter, ShelfItem item) {
      this.item = item;
   }

   @Override
   public void onConfirm(boolean deleteCache) {
      BookCacheHelper.deleteReadItem(this.item, deleteCache);
      // Read records send their book id and title; local files have no book id, so only the file
      // name is sent; an item with neither, such as an audio record, posts no event.
      if (this.item.getReadRecord() != null) {
         BookExposureCache.postRemoveFromShelf(this.item.getReadRecord().getBookId(), this.item.getReadRecord().getTitle(), "书架");
      } else if (this.item.getBookFile() != null) {
         BookExposureCache.postRemoveFromShelf(null, this.item.getBookFile().getName(), "书架");
      }

   }
}
