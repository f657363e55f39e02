package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import com.android.zhuishushenqi.model.event.BookSyncEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.NewUserRecommendBookModel;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

import java.util.List;

/**
 * Puts the books picked on the new-user preference screen on the shelf (off the main thread),
 * then opens home on the shelf tab like the skip button does.
 */
class SelectedBooksRunnable implements Runnable {

    final UserPreferenceBookActivity activity;
    final List<NewUserRecommendBookModel.RecommendBook> books;

    SelectedBooksRunnable(UserPreferenceBookActivity activity, List<NewUserRecommendBookModel.RecommendBook> books) {
        this.activity = activity;
        this.books = books;
    }

    @Override
    public void run() {
        for (NewUserRecommendBookModel.RecommendBook book : books) {
            if (book == null || BookReadRecordHelper.getInstance().get(book.get_id()) != null) {
                continue;
            }
            BookInfo bookInfo = new BookInfo();
            bookInfo.setId(book.get_id());
            bookInfo.setTitle(book.getTitle());
            bookInfo.setCover(book.getCover());
            bookInfo.setLastChapter(book.getLastChapter());
            bookInfo.setUpdated(book.getUpdated());
            BookReadRecordHelper.getInstance().create(bookInfo);
            BookSyncRecordHelper.onBookAdded(activity, bookInfo.getId());
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BusHolder.getBus().post(new BookSyncEvent());
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                Intent intent = HomeActivity.createIntent(activity);
                intent.putExtra("from_new_user_attribute", true);
                intent.putExtra("home_tab_index", 0);
                activity.startActivity(intent);
                activity.finish();
            }
        });
    }
}
