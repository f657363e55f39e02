/*
 * Pairs a ReaderIntentBookInfo with an index. The index is a public mutable field, and the book
 * info is read through its getter.
 */
package com.sollalix.zhuishushenqi.reader.intent;

import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;

public class BookIntent {

    public int index ;
    ReaderIntentBookInfo bookInfo;

    public BookIntent(ReaderIntentBookInfo bookInfo, int index) {
        this.index = index ;
        this.bookInfo = bookInfo ;
    }

    public ReaderIntentBookInfo getBookInfo() {
        return bookInfo;
    }
}
