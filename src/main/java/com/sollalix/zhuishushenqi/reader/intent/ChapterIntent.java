/*
 * Carries a chapter index and a public chapter holder that the constructor leaves null.
 */
package com.sollalix.zhuishushenqi.reader.intent;

import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderCheckIconHolder;

public class ChapterIntent {


    public int index ;

    public ReaderCheckIconHolder chapter ;

    public ChapterIntent(int index) {
        this.index = index ;
    }
}
