package com.sollalix.zhuishushenqi.httputils;

import com.android.zhuishushenqi.config.HttpClientProvider;
import com.sollalix.zhuishushenqi.util.JsonUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Turns an HttpRequest into a call on the shared OkHttp client. GET, DELETE and DOWN_LOAD carry a
 * Map body as query parameters; POST sends a Map as a form; JSON and HEADJSON send the body as
 * JSON (a String body is sent as it is). Returns null for a URL OkHttp can't parse.
 */
public class HttpCallFactory {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static HttpCallFactory instance;

    public static synchronized HttpCallFactory getInstance() {
        if (instance == null) {
            instance = new HttpCallFactory();
        }
        return instance;
    }

    public Call newCall(HttpRequest request) {
        HttpUrl url = request.getUrl() == null ? null : HttpUrl.parse(request.getUrl());
        if (url == null) {
            return null;
        }
        Object body = request.getBody();
        Request.Builder builder = new Request.Builder();
        switch (request.getMethod()) {
            case POST:
                FormBody.Builder form = new FormBody.Builder();
                if (body instanceof Map) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) body).entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                        }
                    }
                }
                builder.url(url).post(form.build());
                break;
            case JSON:
            case HEADJSON:
                String json = body instanceof String ? (String) body : JsonUtils.toJson(body);
                builder.url(url).post(RequestBody.create(json == null ? "" : json, JSON_TYPE));
                break;
            default:
                HttpUrl.Builder urlBuilder = url.newBuilder();
                if (body instanceof Map) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) body).entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            urlBuilder.addQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                        }
                    }
                }
                builder.url(urlBuilder.build());
                if (request.getMethod() == HttpRequestMethod.DELETE) {
                    builder.delete();
                }
                break;
        }
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return HttpClientProvider.getInstance().newCall(builder.build());
    }
}
