package com.android.zhuishushenqi.reader.event;

import com.sollalix.zhuishushenqi.model.Chapter;

/**
 * A chapter body the reader stored while the audio player is live, sent on the book's own
 * channel so the player can use the same text.
 */
public class ChapBodyEvent {
    public final String bookId;
    public final String link;
    public final Chapter chapter;

    public ChapBodyEvent(String bookId, String link, Chapter chapter) {
        this.bookId = bookId;
        this.link = link;
        this.chapter = chapter;
    }
}
