/*
 * Result of loading a chapter for the reader: success jumps CartoonReaderActivity to chapterIndex
 * at pageIndex, and failure only hides the loading indicator.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.v.ResultCallback;

class ChapterLoadFailCallback implements ResultCallback {

    final CartoonReaderActivity activity;
    final int chapterIndex;
    final int pageIndex;

    ChapterLoadFailCallback(CartoonReaderActivity activity, int chapterIndex, int pageIndex) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onError(Object msg) {
        this.activity.showLoading(false);
    }

    @Override
    public void onSuccess(Object result) {
        CartoonReaderActivity.jumpToChapter(this.activity, this.chapterIndex, this.pageIndex);
    }
}
