/*
 * Plain data holder for one audio-book entry: the owning user, the book id, display text and image
 * link, a track number, two timestamps and three flags. The all-argument constructor stores each
 * value exactly as given, and so do the setters, so fields may hold null. The String getters never
 * return null, because they turn a null field into "". This matters to AudioRecordDao, which
 * writes records through these getters. Each boolean flag has both a get- and an is- accessor that
 * read the same field.
 */
package com.android.zhuishushenqi.model.db.dbmodel;

public class AudioRecord {
    private String userId;
    private String bookId;
    //name
    private String name;
    //描述
    private String desc;
    //图片url
    private String imgUrl;
    private int track;
    private long lastUpdate;
    private boolean updateReaded;
    //上次播放时间
    private long lastRead;
    //置顶
    private boolean top;
    //kuwo
    private boolean kuwo;

    /**
     * Argument order matches the table's column order, so AudioRecordDao.readEntity can pass
     * cursor values positionally. String arguments may be null and are stored unchanged.
     */
    public AudioRecord(String userId, String bookId, String name, String desc, String imgUrl, int track, long lastUpdate, boolean updateReaded, long lastRead, boolean top, boolean kuwo) {
        this.userId = userId;
        this.bookId = bookId;
        this.name = name;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.track = track;
        this.lastUpdate = lastUpdate;
        this.updateReaded = updateReaded;
        this.lastRead = lastRead;
        this.top = top;
        this.kuwo = kuwo;
    }

    public AudioRecord() {
    }

    /**
     * Because this returns "" for a missing userId, the DAO's null check always passes and an
     * unset userId is written to the table as an empty string, not as SQL NULL.
     */
    public String getUserId() {
        return this.userId == null ? "" : this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * bookId is the table's primary key, so a record whose bookId was never set is stored under
     * the key "". A second such record would share that same key.
     */
    public String getBookId() {
        return bookId == null ? "" : bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getTrack() {
        return track;
    }

    public void setTrack(int track) {
        this.track = track;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * Returns the same field as isUpdateReaded(). The DAO reads the flag through this form.
     */
    public boolean getUpdateReaded() {
        return updateReaded;
    }

    public void setUpdateReaded(boolean updateReaded) {
        this.updateReaded = updateReaded;
    }

    public long getLastRead() {
        return lastRead;
    }

    public void setLastRead(long lastRead) {
        this.lastRead = lastRead;
    }

    /**
     * Same value as isTop().
     */
    public boolean getTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /**
     * Same value as isKuwo().
     */
    public boolean getKuwo() {
        return this.kuwo;
    }

    public void setKuwo(boolean kuwo) {
        this.kuwo = kuwo;
    }

    public boolean isTop() {
        return this.top;
    }

    public boolean isKuwo() {
        return this.kuwo;
    }

    public boolean isUpdateReaded() {
        return this.updateReaded;
    }
}
