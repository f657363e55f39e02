package com.sollalix.zhuishushenqi.event;

import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;

/**
 * A shelf book was moved into the feed box.
 */
public class BookFeedEvent {
    public final BookReadRecord record;

    public BookFeedEvent(BookReadRecord record) {
        this.record = record;
    }
}
