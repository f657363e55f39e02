/*
 * Callback contract that delivers loaded comments and the result of a book list request to the
 * screen.
 */
package com.android.zhuishushenqi.booklist.view;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.BookList.BookListCommentModel;
import com.sollalix.zhuishushenqi.model.BookList.BookListResultRoot;

public interface BookListCommentView extends BaseView {
    void showComments(BookListCommentModel data);

    void showBookListResult(BookListResultRoot bookListResultRoot);
}
