package com.android.zhuishushenqi.model.db.dbmodel;

public class SourceWebReadRecord {
    public String _id;
    public String bookId;
    public int readMode;
    public int chapterIndex;
    public String cmd;

    public SourceWebReadRecord(String _id, String bookId, int readMode, int chapterIndex, String cmd) {
        this._id = _id;
        this.bookId = bookId;
        this.readMode = readMode;
        this.chapterIndex = chapterIndex;
        this.cmd = cmd;
    }

    public SourceWebReadRecord() {
    }

    public String get_id() {
        return this._id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getReadMode() {
        return this.readMode;
    }

    public void setReadMode(int readMode) {
        this.readMode = readMode;
    }

    public int getChapterIndex() {
        return this.chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getCmd() {
        return this.cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
