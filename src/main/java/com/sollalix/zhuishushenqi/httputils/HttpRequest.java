package com.sollalix.zhuishushenqi.httputils;

import java.util.Map;

/**
 * What HttpCallFactory needs to build an OkHttp call: url, method, body and headers.
 */
public class HttpRequest {
    private final String url;
    private final HttpRequestMethod method;
    private final Object body;
    private final Map<String, String> headers;

    private HttpRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.body = builder.body;
        this.headers = builder.headers;
    }

    public String getUrl() {
        return url;
    }

    public HttpRequestMethod getMethod() {
        return method;
    }

    public Object getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {
        private String url;
        private HttpRequestMethod method = HttpRequestMethod.GET;
        private Object body;
        private Map<String, String> headers;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(HttpRequestMethod method) {
            this.method = method;
            return this;
        }

        public Builder body(Object body) {
            this.body = body;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
