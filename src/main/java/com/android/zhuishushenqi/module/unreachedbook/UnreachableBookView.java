/*
 * Declares the screen callbacks for the unreachable-book page: showing the book's detail, a text
 * message, and an array of recommended books.
 */
package com.android.zhuishushenqi.module.unreachedbook;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.unreachbook.OptRecommendBook;
import com.sollalix.zhuishushenqi.model.unreachbook.UnreachableBookDetail;

/**
 * display unreachable book info.
 */
interface UnreachableBookView extends BaseView {
    void showBookInfo(UnreachableBookDetail.UnreachableBookInfoBean item);

    void showMessage(String msg);

    void showRecommendBooks(OptRecommendBook.OptRecommendBookBean[] books);
}
