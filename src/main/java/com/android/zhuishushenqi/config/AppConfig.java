/*
 * Holds app-wide network settings that a static initializer fills once from the API host classes
 * and the app's config values. The device id is looked up lazily on first request and cached.
 */
package com.android.zhuishushenqi.config;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import com.sollalix.zhuishushenqi.api.ApiHostManager;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.BookRootUrlManager;
import com.sollalix.zhuishushenqi.AppConstants;

public class AppConfig {

    public static String rdoBaseUrl;
    public static String rdoRootPath;
    public static String host;
    public static String defaultImgPath;
    private static String userAgent;
    private static String cachedDeviceId;

    static {
        // Reading the field makes sure ApiService is initialized first.
        String apiBaseUrl = ApiService.getApiHost();
        host = "novel-host.example";
        userAgent = ApiHostManager.getRootUrl();
        // The initializer reads config through AppInfoHolder's context, so that context must
        // already be set when this class is first loaded.
        String path = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "default_img_path");
        defaultImgPath = path;
        if (path.equals("")) {

        }
        rdoRootPath = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "rdo_root_path");
        rdoBaseUrl = "".equals(rdoRootPath) ? AppUtils.newBuilder("http://rdo.").append(host).toString()
                : rdoRootPath;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public static String getDeviceId() {
        // Only a non-null result is kept, so a null lookup is repeated on the next call.
        if (cachedDeviceId == null) {
            cachedDeviceId = BookRootUrlManager.getRootUrl();
        }
        return cachedDeviceId;
    }
}
