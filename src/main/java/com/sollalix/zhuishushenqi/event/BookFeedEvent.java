package com.sollalix.zhuishushenqi.event;

import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;

public class BookFeedEvent {

    public BookFeedEvent(BookReadRecord p0) {
    }
}
