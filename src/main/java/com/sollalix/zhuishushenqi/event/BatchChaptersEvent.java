package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import java.util.List;

/**
 * Chapters bought in one batch payment for a book.
 */
public class BatchChaptersEvent {
    private final List<BatchPayResponse.ChaptersBean> chapters;
    private final String bookId;

    public BatchChaptersEvent(List<BatchPayResponse.ChaptersBean> chapters, String bookId) {
        this.chapters = chapters;
        this.bookId = bookId;
    }

    public List<BatchPayResponse.ChaptersBean> getChapters() {
        return chapters;
    }

    public String getBookId() {
        return bookId;
    }
}
