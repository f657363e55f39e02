/*
 * Carries what an audio player needs about one book: a BookInfo, a toc id, and local-file fields
 * (name, path, offset, local flag) that change only through setters. The id and title getters read
 * through BookInfo, held as its BookSummary supertype, and return an empty string when no book is
 * set, so a missing book never yields null from them.
 */
package com.android.zhuishushenqi.module.audio.model;

import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookSummary;

public class AudioBookInfo {

    private String fileName;
    private String filePath;
    private long offset;
    private boolean isLocalBook;
    private BookInfo bookInfo;
    private String tocId;

    public AudioBookInfo(BookInfo bookInfo, String tocId) {
        this.bookInfo = bookInfo;
        this.tocId = tocId;
    }

    public String getBookId() {
        BookSummary bookInfo = this.bookInfo;
        return bookInfo != null ? bookInfo.getId() : "";
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public String getBookTitle() {
        BookSummary bookInfo = this.bookInfo;
        return bookInfo != null ? bookInfo.getTitle() : "";
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getOffset() {
        return offset;
    }

    public String getTocId() {
        return tocId;
    }

    public boolean isLocalBook() {
        return isLocalBook;
    }

    /**
     * True only when a book is set and its en source equals "yuewen" exactly; with the constant
     * first, a null source also gives false.
     */
    public boolean isYueWenBook() {
        return bookInfo != null && "yuewen".equals(bookInfo.getEnSource());
    }

    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setLocalBook(boolean localBook) {
        isLocalBook = localBook;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setTocId(String tocId) {
        this.tocId = tocId;
    }
}
