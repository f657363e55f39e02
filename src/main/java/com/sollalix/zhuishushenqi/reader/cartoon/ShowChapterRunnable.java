package com.sollalix.zhuishushenqi.reader.cartoon;

import com.zenririo.comicsreader.bean.ChapterBean;
import com.zenririo.comicsreader.reader.setting.ChapterMode;

/**
 * Adds a neighbour chapter to the pages being read: after them for NEXT_CHAPTER, before them for
 * PREV_CHAPTER.
 */
class ShowChapterRunnable implements Runnable {
    final CartoonReaderActivity activity;
    final int chapterIndex;
    final ChapterMode mode;

    ShowChapterRunnable(CartoonReaderActivity activity, int chapterIndex, ChapterMode mode) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.showLoading(false);
        if (activity.readerManager == null) {
            return;
        }
        ChapterBean chapter = CartoonReaderActivity.buildChapterBean(activity, chapterIndex);
        if (chapter == null) {
            return;
        }
        activity.markChapterLoaded(chapter.chapterId);
        activity.readerManager.changeChapter(chapter, mode == null ? ChapterMode.NEXT_CHAPTER : mode);
    }
}
