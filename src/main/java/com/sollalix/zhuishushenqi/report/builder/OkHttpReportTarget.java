/*
 * OkHttp counterpart of the HTTP report target. fillRequest records the request body's string form
 * and the URL in EventParams, and withResponse adds the status code and response message.
 */
package com.sollalix.zhuishushenqi.report.builder;

import com.sollalix.zhuishushenqi.report.model.EventParams;
import com.sollalix.zhuishushenqi.report.model.RequestInfo;

import okhttp3.Request;
import okhttp3.Response;

public class OkHttpReportTarget implements ReportTarget {
    EventParams paramsInfo = new EventParams();
    RequestInfo requestInfo = new RequestInfo();

    @Override
    public ReportTarget fillRequest(Object requestObject) {
        // Any failure reading the body, including a request with no body, is ignored and
        // queryParams keeps "-1"; the URL is still copied afterwards.
        Request request = (Request) requestObject;
        try {
            this.paramsInfo.setQueryParams(request.body().toString());
        } catch (Exception e) {
        }
        this.paramsInfo.setRequestUrl(request.url().toString());
        return this;
    }

    @Override
    public EventParams getParamsInfo() {
        return this.paramsInfo;
    }

    @Override
    public RequestInfo getRequestInfo() {
        return this.requestInfo;
    }

    @Override
    public ReportTarget withEventType(String eventType) {
        this.paramsInfo.setEventType(eventType);
        return this;
    }

    @Override
    public ReportTarget withRequestBody(String requestBody) {
        this.paramsInfo.setRequestBody(requestBody);
        return this;
    }

    @Override
    public ReportTarget withPageIndex(String pageIndex) {
        this.paramsInfo.setPageIndex(pageIndex);
        return this;
    }

    /**
     * The response message is appended to any request body already set, because
     * EventParams.setRequestBody concatenates.
     */
    public ReportTarget withResponse(Response response) {
        this.paramsInfo.setStatusCode(String.valueOf(response.code()));
        this.paramsInfo.setRequestBody(response.message());
        return this;
    }
}
