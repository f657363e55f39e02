package com.android.zhuishushenqi.model.db.dbmodel;

public class MixTocRecord {
    public String tocId;
    public String bookId;
    public String chapterTitle;
    public int chapterIndex;
    public int charIndex;

    public MixTocRecord(String tocId, String bookId, String chapterTitle, int chapterIndex, int charIndex) {
        this.tocId = tocId;
        this.bookId = bookId;
        this.chapterTitle = chapterTitle;
        this.chapterIndex = chapterIndex;
        this.charIndex = charIndex;
    }

    public MixTocRecord() {
    }

    public String getTocId() {
        return this.tocId;
    }

    public void setTocId(String tocId) {
        this.tocId = tocId;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterTitle() {
        return this.chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public int getChapterIndex() {
        return this.chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int getCharIndex() {
        return this.charIndex;
    }

    public void setCharIndex(int charIndex) {
        this.charIndex = charIndex;
    }
}
