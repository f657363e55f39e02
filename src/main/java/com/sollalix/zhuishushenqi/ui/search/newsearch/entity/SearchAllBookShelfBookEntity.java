/*
 * Wraps a heading text and a whole list of shelf items into one search result row of type
 * RESULT_ENTITY_ALL_BOOK_SHELF_BOOK, so the list is carried as a single entry rather than as one
 * row per book.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.entity;

import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;

import java.util.List;

public class SearchAllBookShelfBookEntity extends SearchResultEntity {

    private String mMainText;
    private List<ShelfItem> mBookShelfList;

    public SearchAllBookShelfBookEntity(String mainText, List<ShelfItem> mBookShelfList) {
        mMainText = mainText;
        this.mBookShelfList = mBookShelfList;
        // The type must be set here because the base class defaults it to 0, which matches no
        // result constant.
        setItemType(RESULT_ENTITY_ALL_BOOK_SHELF_BOOK);
    }

    public static SearchAllBookShelfBookEntity createSearchAllBookShelfBookEntity(String mainText, List<ShelfItem> mBookShelfList) {
        return new SearchAllBookShelfBookEntity(mainText, mBookShelfList);
    }

    public List<ShelfItem> getBookShelfList() {
        return mBookShelfList;
    }

    public String getMainText() {
        return mMainText;
    }

    public void setBookShelfList(List<ShelfItem> mBookShelfList) {
        this.mBookShelfList = mBookShelfList;
    }

    public void setMainText(String mMainText) {
        this.mMainText = mMainText;
    }
}
