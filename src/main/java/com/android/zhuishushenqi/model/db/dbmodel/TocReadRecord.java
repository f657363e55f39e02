package com.android.zhuishushenqi.model.db.dbmodel;

public class TocReadRecord {
    public String toc_id;
    public String book_id;
    public String toc_name;
    public String chapter_title;
    public int chapter_num;
    public int character_num;
    public int elementIndex;
    public int paragraphIndex;

    public TocReadRecord(String toc_id, String book_id, String toc_name, String chapter_title, int chapter_num, int character_num, int elementIndex, int paragraphIndex) {
        this.toc_id = toc_id;
        this.book_id = book_id;
        this.toc_name = toc_name;
        this.chapter_title = chapter_title;
        this.chapter_num = chapter_num;
        this.character_num = character_num;
        this.elementIndex = elementIndex;
        this.paragraphIndex = paragraphIndex;
    }

    public TocReadRecord() {
    }

    public String getTocId() {
        return this.toc_id;
    }

    public void setTocId(String toc_id) {
        this.toc_id = toc_id;
    }

    public String getBookId() {
        return this.book_id;
    }

    public void setBookId(String book_id) {
        this.book_id = book_id;
    }

    public String getToc_name() {
        return this.toc_name;
    }

    public void setToc_name(String toc_name) {
        this.toc_name = toc_name;
    }

    public String getChapterTitle() {
        return this.chapter_title;
    }

    public void setChapterTitle(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public int getChapterIndex() {
        return this.chapter_num;
    }

    public void setChapterIndex(int chapter_num) {
        this.chapter_num = chapter_num;
    }

    public int getCharIndex() {
        return this.character_num;
    }

    public void setCharIndex(int character_num) {
        this.character_num = character_num;
    }

    public int getElementIndex() {
        return this.elementIndex;
    }

    public void setElementIndex(int elementIndex) {
        this.elementIndex = elementIndex;
    }

    public int getParagraphIndex() {
        return this.paragraphIndex;
    }

    public void setParagraphIndex(int paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
    }
}
