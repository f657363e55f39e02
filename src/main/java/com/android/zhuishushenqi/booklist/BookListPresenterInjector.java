/*
 * Fills the package-private API helper fields of the book-list presenters; each method only
 * assigns the helper to one field. The injection has to happen before the presenter sends a
 * request, as MyBookListFragment.initInject does for BookListPresenter.
 */
package com.android.zhuishushenqi.booklist;

import com.android.zhuishushenqi.model.http.BookListRetrofitHelper;
import com.android.zhuishushenqi.model.http.BookSearchRetrofitHelper;


public final class BookListPresenterInjector {
    public static void injectCommentApi(BookListCommentPresenter instance, BookListRetrofitHelper helper) {
        instance.bookListApi = helper;
    }

    public static void injectDetailApi(BookListDetailPresenter instance,BookListRetrofitHelper helper) {
        instance.bookListApi = helper;
    }

    public static void injectListApi(BookListPresenter instance,BookListRetrofitHelper helper) {
        instance.bookListHelper = helper;
    }

    public static void injectSearchApi(SearchPresenter instance, BookSearchRetrofitHelper helper) {
        instance.searchHelper = helper;
    }
}
