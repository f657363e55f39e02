/*
 * Callbacks that hand a comment-post result and a book-list result to the implementing view.
 */
package com.sollalix.zhuishushenqi.message.view;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.BookList.BookListResultRoot;
import com.sollalix.zhuishushenqi.model.PostCommentResult;

public interface BookListView extends BaseView {
    void showPostComment(PostCommentResult result);
    void showBookList(BookListResultRoot result);
}
