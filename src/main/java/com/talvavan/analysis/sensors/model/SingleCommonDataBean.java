/*
 * Exposure bean that carries only a book id; createParamBuilder returns null, so a BaseDecorator
 * wrapping it yields no base parameters and BookInfoDecorator starts from a fresh context.
 */
package com.talvavan.analysis.sensors.model;

import com.talvavan.analysis.sensors.model.base.BaseSensorsExposureBean;

import analytics.AnalyticsContext;

public class SingleCommonDataBean extends BaseSensorsExposureBean {

    private String bookId;

    public SingleCommonDataBean(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }

    public SingleCommonDataBean setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    @Override
    public AnalyticsContext createParamBuilder() {
        return null;
    }

}
