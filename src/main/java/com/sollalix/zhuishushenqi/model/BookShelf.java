package com.sollalix.zhuishushenqi.model;

import com.android.zhuishushenqi.model.db.dbmodel.AudioRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.model.db.dbmodel.BookNetReadRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;

/**
 * One shelf entry of ShelfBuilder. Each setter also sets type, as ShelfItem's do: 0 book record, 1 net book,
 * 2 txt file, 3 feed, 4 audio.
 */
public class BookShelf {
    private AudioRecord album;
    private BookFeed bookFeed;
    private BookNetReadRecord bookNetReadRecord;
    private BookReadRecord bookRecord;
    private long lastRead;
    private long lastUpdate;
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
        if (bookRecord != null) {
            return bookRecord.isTop();
        }
        if (txt != null) {
            return txt.isTop();
        }
        return album != null && album.isTop();
    }

    public void setAlbum(AudioRecord album) {
        this.album = album;
        this.type = 4;
    }

    public void setBookFeed(BookFeed bookFeed) {
        this.bookFeed = bookFeed;
        this.type = 3;
    }

    public void setBookNetReadRecord(BookNetReadRecord bookNetReadRecord) {
        this.bookNetReadRecord = bookNetReadRecord;
        this.type = 1;
    }

    public void setBookRecord(BookReadRecord bookRecord) {
        this.bookRecord = bookRecord;
        this.type = 0;
    }

    public void setLastRead(long lastRead) {
        this.lastRead = lastRead;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setTxt(BookFile txt) {
        this.txt = txt;
        this.type = 2;
    }
}
