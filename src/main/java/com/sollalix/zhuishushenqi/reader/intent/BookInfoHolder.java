/*
 * Holds one ReaderIntentBookInfo, which the constructor sets and which can only be read
 * afterwards.
 */
package com.sollalix.zhuishushenqi.reader.intent;

import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;

public class BookInfoHolder  {

    private ReaderIntentBookInfo bookInfo ;

    public BookInfoHolder(ReaderIntentBookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    public ReaderIntentBookInfo getBookInfo() {
        return bookInfo;
    }
}
