/*
 * Deletes local read records that the server no longer lists and that have no pending local
 * change. Non-feed records are checked against the shelf's book ids and feeding records against
 * its feeding ids, both through isNotInSyncList. All matches are removed in one trulyDeleteList
 * call. modifyBooksByServer submits it to the background executor.
 */
package com.android.zhuishushenqi.module.booksshelf.bookcache;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.model.RemoteBookShelf;
import com.sollalix.zhuishushenqi.util.LogUtil;

import java.util.ArrayList;

class LocalRecordPruner implements Runnable
{
    final BookShelfV3Processor processor;
    final RemoteBookShelf shelf;
    
    public void run() {
        final ArrayList<BookReadRecord> list = new ArrayList<BookReadRecord>();
        for (final BookReadRecord bookReadRecord : BookReadRecordHelper.getInstance().getAllNoFeed()) {
            // Only the non-feed loop skips null records and null book ids.
            if (bookReadRecord != null && bookReadRecord.getBookId() != null && BookShelfV3Processor.isNotInSyncList(this.processor, bookReadRecord.getBookId(), this.shelf.getAllBookIds(), null)) {
                list.add(bookReadRecord);
            }
        }
        for (final BookReadRecord bookReadRecord2 : BookReadRecordHelper.getInstance().getAllFeeding()) {
            if (BookShelfV3Processor.isNotInSyncList(this.processor, bookReadRecord2.getBookId(), this.shelf.getAllFeedingIds(), null)) {
                list.add(bookReadRecord2);
            }
        }
        // A single call removes the matches from both loops, even when the list is empty.
        BookReadRecordHelper.getInstance().trulyDeleteList(list);
        LogUtil.debug("modifyBooksByServer", list.size() + "");
    }
    
    LocalRecordPruner(final BookShelfV3Processor processor, final RemoteBookShelf shelf) {
        this.processor = processor;
        this.shelf = shelf;
    }
}
