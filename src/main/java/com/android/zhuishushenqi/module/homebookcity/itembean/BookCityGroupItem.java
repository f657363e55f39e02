/*
 * Describes one group of books in the book-city list: the BookCityBookBean entries, the header,
 * footer, subtitle, title and extra text, a more-link, and layout numbers such as span count,
 * layout type, row count and sort order. It only stores values, so each field holds exactly what
 * its setter received and none is derived from another. The adapter reads the row's view type
 * through getItemType.
 */
package com.android.zhuishushenqi.module.homebookcity.itembean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;

import java.util.List;

public class BookCityGroupItem implements MultiItemEntity {

    private String subtitle;
    private String title;
    private String headerText;
    private String footerText;
    private int itemType;

    private int spanCount;
    private int layoutType;
    /**
     * This field has package access rather than private, so classes in this package can read or
     * replace the list without going through getBooks or setBooks.
     */
    List<BookCityBookBean> books;
    private int rowCount;
    private int sortOrder;
    private String extraText;
    /**
     * Stored as a long and returned unchanged; this class applies no unit or clock to it.
     */
    private long updateTime;
    private String moreUrl;
    /** Id of the book-city node the group was built from. */
    private String label;

    public String getHeaderText() {
        return headerText;
    }

    public List<BookCityBookBean> getBooks() {
        return books;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getRowCount() {
        return rowCount;
    }

    public String getFooterText() {
        return footerText;
    }

    public String getExtraText() {
        return extraText;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    /**
     * Returns the stored type, which is 0 until setItemType runs.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public String getTitle() {
        return title;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getBooks.
     */
    public void setBooks(List<BookCityBookBean> books) {
        this.books = books;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
