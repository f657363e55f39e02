package com.sollalix.zhuishushenqi.api;

import com.android.zhuishushenqi.hostswitch.HeadersInterceptor;
import com.android.zhuishushenqi.hostswitch.HostSwitchInterceptor;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.JsonParseException;
import com.sollalix.zhuishushenqi.report.builder.ReportTarget;
import com.sollalix.zhuishushenqi.report.error.ErrorReporter;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.JsonUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Sends ApiService's blocking requests as {@link HttpRequest}s to the host each URL names, or to
 * the backend set by ApiService's one setting, with the app's headers, and parses the answers
 * with the app's JSON settings.
 */
public class ApiClientFactory {

    private static ApiClientFactory instance;

    private String userAgent;

    private ApiClientFactory() {
    }

    public static synchronized ApiClientFactory getInstance() {
        if (instance == null) {
            instance = new ApiClientFactory();
        }
        return instance;
    }

    private synchronized String getUserAgent() {
        if (userAgent == null) {
            userAgent = new HeadersInterceptor().getUserAgent();
        }
        return userAgent;
    }

    /** A request of the given method with the app's headers; GET and DELETE carry the params in the query. */
    public HttpRequest newRequest(String method, String url, Map<String, String> params) {
        url = ApiService.toBackend(url);
        HttpRequest request;
        if ("POST".equals(method)) {
            request = HttpRequest.post(url);
        } else if ("DELETE".equals(method)) {
            request = HttpRequest.delete(url, params, true);
        } else {
            request = HttpRequest.get(url, params, true);
        }
        request.connectTimeout(15000).readTimeout(15000);
        String ua = getUserAgent();
        if (ua != null) {
            request.userAgent(ua);
        }
        String deviceId = AppHelper.getCachedEncodedDeviceId();
        if (deviceId != null) {
            request.header("X-Device-Id", deviceId);
        }
        request.header("x-app-name", "shiyuan");
        if ("POST".equals(method)) {
            request.form(params);
        }
        return request;
    }

    /**
     * Sends one request. GET and DELETE carry the name/value pairs as query parameters, POST as a
     * form; pairs with a null value are left out. An empty answer, a failed connection or an answer
     * that is not of the expected type throws IOException, after the report targets (if any) were
     * handed to the ErrorReporter.
     */
    public <T> T execute(String method, String url, String[] nameValues, Type type, ReportTarget[] targets)
            throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            if (nameValues[i + 1] != null) {
                params.put(nameValues[i], nameValues[i + 1]);
            }
        }
        HttpRequest request = null;
        String body;
        try {
            request = newRequest(method, url, params);
            body = request.body();
        } catch (HttpRequest.HttpRequestException e) {
            report(targets, request);
            throw e.getCause();
        }
        // The answer is charged to the host the URL names, not to the backend it was sent to.
        HttpUrl appUrl = HttpUrl.parse(url);
        if (appUrl != null) {
            HostSwitchInterceptor.onResponseCode(request.code(), appUrl.host(), url);
        }
        if (body == null || body.trim().isEmpty()) {
            report(targets, request);
            throw new IOException("Empty answer, HTTP " + request.code() + " from " + url);
        }
        if (type == String.class) {
            return (T) body;
        }
        try {
            return JsonUtils.fromJsonType(body, type);
        } catch (JsonParseException e) {
            report(targets, request);
            throw new IOException("Bad answer from " + url, e);
        }
    }

    private static void report(ReportTarget[] targets, HttpRequest request) {
        if (targets == null || request == null) {
            return;
        }
        for (ReportTarget target : targets) {
            if (target != null) {
                target.fillRequest(request);
                ErrorReporter.getInstance().reportIfFilterMatch(target);
            }
        }
    }
}
