/*
 * Snapshot of one displayed page, with the fields the trackers test. The caller must ensure
 * page.chapter is non-null, since its chapter index is read directly.
 */
package com.android.zhuishushenqi.module.reader.gold.reward;

import android.text.TextUtils;

import com.peltario.txtreader.lib.model.TxtPage;

public class ReadRecord {
    public boolean hasTitle;
    public String bookId;
    public int chapterIndex;
    public int pageCount;
    public boolean hasBounds;

    public static ReadRecord of(String bookId, TxtPage page) {
        ReadRecord record = new ReadRecord();
        record.bookId = bookId;
        record.chapterIndex = page.chapter.chapterIndex;
        record.pageCount = page.count;
        // False for any first page or a page without a title, which makes isTrackable reject it.
        record.hasTitle = !page.isFirst && !TextUtils.isEmpty(page.title);
        record.hasBounds = page.bounds != null;
        return record;
    }
}
