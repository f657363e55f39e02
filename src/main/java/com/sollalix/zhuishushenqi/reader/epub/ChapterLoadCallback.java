/*
 * Reacts to a content request for one chapter index. On error it hides the progress indicator and
 * shows a toast. On success it refreshes chapter links, opens that chapter and preloads the next
 * index.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class ChapterLoadCallback implements ResultCallback {
	final EpubReaderActivity activity;
	final int chapterIndex;

	ChapterLoadCallback(EpubReaderActivity epubReaderActivity, int i) {
		this.activity = epubReaderActivity;
		this.chapterIndex = i;
	}

	@Override
	public void onError(Object error) {
		this.activity.setProgressVisible(false);
		ToastUtil.showToast(this.activity, "  请求章节内容失败  ");
	}

	@Override
	public void onSuccess(Object data) {
		// Any exception from these three steps is swallowed silently, so later steps are skipped.
		try {
            this.activity.loadChapterLinks();
            this.activity.openChapter(this.chapterIndex);
            this.activity.preloadChapter(this.chapterIndex + 1);
        } catch (Exception e) {
        }
	}
}
