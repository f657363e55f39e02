/*
 * Collapses the book's short intro to 3 lines when it spans 4 or more, then shows the arrow and
 * installs IntroToggleClickListener. getLineCount is 0 until the text is laid out, so this must
 * run after layout.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.activity;

import android.view.View;

/**
 * 检查书籍简介是否超过三行，超过则折叠为三行并允许点击展开
 */
class IntroOverflowChecker implements Runnable {

    final NewBookInfoActivity activity;

    IntroOverflowChecker(NewBookInfoActivity newBookInfoActivity) {
        this.activity = newBookInfoActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.activity.shortIntroText.getLineCount() >= 4) {
            this.activity.shortIntroText.setMaxLines(3);
            this.activity.descArrow.setVisibility(View.VISIBLE);
            this.activity.shortIntroText.setOnClickListener(new IntroToggleClickListener(this));
        }
    }
}
