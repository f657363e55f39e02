package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import java.util.List;

public class BatchChaptersEvent {
    private String bookId;

    public BatchChaptersEvent(List<BatchPayResponse.ChaptersBean> p0, String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}
