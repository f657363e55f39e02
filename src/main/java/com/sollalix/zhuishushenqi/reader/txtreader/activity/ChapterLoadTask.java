/*
 * Runnable that refreshes the activity's chapter UI from the chapter's chapter field, then has
 * readerController open that chapter as the previous one, always in that order.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.activity;

import com.sollalix.zhuishushenqi.reader.txtreader.model.BookChapter;

class ChapterLoadTask implements Runnable {
	final ReaderNewActivity activity;
	final BookChapter chapter;

	ChapterLoadTask(ReaderNewActivity activity, BookChapter chapter) {
		this.activity = activity;
		this.chapter = chapter;
	}

	@Override
	public void run() {
		this.activity.refreshChapterUi(this.chapter.chapter);
		this.activity.readerController.openPrevChapter(this.chapter);
	}
}
