/*
 * Abstract base for exposure beans; it holds the place from which a book's detail page was
 * entered, which getExtData reports as read_operation_source.
 */
package com.talvavan.analysis.sensors.model.base;

import java.io.Serializable;

/**
 * 神策曝光数据的抽象基类
 *
 */

public abstract class BaseSensorsExposureBean implements ISensorsExposure, Serializable {

    private static final long serialVersionUID = -1946045451568679865L;

    /**
     * 区分书籍从哪里点击进入书详
     */
    protected String bookInfoSource;


    public String getBookInfoSource() {
        return bookInfoSource;
    }

    /**
     * Protected, so only subclasses or classes in this package can set the source.
     */
    protected void setBookInfoSource(String bookInfoSource) {
        this.bookInfoSource = bookInfoSource;
    }
}
