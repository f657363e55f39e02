package com.peltario.txtreader.lib.model;

/**
 * The book the reader shows: its identity, the chapter being opened and the reading position.
 * A local .txt book is read from filePath and split into volumes and chapters by ChapterParser.
 */
public class Book {
    public String bookId;
    public String bookName;
    public String author;
    public String publisher;
    public String filePath;
    public boolean isLocal;
    public TxtChapter chapter;
    public BookMark bookMark;

    /**
     * Reading position. stringOffset is a character offset (within the chapter, or book-wide for a
     * multi-volume local book); a percentage mark (isPercentage) is turned into progressOffset
     * once the book length is known.
     */
    public static class BookMark {
        public long stringOffset;
        public long paragraphPosition;
        public int pagePosition;
        public boolean isPercentage;
        public float progress;
        public long progressOffset;
        public int chapterIndex;
        public String chapterId;
    }
}
