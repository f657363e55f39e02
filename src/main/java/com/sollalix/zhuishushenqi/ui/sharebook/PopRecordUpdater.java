/*
 * Updates local read records from a pop reply on a worker thread. For each pop entry, every listed
 * book that already has a read record takes the entry's expiry and a fresh read time and is saved.
 * Then the main-thread handler in ShareBookManager is signalled, so the book sync is posted on the
 * UI thread.
 */
package com.sollalix.zhuishushenqi.ui.sharebook;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.model.sharebook.ShareBookDialogInfo;
import com.sollalix.zhuishushenqi.model.sharebook.ShareBookDialogInfo.PopBean;

import java.util.Date;
import java.util.List;

class PopRecordUpdater implements Runnable {
    final ShareBookDialogInfo info;

    PopRecordUpdater(final ShareBookDialogInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        if (this.info.getPop() != null) {
            if (this.info.getPop().size() > 0) {
                for (final PopBean popBean : this.info.getPop()) {
                    final List<String> books;
                    if ((books = popBean.getBooks()) != null) {
                        if (books.size() <= 0) {
                            continue;
                        }
                        for (final String s : books) {
                            final BookReadRecord value = BookReadRecordHelper.getInstance().get(s);
                            // Book ids with no local record are skipped, because no record is
                            // created here.
                            if (value != null) {
                                value.setExpired(popBean.getExpired());
                                value.readTime = new Date();
                                BookReadRecordHelper.getInstance().save(value);
                            }
                        }
                    }
                }
                // This is sent once per run whenever the pop list is non-empty, even when no
                // record matched.
                ShareBookManager.handler.sendEmptyMessage(1);
            }
        }
    }
}
