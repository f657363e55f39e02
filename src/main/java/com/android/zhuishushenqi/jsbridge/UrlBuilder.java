package com.android.zhuishushenqi.jsbridge;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.baseweb.ZssqWebData;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the address an in-app web page is loaded from: the page's url on the backend (see
 * {@link ApiService#toBackend}), with the platform and, when signed in, the user's token added.
 */
public class UrlBuilder {

    private static UrlBuilder instance;

    /** The web view the last {@link #load} went to; dropped by {@link #release()}. */
    private WebView loadedView;

    private UrlBuilder() {
    }

    public static synchronized UrlBuilder getInstance() {
        if (instance == null) {
            instance = new UrlBuilder();
        }
        return instance;
    }

    /**
     * The url to load for a page. title names the page the url belongs to; it is not part of the
     * address. Parameters the url already carries are kept as they are.
     */
    public String build(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder builder = new StringBuilder(ApiService.toBackend(url));
        if (!url.contains("platform=")) {
            appendParam(builder, "platform", "android");
        }
        String token = AppHelper.getToken();
        if (!TextUtils.isEmpty(token) && !url.contains("token=")) {
            appendParam(builder, "token", token);
        }
        return builder.toString();
    }

    private static void appendParam(StringBuilder builder, String name, String value) {
        char last = builder.charAt(builder.length() - 1);
        if (builder.indexOf("?") < 0) {
            builder.append('?');
        } else if (last != '?' && last != '&') {
            builder.append('&');
        }
        builder.append(name).append('=').append(Uri.encode(value));
    }

    /** Loads the page of webData into the web view. */
    public void load(WebView webView, ZssqWebData webData) {
        if (webView == null || webData == null || TextUtils.isEmpty(webData.getUrl())) {
            return;
        }
        String url = build(webData.getUrl(), webData.getTitle());
        loadedView = webView;
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    /** Forgets the web view of the last load, once its page is destroyed. */
    public void release() {
        loadedView = null;
    }

    /** Whether the url is one of the book list pages. */
    public static boolean isBookListUrl(String url) {
        return url != null && url.toLowerCase(Locale.ROOT).contains("booklist");
    }

    /**
     * The query parameters of a url (the part after "?"; a string without "?" is read as a query),
     * decoded, in their order.
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        int start = url.indexOf('?');
        String query = start < 0 ? url : url.substring(start + 1);
        int fragment = query.indexOf('#');
        if (fragment >= 0) {
            query = query.substring(0, fragment);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(Uri.decode(name), Uri.decode(value));
        }
        return params;
    }
}
