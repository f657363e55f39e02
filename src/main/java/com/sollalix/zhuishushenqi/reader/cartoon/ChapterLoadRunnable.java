/*
 * Applies a built chapter to the reader when run. It hides loading, builds the ChapterBean for
 * chapterIndex, records its id as loaded and copies its page count and index into the activity. It
 * then hands the chapter to readerManager with pageMode and refreshes the page info; a null
 * chapter shows a failure toast instead.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.zenririo.comicsreader.bean.ChapterBean;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class ChapterLoadRunnable implements Runnable {

    final CartoonReaderActivity activity;
    final int chapterIndex;
    final int pageMode;

    ChapterLoadRunnable(CartoonReaderActivity activity, int chapterIndex, int pageMode) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
        this.pageMode = pageMode;
    }

    @Override
    public void run() {
        ChapterBean chapter;
        // Returns without touching the activity once its reader manager is gone.
        if (this.activity.readerManager == null) {
            return;
        }
        this.activity.showLoading(false);
        chapter = CartoonReaderActivity.buildChapterBean(this.activity, this.chapterIndex);
        if (chapter != null) {
            this.activity.chapter = chapter;
            this.activity.loadedChapterIds.add(chapter.chapterId);
            this.activity.totalPages = this.activity.chapter.totalPager;
            // pageMode is kept as pagerIndex, the same value setChapter receives.
            this.activity.pagerIndex = this.pageMode;
            this.activity.chapterIndex = this.activity.chapter.chapterIndex;
            this.activity.readerManager.setChapter(chapter, this.pageMode);
            this.activity.updatePageInfo();
            return;
        }
        ToastUtil.showToast(this.activity, "获取内容失败");
    }
}
