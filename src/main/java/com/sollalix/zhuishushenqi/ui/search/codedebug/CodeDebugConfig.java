package com.sollalix.zhuishushenqi.ui.search.codedebug;

import android.content.Context;
import android.content.SharedPreferences;

import app.info.AppInfoHolder;

/**
 * The switches of the code debug screen, kept in preferences: plain http instead of https, the
 * test H5 site, a debug API host, a debug coin host and showing the subscription tags.
 */
public class CodeDebugConfig {
    private static final String COIN_HOST = "goldcoin.reader.example";
    private static CodeDebugConfig instance;

    public static synchronized CodeDebugConfig getInstance() {
        if (instance == null) {
            instance = new CodeDebugConfig();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppInfoHolder.getInstance().getContext().getSharedPreferences("code_debug", Context.MODE_PRIVATE);
    }

    public boolean isHttpChangeEnabled() {
        return prefs().getBoolean("http_change", false);
    }

    public void setHttpChangeEnabled(boolean enabled) {
        prefs().edit().putBoolean("http_change", enabled).apply();
    }

    /** True when requests keep plain http because the http switch or a debug API host is on. */
    public boolean isDebugEnabled() {
        return isHttpChangeEnabled() || isApiHostEnabled();
    }

    public boolean isTh5ChangeEnabled() {
        return prefs().getBoolean("th5_change", false);
    }

    public void setTh5ChangeEnabled(boolean enabled) {
        prefs().edit().putBoolean("th5_change", enabled).apply();
    }

    public boolean isApiHostEnabled() {
        return prefs().getBoolean("api_host_enabled", false);
    }

    public void setApiHostEnabled(boolean enabled) {
        prefs().edit().putBoolean("api_host_enabled", enabled).apply();
    }

    public String getApiHost() {
        return prefs().getString("api_host", "");
    }

    public void setApiHost(String host) {
        prefs().edit().putString("api_host", host).apply();
    }

    public boolean isCoinHostEnabled() {
        return prefs().getBoolean("coin_host_enabled", false);
    }

    public void setCoinHostEnabled(boolean enabled) {
        prefs().edit().putBoolean("coin_host_enabled", enabled).apply();
    }

    public String getCoinHost() {
        return prefs().getString("coin_host", "");
    }

    public void setCoinHost(String host) {
        prefs().edit().putString("coin_host", host).apply();
    }

    public boolean isShowTag() {
        return prefs().getBoolean("show_tag", false);
    }

    public void setShowTag(boolean show) {
        prefs().edit().putBoolean("show_tag", show).apply();
    }

    /** The debug API host when that switch is on and a host is set, else the given root URL. */
    public String convertUrl(String rootUrl) {
        String host = getApiHost();
        return isApiHostEnabled() && host != null && !host.isEmpty() ? host : rootUrl;
    }

    /** A coin-host URL pointed at the debug coin host when that switch is on and a host is set. */
    public String replaceUrl(String url) {
        String host = getCoinHost();
        if (!isCoinHostEnabled() || host == null || host.isEmpty()) {
            return url;
        }
        int at = url.indexOf(COIN_HOST);
        return host.replaceAll("/+$", "") + url.substring(at + COIN_HOST.length());
    }

    /** An H5 page's URL pointed at the test H5 site ("th5." instead of "h5.") when that switch is on. */
    public String resolveUrl(String url) {
        if (!isTh5ChangeEnabled() || url == null) {
            return url;
        }
        return url.replaceFirst("//h5\\.", "//th5.");
    }
}
