package com.android.zhuishushenqi.model.event;

import java.util.List;

/**
 * Books removed from the shelf, so open book-list forms drop them.
 */
public class FormBookListSynEvent {
    public List<String> bookListId;

    public FormBookListSynEvent(List<String> bookListId) {
        this.bookListId = bookListId;
    }
}
