package com.android.zhuishushenqi.reader.event;

import java.util.List;

/**
 * How a chapter purchase started from the audio player ended, sent on the book's own channel:
 * state 0 bought (chapters and count set), 1 failed, 2 left without buying.
 */
public class ChapBuyEvent {
    public final int state;
    public final List<?> chapters;
    public final String bookId;
    public final int chapterOrder;
    public final int count;

    public ChapBuyEvent(int state, List<?> chapters, String bookId, int chapterOrder, int count) {
        this.state = state;
        this.chapters = chapters;
        this.bookId = bookId;
        this.chapterOrder = chapterOrder;
        this.count = count;
    }
}
