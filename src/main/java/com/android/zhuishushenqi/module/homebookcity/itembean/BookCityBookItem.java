/*
 * Carries one BookCityBookBean as a row of the book-city list, together with display extras: tag,
 * book count, subtitle, rank and title. Besides the view type returned by getItemType, it stores a
 * span size value for the layout code to read.
 */
package com.android.zhuishushenqi.module.homebookcity.itembean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;

public class BookCityBookItem implements MultiItemEntity {

    private int itemType;
    private BookCityBookBean book;
    private String tag;
    private int bookCount;
    private int spanSize;
    private String subtitle;
    private int rank;
    private String title;

    public BookCityBookBean getBook() {
        return book;
    }

    /**
     * No default other than 0 is applied, so an item whose span size was never set reports 0.
     */
    public int getSpanSize() {
        return spanSize;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public int getBookCount() {
        return bookCount;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Returns the stored type unchanged; setItemType is the only method in this class that writes
     * it.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setBook(BookCityBookBean book) {
        this.book = book;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
