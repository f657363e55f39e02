/*
 * Runs once after the chapter preview is laid out. If the preview is longer than 10 lines, it is
 * capped at 10 and the continue-reading text gets ReviewExpandClickListener; otherwise the
 * continue-reading text is hidden.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.activity;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 章节内容布局完成后的监听器，
 * 在 ChapterLoadCallback 的 onGetDataSuccess 方法中被使用
 */
class IntroLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ChapterLoadCallback callback;

    IntroLayoutListener(ChapterLoadCallback chapterLoadCallback) {
        this.callback = chapterLoadCallback;
    }

    @Override
    public void onGlobalLayout() {
        if (this.callback.activity.chapterContentText.getLineCount() > 10) {
            this.callback.activity.chapterContentText.setMaxLines(10);
            this.callback.activity.continueReadText.setOnClickListener(new ReviewExpandClickListener(this));
        } else {
            this.callback.activity.continueReadText.setVisibility(View.GONE);
        }
        // Removed on the first call, because setMaxLines triggers another layout that would
        // otherwise re-run this check.
        this.callback.activity.chapterContentText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
