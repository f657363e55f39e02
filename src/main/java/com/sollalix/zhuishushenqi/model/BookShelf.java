package com.sollalix.zhuishushenqi.model;

import com.android.zhuishushenqi.model.db.dbmodel.AudioRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.model.db.dbmodel.BookNetReadRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;

public class BookShelf {
    private AudioRecord album;
    private BookFeed bookFeed;
    private BookNetReadRecord bookNetReadRecord;
    private BookReadRecord bookRecord;
    private long lastRead;
    private long lastUpdate;
    private boolean top;
    private BookFile txt;
    private int type;

    public BookFeed getBookFeed() {
        return bookFeed;
    }

    public BookReadRecord getBookRecord() {
        return bookRecord;
    }

    public long getLastRead() {
        return lastRead;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public BookFile getTxt() {
        return txt;
    }

    public int getType() {
        return type;
    }

    public boolean isTop() {
        return top;
    }

    public void setAlbum(AudioRecord album) {
        this.album = album;
    }

    public void setBookFeed(BookFeed bookFeed) {
        this.bookFeed = bookFeed;
    }

    public void setBookNetReadRecord(BookNetReadRecord bookNetReadRecord) {
        this.bookNetReadRecord = bookNetReadRecord;
    }

    public void setBookRecord(BookReadRecord bookRecord) {
        this.bookRecord = bookRecord;
    }

    public void setLastRead(long lastRead) {
        this.lastRead = lastRead;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setTxt(BookFile txt) {
        this.txt = txt;
    }
}
