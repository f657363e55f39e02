/*
 * Adapts the free-time reply for fetchLeftFreeTime: it forwards the outcome to a PopupCallback and
 * copies the returned expiry onto the read record of one book.
 */
package com.sollalix.zhuishushenqi.ui.sharebook;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.sharebook.CurrentActivityLeftFreeTime;
import com.sollalix.zhuishushenqi.ui.popup2.PopupCallback;

class ShareBookRecordCallback implements HttpCallback<CurrentActivityLeftFreeTime> {
    final PopupCallback callback;
    final String bookId;

    ShareBookRecordCallback(final PopupCallback callback, final String bookId) {
        this.callback = callback;
        this.bookId = bookId;
    }

    @Override
    public void onFailure(final HttpError httpError) {
        if (this.callback != null) {
            // Errors only reach the callback, and the stored expiry is kept.
            this.callback.onError(httpError);
        }
    }

    @Override
    public void onSuccess(final CurrentActivityLeftFreeTime currentActivityLeftFreeTime) {
        // With a null callback the reply is dropped, and the record stays unchanged even for an ok
        // reply.
        if (this.callback != null) {
            if (currentActivityLeftFreeTime != null && currentActivityLeftFreeTime.isOk()) {
                // The callback runs before the record is saved, so it sees the old expiry.
                this.callback.onSuccess(currentActivityLeftFreeTime);
                final BookReadRecord value = BookReadRecordHelper.getInstance().get(this.bookId);
                if (value != null) {
                    value.setExpired(currentActivityLeftFreeTime.getExpired());
                    BookReadRecordHelper.getInstance().save(value);
                }
                final long expired = currentActivityLeftFreeTime.getExpired();
                final long currentTimeMillis = System.currentTimeMillis();
                final int expired_NONE = ShareBookManager.EXPIRED_NONE;
            }
            else {
                // A null or not-ok reply clears the expiry to 0, the same value as EXPIRED_NONE.
                final BookReadRecord value2 = BookReadRecordHelper.getInstance().get(this.bookId);
                if (value2 != null) {
                    value2.setExpired(0L);
                    BookReadRecordHelper.getInstance().save(value2);
                }
                final int expired_NONE2 = ShareBookManager.EXPIRED_NONE;
            }
        }
    }
}
