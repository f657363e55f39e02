package com.sollalix.zhuishushenqi.httputils;

import com.sollalix.zhuishushenqi.v.HttpCallback;

import java.util.Map;

/**
 * One request for HttpManager: where to send it, how, with what, which type to parse the answer
 * into and on which thread the callback runs.
 */
public class HttpRequestBody {

    /** The thread the callback is called on. */
    public enum HttpUiThread {
        MAINTHREAD,
        ISBACKGROUND
    }

    private final HttpRequestMethod method;
    private final String url;
    private final Object param;
    private final HttpCallback callback;
    private final Class dataType;
    private final Map<String, String> headers;
    private final HttpUiThread uiThread;

    private HttpRequestBody(RequestBuilder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.param = builder.param;
        this.callback = builder.callback;
        this.dataType = builder.dataType;
        this.headers = builder.headers;
        this.uiThread = builder.uiThread;
    }

    public HttpRequestMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Object getParam() {
        return param;
    }

    public HttpCallback getCallback() {
        return callback;
    }

    public Class getDataType() {
        return dataType;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public HttpUiThread getUiThread() {
        return uiThread;
    }

    public static class RequestBuilder {
        private HttpRequestMethod method = HttpRequestMethod.GET;
        private String url;
        private Object param;
        private HttpCallback callback;
        private Class dataType;
        private Map<String, String> headers;
        private HttpUiThread uiThread = HttpUiThread.MAINTHREAD;

        public RequestBuilder setMethod(HttpRequestMethod method) {
            this.method = method;
            return this;
        }

        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** A Map of form or query values, a JSON body object, or the RequestDownLoadModel of a download. */
        public RequestBuilder setParams(Object param) {
            this.param = param;
            return this;
        }

        public RequestBuilder setCallback(HttpCallback callback) {
            this.callback = callback;
            return this;
        }

        public RequestBuilder setResponseClass(Class dataType) {
            this.dataType = dataType;
            return this;
        }

        public RequestBuilder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public RequestBuilder setUiThread(HttpUiThread uiThread) {
            this.uiThread = uiThread;
            return this;
        }

        public HttpRequestBody build() {
            return new HttpRequestBody(this);
        }
    }
}
