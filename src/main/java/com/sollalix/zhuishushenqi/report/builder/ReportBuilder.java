/*
 * Collects one report about a book and chapter load into an EventParams and a RequestInfo. It
 * keeps the chapter page so ErrorReporter.reportIfKeywordMatch can scan its content. Each
 * with-method changes and returns this for chaining.
 */
package com.sollalix.zhuishushenqi.report.builder;

import com.sollalix.zhuishushenqi.report.model.EventParams;
import com.sollalix.zhuishushenqi.report.model.RequestInfo;
import com.peltario.txtreader.lib.model.Book;
import com.peltario.txtreader.lib.model.TxtPage;

public class ReportBuilder {
    /**
     * Null until withChapter is called.
     */
    private TxtPage chapter;
    private EventParams paramsInfo = new EventParams();
    private RequestInfo requestInfo = new RequestInfo();

    public RequestInfo getRequestInfo() {
        return this.requestInfo;
    }

    public EventParams getParamsInfo() {
        return this.paramsInfo;
    }

    public TxtPage getChapter() {
        return this.chapter;
    }

    public ReportBuilder withEventType(String eventType) {
        try {
            this.paramsInfo.setEventType(eventType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public ReportBuilder withBook(Book book) {
        try {
            this.requestInfo.setBookId(book.bookId);
            this.requestInfo.setBookName(book.bookName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Stored as RequestInfo's request URL; ErrorReporter compares it with the previous report's
     * URL to skip repeats.
     */
    public ReportBuilder withQueryParams(String queryParams) {
        this.requestInfo.setRequestUrl(queryParams);
        return this;
    }

    public ReportBuilder withRequestBody(String requestBody) {
        this.paramsInfo.setRequestBody(requestBody);
        return this;
    }

    public ReportBuilder withPageIndex(String pageIndex) {
        this.paramsInfo.setPageIndex(pageIndex);
        return this;
    }

    /**
     * Stores the page even when it is null; a null page leaves RequestInfo unchanged. Otherwise
     * the page's count becomes the status code and its chapter's name the request body.
     */
    public ReportBuilder withChapter(TxtPage txtPage) {
        this.chapter = txtPage;
        if (txtPage != null) {
            try {
                this.requestInfo.setStatusCode(String.valueOf(this.chapter.count));
                if (this.chapter.chapter != null) {
                    this.requestInfo.setRequestBody(this.chapter.chapter.name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * Stored as "1" or "0".
     */
    public ReportBuilder withSuccessFlag(boolean successFlag) {
        this.requestInfo.setSuccessFlag(successFlag ? "1" : "0");
        return this;
    }
}
