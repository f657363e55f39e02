/*
 * Callbacks that ReaderEndPageRecommendFragment implements: messages, the book list, a single-row
 * refresh, and addToShelf with the book to write and its adapter position.
 */
package com.sollalix.zhuishushenqi.ui.endpage.view;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookSummary;

import java.util.List;

public interface EndPageRelatedView extends BaseView {
    void showMessage(String message);
    void showBooks(List<BookSummary> books);
    void refreshItem(int pos);
    void addToShelf(BookInfo info, int pos);
}
