package com.android.zhuishushenqi.reader.event;

/**
 * A chapter key the reader stored while the audio player is live, sent on the book's own channel
 * so the player can decrypt the same chapter.
 */
public class ChapKeyEvent {
    public final String bookId;
    public final int chapterOrder;
    public final String key;

    public ChapKeyEvent(String bookId, int chapterOrder, String key) {
        this.bookId = bookId;
        this.chapterOrder = chapterOrder;
        this.key = key;
    }
}
