/*
 * Turns an HttpRequest into report models. fillRequest copies the URL, status code, query and a
 * body prefix into EventParams, while the extra with-methods write book and request details into
 * RequestInfo. Each call changes and returns the same instance, so calls can be chained.
 */
package com.sollalix.zhuishushenqi.report.builder;

import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.report.model.EventParams;
import com.sollalix.zhuishushenqi.report.model.RequestInfo;

import java.io.OutputStreamWriter;
import java.net.URLEncoder;

public class HttpReportTarget implements ReportTarget {
    EventParams paramsInfo = new EventParams();
    RequestInfo requestInfo = new RequestInfo();

    @Override
    public ReportTarget fillRequest(Object requestObject) {
        // The argument must be an HttpRequest; any other type fails this cast outside the try
        // block, so that failure is not caught.
        HttpRequest request = (HttpRequest) requestObject;
        try {
            String requestUrl = request.url().toString();
            // For GET, the whole URL, URL-encoded as UTF-8, becomes the query params.
            if (request.method().equalsIgnoreCase("get")) {
                try {
                    this.paramsInfo.setQueryParams(URLEncoder.encode(requestUrl, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // For other methods an empty string is written to the connection's output stream.
                // setQueryParams ignores the empty value, so queryParams keeps its "-1" default.
                try {
                    OutputStreamWriter osw = new OutputStreamWriter(request.getConnection().getOutputStream());
                    osw.write("");
                    osw.close();
                    this.paramsInfo.setQueryParams("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Failures in this method are printed and swallowed, and this is returned even when
            // nothing was filled.
            this.paramsInfo.setStatusCode(String.valueOf(request.code()));
            this.paramsInfo.setRequestUrl(requestUrl);
            try {
                // Because setRequestBody appends, a 120-character body adds only its first 50
                // characters after any body already set, separated by a space.
                String body = request.body();
                if (!TextUtils.isEmpty(body)) {
                    // At most the first 50 characters of the body are kept.
                    this.paramsInfo.setRequestBody(body.substring(0, Math.min(50, body.length())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
     * bookInfo must be non-null; title and id go to RequestInfo, not EventParams.
     */
    public ReportTarget withBookInfo(BookInfo bookInfo) {
        this.requestInfo.setBookName(bookInfo.getTitle());
        this.requestInfo.setBookId(bookInfo.getId());
        return this;
    }

    /**
     * The first argument becomes the request URL and the second the request body. Further
     * arguments are ignored, and a call with no arguments changes nothing.
     */
    public ReportTarget withUrlAndBody(String... keyAndParams) {
        if (keyAndParams.length > 0) {
            this.requestInfo.setRequestUrl(keyAndParams[0]);
            if (keyAndParams.length > 1) {
                this.requestInfo.setRequestBody(keyAndParams[1]);
            }
        }
        return this;
    }

    /**
     * Stored as "1" or "0", replacing RequestInfo's "-1" default.
     */
    public ReportTarget withSuccessFlag(boolean success) {
        this.requestInfo.setSuccessFlag(success ? "1" : "0");
        return this;
    }
}
