/*
 * Callbacks for a recommend screen: messages, a loading status, the book list, a single-row
 * refresh, and a shelf add carrying the book and its row.
 */
package com.sollalix.zhuishushenqi.ui.endpage.view;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookSummary;

import java.util.List;

public interface EndPageRecommendView extends BaseView {
    void showMessage(String message);
    void showStatus(int loading);
    void showBooks(List<BookSummary> books);
    void refreshItem(int pos);
    void addToShelf(BookInfo info, int pos);
}
