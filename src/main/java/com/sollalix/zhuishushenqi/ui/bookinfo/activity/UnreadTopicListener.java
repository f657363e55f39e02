/*
 * Updates the community badge with the number of unread topics for the book on screen, ignoring
 * counts for other book ids.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.activity;

import android.view.View;

import com.android.zhuishushenqi.model.db.dbhelper.BookTopicEnterRecordHelper;
import com.sollalix.zhuishushenqi.util.ChapterLoader;

import app.util.AppUtils;

/**
 * 未读话题数监听器
 */
class UnreadTopicListener implements ChapterLoader.UnreadCountListener {

    final NewBookInfoActivity activity;

    UnreadTopicListener(NewBookInfoActivity newBookInfoActivity) {
        this.activity = newBookInfoActivity;
    }

    @Override
    public void onTopicCountChanged(String bookId, int count) {
        int unreadCount;
        String unreadCountValue;
        if (this.activity.bookId.equals(bookId)) {
            // Unread is the reported count minus the stored visit count. For example, 1205 topics
            // with 100 visited gives 1105, shown as 999+, and 50 with 50 visited gives 0 and hides
            // the badge.
            unreadCount = count - BookTopicEnterRecordHelper.getInstance().get(bookId).getVisitCount();
            if (this.activity.communityText != null) {
                if (unreadCount > 0) {
                    // Values from 1 to 999 are shown as plain numbers.
                    if (unreadCount <= 999) {
                        unreadCountValue = AppUtils.concatIntString(unreadCount, "");
                    } else {
                        unreadCountValue = "999+";
                    }
                    this.activity.communityText.setVisibility(View.VISIBLE);
                    this.activity.communityText.setText(unreadCountValue);
                } else {
                    this.activity.communityText.setVisibility(View.GONE);
                }
            }
        }
    }
}
