/*
 * Handles the continue-reading text below the chapter preview in two stages. While the preview is
 * capped at 10 lines, a click expands it fully and changes the label and its right-hand icon. Once
 * expanded, a click opens the reader through the activity's tocController.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookReadLauncher;
import com.zhuishushenqi.R;

/**
 * 章节内容下方“继续阅读”按钮的点击监听器
 * <p>
 * 首次点击展开全部内容，再次点击打开阅读
 */
public final class ReviewExpandClickListener implements View.OnClickListener {

    public final IntroLayoutListener owner;

    @Override
    public final void onClick(View view) {
        IntroLayoutListener owner = this.owner;
        // The 10-line cap set by IntroLayoutListener is what marks the collapsed stage here.
        if (owner.callback.activity.chapterContentText.getMaxLines() == 10) {
            owner.callback.activity.chapterContentText.setMaxLines(Integer.MAX_VALUE);
            owner.callback.activity.continueReadText.setText("继续阅读第二章 ");
            owner.callback.activity.continueReadText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_look_all_book_review, 0);
        } else {
            BookReadLauncher launcher = owner.callback.activity.tocController;
            // A null tocController makes the second-stage click do nothing beyond tracking.
            if (launcher != null) {
                launcher.openReaderWithRecord(false, true);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public ReviewExpandClickListener(IntroLayoutListener owner) {
        this.owner = owner;
    }
}
