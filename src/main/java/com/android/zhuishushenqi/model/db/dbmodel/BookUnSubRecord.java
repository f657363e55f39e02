package com.android.zhuishushenqi.model.db.dbmodel;

/**
 * Push id of a book whose update subscription was cancelled.
 */
public class BookUnSubRecord {
    public String pushId;

    public BookUnSubRecord() {
    }

    public String getPushId() {
        return this.pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
