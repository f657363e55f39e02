/*
 * Receives the result of loading a book's chapter preview and drives the preview views of
 * NewBookInfoActivity. On failure or an empty root, the title, content container, continue-reading
 * text and divider are hidden. On success the content is indented and shown, and
 * IntroLayoutListener is attached to cap its length after layout.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.activity;

import android.view.View;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.Chapter;
import com.sollalix.zhuishushenqi.model.ChapterRoot;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;

/**
 * 用于章节加载监听
 */
class ChapterLoadCallback implements DataCallback {

    final NewBookInfoActivity activity;

    ChapterLoadCallback(NewBookInfoActivity newBookInfoActivity) {
        this.activity = newBookInfoActivity;
    }

    @Override
    public void onGetDataFail(HttpError error) {
        // A null title view means the preview views are absent, so nothing is touched.
        if (this.activity.chapterNameText != null) {
            this.activity.chapterNameText.setVisibility(View.GONE);
            ((View) this.activity.chapterContentText.getParent()).setVisibility(View.GONE);
            this.activity.continueReadText.setVisibility(View.GONE);
            this.activity.chapterDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetDataSuccess(Object object) {
        ChapterRoot root;
        String content;
        root = (ChapterRoot) object;
        // A null title view leaves every preview view untouched, even on success.
        if (this.activity.chapterNameText != null) {
            if (root != null && root.getChapter() != null) {
                Chapter chapter =  root.getChapter();
                this.activity.chapterNameText.setText(chapter.getTitle());
                content = chapter.getContent();
                // With null content, the title is set but visibility is left as it was.
                if (content != null) {
                    // Indents each paragraph with two ideographic spaces unless the text already
                    // has indented line breaks. For example, A newline B becomes two ideographic
                    // spaces and A, then a newline, then two ideographic spaces and B. Text that
                    // already contains an indented break only gets the leading prefix.
                    if (content.contains("\n") && !content.contains("\n\u3000\u3000")) {
                        content = content.replaceAll("\n", "\n\u3000\u3000");
                    }
                    content = "\u3000\u3000" + content;
                    this.activity.chapterContentText.setText(content);
                    this.activity.chapterNameText.setVisibility(View.VISIBLE);
                    ((View) this.activity.chapterContentText.getParent()).setVisibility(View.VISIBLE);
                    this.activity.continueReadText.setVisibility(View.VISIBLE);
                    this.activity.chapterDivider.setVisibility(View.VISIBLE);
                    // Line counts are only known after layout, so the 10-line cap is decided in
                    // the layout listener.
                    this.activity.chapterContentText.getViewTreeObserver().addOnGlobalLayoutListener(new IntroLayoutListener(this));
                }
            } else {
                this.activity.chapterNameText.setVisibility(View.GONE);
                ((View) this.activity.chapterContentText.getParent()).setVisibility(View.GONE);
                this.activity.continueReadText.setVisibility(View.GONE);
                this.activity.chapterDivider.setVisibility(View.GONE);
            }
        }
    }
}
