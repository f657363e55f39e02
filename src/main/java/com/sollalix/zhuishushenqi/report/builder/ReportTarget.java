/*
 * Common interface for request-specific report builders. fillRequest copies data out of a request
 * object, and the with-methods set EventParams fields and return the target for chaining.
 */
package com.sollalix.zhuishushenqi.report.builder;

import com.sollalix.zhuishushenqi.report.model.EventParams;
import com.sollalix.zhuishushenqi.report.model.RequestInfo;

public interface ReportTarget<Request extends Object, Response extends Object> {
    public ReportTarget fillRequest(Request request);

    public EventParams getParamsInfo();

    public RequestInfo getRequestInfo();

    public ReportTarget withEventType(String eventType);

    public ReportTarget withRequestBody(String requestBody);

    public ReportTarget withPageIndex(String pageIndex);
}
