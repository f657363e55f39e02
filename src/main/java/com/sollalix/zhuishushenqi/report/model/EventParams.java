/*
 * Holds the per-event fields of a report. The defaults stay in place when a setter receives null
 * or empty input, because every setter ignores it.
 */
package com.sollalix.zhuishushenqi.report.model;

import android.text.TextUtils;

public class EventParams {
    private String eventType = "1";
    private String pageIndex = "1";
    private String queryParams = "-1";
    private String requestBody = "";
    /**
     * Defaults to a single space, which TextUtils.isEmpty treats as non-empty.
     */
    private String requestUrl = " ";
    private String statusCode = "-1";

    public String getEventType() {
        return this.eventType;
    }

    public String getRequestBody() {
        return this.requestBody;
    }

    public String getPageIndex() {
        return this.pageIndex;
    }

    public String getStatusCode() {
        return this.statusCode;
    }

    public String getQueryParams() {
        return this.queryParams;
    }

    public String getRequestUrl() {
        return this.requestUrl;
    }

    public void setEventType(String eventType) {
        if (!TextUtils.isEmpty(eventType)) {
            this.eventType = eventType;
        }
    }

    // Appends to an already set body, separated by a space
    public void setRequestBody(String requestBody) {
        // Null or empty input is ignored. The first value replaces the empty default and each
        // later one is appended, so setting "a" then "b" gives "a b".
        if (!TextUtils.isEmpty(requestBody)) {
            if (TextUtils.isEmpty(this.requestBody)) {
                if (TextUtils.isEmpty(requestBody)) {
                    requestBody = "-1";
                }
                this.requestBody = requestBody;
                return;
            }
            this.requestBody = this.requestBody.concat(" " + requestBody);
        }
    }

    public void setPageIndex(String pageIndex) {
        if (!TextUtils.isEmpty(pageIndex)) {
            this.pageIndex = pageIndex;
        }
    }

    public void setStatusCode(String statusCode) {
        if (!TextUtils.isEmpty(statusCode)) {
            this.statusCode = statusCode;
        }
    }

    public void setQueryParams(String queryParams) {
        if (!TextUtils.isEmpty(queryParams)) {
            this.queryParams = queryParams;
        }
    }

    public void setRequestUrl(String requestUrl) {
        if (!TextUtils.isEmpty(requestUrl)) {
            this.requestUrl = requestUrl;
        }
    }
}
