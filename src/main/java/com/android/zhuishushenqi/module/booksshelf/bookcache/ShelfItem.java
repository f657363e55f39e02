/*
 * One row of the bookshelf list. Each content setter also sets the type code: read record 0, book
 * file 2, feed 3, audio record 4. Setters do not clear the other objects, so the last setter
 * called decides type, while the objects set earlier stay in place. getTitle and isTop check the
 * objects in a fixed order, read record first and then book file, so the first non-null object
 * answers.
 */
package com.android.zhuishushenqi.module.booksshelf.bookcache;

import com.android.zhuishushenqi.model.db.dbmodel.AudioRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.model.Advert;
import com.sollalix.zhuishushenqi.model.BookFeed;

public class ShelfItem {

    /**
     * -1 means no view type has been assigned.
     */
    private int viewType = -1;

    private BookReadRecord readRecord;
    private BookFile bookFile;
    private Advert advert;
    private AudioRecord audioRecord;
    /**
     * Defaults to 0, the same code as a read record, until a setter runs.
     */
    private int type;
    private BookFeed feed;
    private long addTime;
    private long sortTime;
    /**
     * -1 until the row has been bound.
     */
    private int position = -1;

    public int getViewType() {
        return viewType;
    }

    public Advert getAdvert() {
        return advert;
    }

    public AudioRecord getAudioRecord() {
        return audioRecord;
    }

    public BookFeed getFeed() {
        return feed;
    }

    public BookReadRecord getReadRecord() {
        return readRecord;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getSortTime() {
        return sortTime;
    }

    /**
     * An advert supplies a title, but a feed does not; when nothing is set the result is the empty
     * string.
     */
    public String getTitle() {
        if (readRecord != null) {
            return readRecord.getTitle();
        }
        if (bookFile != null) {
            return bookFile.getName();
        }
        if (advert != null) {
            return advert.getTitle();
        }
        if (audioRecord != null) {
            return audioRecord.getName();
        }
        return "";
    }

    public BookFile getBookFile() {
        return bookFile;
    }

    public int getType() {
        return type;
    }

    public boolean isRecommended() {
        // False for rows with no read record, such as files, audio and adverts.
        return readRecord != null && readRecord.recommended;
    }

    public boolean isPicture() {
        // Calling equals on the constant keeps a null content type from throwing.
        return readRecord != null && "picture".equals(readRecord.getContentType());
    }

    /**
     * 是否置顶
     */
    public boolean isTop() {
        // Adverts and feeds are never pinned, so only the three record kinds are checked.
        if (readRecord != null) {
            return readRecord.isTop();
        }
        if (bookFile != null) {
            return bookFile.isTop();
        }
        if (audioRecord != null) {
            return audioRecord.isTop();
        }
        return false;
    }

    public void setAudioRecord(AudioRecord audioRecord) {
        this.audioRecord = audioRecord;
        this.type = 4;
    }

    public void setFeed(BookFeed feed) {
        this.feed = feed;
        this.type = 3;
    }

    public void setReadRecord(BookReadRecord readRecord) {
        this.readRecord = readRecord;
        this.type = 0;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    /**
     * The row this item was last bound to in the shelf list.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Nothing to keep before a pin toggle: the toggle saves the record and the shelf reloads all
     * rows from the database.
     */
    public void prepareToggleTop() {
    }

    /**
     * The row's own tap action. Only advert rows have an extra control; an advert keeps no state
     * here, so there is nothing to run.
     */
    public void performClick() {
    }

    public void setBookFile(BookFile bookFile) {
        this.bookFile = bookFile;
        this.type = 2;
    }
}
