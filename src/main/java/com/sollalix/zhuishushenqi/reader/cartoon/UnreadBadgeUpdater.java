package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

import com.android.zhuishushenqi.model.db.dbhelper.BookTopicEnterRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookTopicEnterRecord;
import com.sollalix.zhuishushenqi.util.ChapterLoader;

/**
 * Shows on the menu's community entry how many topics were added since the book's community was
 * last visited ("999+" above 999); no badge when there is none.
 */
class UnreadBadgeUpdater implements ChapterLoader.UnreadCountListener {
    final MenuLayout menuLayout;

    UnreadBadgeUpdater(MenuLayout menuLayout) {
        this.menuLayout = menuLayout;
    }

    @Override
    public void onTopicCountChanged(String bookId, int count) {
        if (menuLayout.countView == null || !bookId.equals(menuLayout.countView.getTag())) {
            return;
        }
        BookTopicEnterRecord record = BookTopicEnterRecordHelper.getInstance().get(bookId);
        int unread = count - (record != null ? record.getVisitCount() : 0);
        if (unread > 0) {
            menuLayout.countView.setText(unread <= 999 ? String.valueOf(unread) : "999+");
            menuLayout.countView.setVisibility(View.VISIBLE);
        } else {
            menuLayout.countView.setVisibility(View.GONE);
        }
    }
}
