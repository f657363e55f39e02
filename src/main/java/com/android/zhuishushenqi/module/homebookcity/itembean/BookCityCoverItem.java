/*
 * Holds one BookCityBookBean shown as a cover row, along with its tag, rank, subtitle, title and a
 * position value, plus the view type a multi-type adapter reads via getItemType.
 */
package com.android.zhuishushenqi.module.homebookcity.itembean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;

public class BookCityCoverItem implements MultiItemEntity {

    private int itemType;
    private BookCityBookBean book;
    private String tag;
    private int rank;
    private String subtitle;
    private String title;
    /**
     * Stored exactly as passed to setPosition; this class neither computes it nor checks it
     * against the item's index in any list.
     */
    private int position;

    public BookCityBookBean getBook() {
        return book;
    }

    public int getRank() {
        return rank;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public String getTag() {
        return tag;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setBook(BookCityBookBean book) {
        this.book = book;
    }

    /**
     * Returns the type set by setItemType, or 0 if none was set.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
