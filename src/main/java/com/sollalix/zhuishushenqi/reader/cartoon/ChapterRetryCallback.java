/*
 * After a successful retry, refreshes the reader's chapter data and opens the chapter before
 * chapterIndex with the same mode and autoPlay. Errors are ignored and leave the reader as it was.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.sollalix.zhuishushenqi.v.ResultCallback;

class ChapterRetryCallback implements ResultCallback {

    final CartoonReaderActivity activity;
    final int chapterIndex;
    final ChapterMode mode;
    final boolean autoPlay;

    ChapterRetryCallback(CartoonReaderActivity activity, int chapterIndex, ChapterMode mode, boolean autoPlay) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
        this.mode = mode;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onError(Object msg) {
    }

    @Override
    public void onSuccess(Object result) {
        this.activity.refreshChapterData();
        // Opens one below the stored index, so chapterIndex 5 opens 4; the data refresh comes
        // first so the open sees current chapters.
        this.activity.openChapter(this.chapterIndex - 1, this.mode, this.autoPlay);
    }
}
