/*
 * Handles the reply to a read-record upload for one book, saving the server's record-updated value
 * locally when the reply is usable; failures are ignored.
 */
package com.sollalix.zhuishushenqi.reader.settings;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.UpReadRecord;
import com.sollalix.zhuishushenqi.util.AppHelper;

class UpReadRecordCallback implements HttpCallback<UpReadRecord> {
    final String bookId;

    UpReadRecordCallback(BookApiClient client, String bookId) {
        this.bookId = bookId;
    }

    @Override
    public void onSuccess(UpReadRecord upReadRecord) {
        // All three checks must pass; a missing reply, a not-ok reply or a null value leaves the
        // local record unchanged.
        if (upReadRecord != null && upReadRecord.isOk() && upReadRecord.getRecordUpdated() != null) {
            AppHelper.updateBookRecordUpdated(bookId, upReadRecord.getRecordUpdated());
        }
    }

    @Override
    public void onFailure(HttpError httpError) {
    }
}
