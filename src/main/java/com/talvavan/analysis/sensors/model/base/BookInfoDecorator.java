/*
 * Adds book fields to an exposure bean wrapped by BaseDecorator. createParamBuilder takes the
 * wrapped bean's parameters, or a new context when there are none, and appends the five book
 * fields. Identity rests on the book id together with the wrapped exposure bean, which equals and
 * hashCode both use, so the book name and flags do not affect it.
 */
package com.talvavan.analysis.sensors.model.base;

import com.facebook.common.internal.Objects;

import analytics.AnalyticsContext;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 带有书籍信息的装饰类
 */

public class BookInfoDecorator extends BaseDecorator implements Serializable {

    private static final long serialVersionUID = 9000454111940855191L;

    protected String book_id;

    protected String book_name;

    protected Boolean is_vip_book;

    protected Boolean is_freeread_book;

    protected Boolean is_finish_book;

    public BookInfoDecorator(BaseSensorsExposureBean baseSensorsExposureBean) {
        super(baseSensorsExposureBean);
    }

    /**
     * 在基础参数上追加书籍相关参数
     */
    @Override
    public AnalyticsContext createParamBuilder() {
        AnalyticsContext basePara = super.createParamBuilder();
        // A missing wrapped bean, or one that returns null such as SingleCommonDataBean, still
        // yields a context holding the book fields.
        if (basePara == null) {
            basePara = AnalyticsContext.create();
        }
        basePara.putString("book_id", book_id);
        basePara.putString("book_name", book_name);
        basePara.putBoolean("is_vip_book", is_vip_book);
        basePara.putBoolean("is_freeread_book", is_freeread_book);
        basePara.putBoolean("is_finish_book", is_finish_book);

        return basePara;
    }

    /**
     * 按书籍id和曝光数据判断是否相等
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means a subclass instance never equals a plain
        // BookInfoDecorator, even with matching fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BookInfoDecorator that = (BookInfoDecorator) o;

        // Name and flags are ignored: two decorators with book_id 42 and the same exposure bean
        // but different book names are equal.
        return Objects.equal(book_id, that.book_id) && Objects.equal(mSensorsExposure, that.mSensorsExposure);
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public void setIs_finish_book(Boolean isFinishBook) {
        is_finish_book = isFinishBook;
    }

    public void setIs_freeread_book(Boolean isFreeReadBook) {
        is_freeread_book = isFreeReadBook;
    }

    public void setIs_vip_book(Boolean VipBook) {
        is_vip_book = VipBook;
    }

    /**
     * Sets all five book fields at once, replacing earlier values with null wherever null is
     * passed, and returns this for chaining.
     */
    public BookInfoDecorator fillBookData(String book_id, String book_name, Boolean isVipBook, Boolean isFreeReadBook, Boolean isFinishBook) {
        this.book_id = book_id;
        this.book_name = book_name;
        this.is_vip_book = isVipBook;
        this.is_freeread_book = isFreeReadBook;
        this.is_finish_book = isFinishBook;

        return this;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public Boolean getIs_finish_book() {
        return is_finish_book;
    }

    public Boolean getIs_freeread_book() {
        return is_freeread_book;
    }

    public Boolean getIs_vip_book() {
        return is_vip_book;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects always get the same
        // hash code.
        return Arrays.hashCode(new Object[]{book_id, mSensorsExposure});
    }
}
