/*
 * Holds book and request details for a report. Every field defaults to "-1", and every setter
 * stores its argument unchecked, so a null passed in replaces the default. ErrorReporter skips
 * reports whose book id is empty and compares request URLs between reports.
 */
package com.sollalix.zhuishushenqi.report.model;

public class RequestInfo {
    private String bookId = "-1";
    private String bookName = "-1";
    private String requestUrl = "-1";
    private String requestBody = "-1";
    private String statusCode = "-1";
    /**
     * Set to "1" or "0" by the builders' withSuccessFlag methods.
     */
    private String successFlag = "-1";

    public String getBookId() {
        return this.bookId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public String getSuccessFlag() {
        return this.successFlag;
    }

    public String getStatusCode() {
        return this.statusCode;
    }

    public String getRequestUrl() {
        return this.requestUrl;
    }

    public String getRequestBody() {
        return this.requestBody;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setSuccessFlag(String successFlag) {
        this.successFlag = successFlag;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }
}
