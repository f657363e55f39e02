/*
 * Callback contract for the book list detail screen, which receives either the loaded detail or a
 * load failure.
 */
package com.android.zhuishushenqi.booklist.view;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.BookList.BookListDetailModel;

public interface BookListDetailView extends BaseView {

    void showLoadFailure();

    void showBookListDetail(BookListDetailModel data);
}
