/*
 * Callbacks for an end-page add-book screen: the add result, a book's details and a countdown
 * value.
 */
package com.sollalix.zhuishushenqi.ui.endpage.view;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.BookInfo;

public interface EndPageAddBookView extends BaseView {
    void onAddResult(boolean addSuccess);

    void showBookDetail(BookInfo readRecordById);

    void showCountdown(int time);
}
