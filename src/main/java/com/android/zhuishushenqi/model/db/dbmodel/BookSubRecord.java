package com.android.zhuishushenqi.model.db.dbmodel;

/**
 * Update-push subscription of a book; isCloseSubscribe 1 when the user turned it off.
 */
public class BookSubRecord {
    public String pushId;
    public int isCloseSubscribe;

    public BookSubRecord() {
    }

    public String getPushId() {
        return this.pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public int getIsCloseSubscribe() {
        return this.isCloseSubscribe;
    }

    public void setIsCloseSubscribe(int isCloseSubscribe) {
        this.isCloseSubscribe = isCloseSubscribe;
    }
}
