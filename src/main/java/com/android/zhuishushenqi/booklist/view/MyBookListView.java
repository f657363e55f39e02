/*
 * Callback contract for the user's book lists: the first page goes to showMyBookLists and each
 * later page to showMoreMyBookLists.
 */
package com.android.zhuishushenqi.booklist.view;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.BookList.MyBooKListDataModel;

public interface MyBookListView extends BaseView {

    void showMyBookLists(MyBooKListDataModel myBookList);

    void showMoreMyBookLists(MyBooKListDataModel moreMyBookList);
}
