/*
 * Wraps one BookListBean as a row of a multi-type list, along with a title, a subtitle and a
 * count; getItemType supplies the view type the adapter uses to pick the row's layout.
 */
package com.android.zhuishushenqi.module.homebookcity.itembean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookListBean;

public class BookListItemEntity implements MultiItemEntity {

    private int itemType;
    private BookListBean bookList;
    private String subtitle;
    private int count;
    private String title;

    public BookListBean getBookList() {
        return bookList;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public void setBookList(BookListBean bookList) {
        this.bookList = bookList;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the value last passed to setItemType, or 0 if it was never called, since the field
     * has no initializer.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
