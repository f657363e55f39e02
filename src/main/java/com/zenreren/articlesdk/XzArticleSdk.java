/*
 * Holds process-wide SDK settings in one lazily created instance: the application, app id and key,
 * token and user id, with the string values mirrored into PrefsUtils so they can be read back
 * after a restart. init stores the credentials, points DelegatingRequestSender at HttpSender,
 * starts the QbSdk environment and turns Logger off, while setToken and setUserId save session
 * values. Each string getter reads preferences only while its field is still null, so a value
 * already held in memory is returned as is.
 */
package com.zenreren.articlesdk;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.smtt.sdk.QbSdk;
import com.zenreren.articlesdk.net.http.HttpSender;
import com.zenreren.articlesdk.net.http.api.impl.DelegatingRequestSender;
import com.zenreren.articlesdk.utils.AppUtils;
import com.zenreren.articlesdk.utils.Logger;
import com.zenreren.articlesdk.utils.PrefsUtils;

public class XzArticleSdk {
    static final String TAG = "XzArticleCore";
    private static final String XZ_APP_ID_KEY = "xz_app_id";
    private static final String XZ_APP_KEY_KEY = "xz_app_key";
    private static final String XZ_TOKEN_KEY = "xz_token";
    private static final String XZ_USER_ID_KEY = "xz_user_id";
    private Application application = null;
    private String appId = null;
    private String appKey = null;
    private IWXAPI wxApi;
    private String userId = null;
    private String token = null;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that creation happen once.
     */
    private static class InstanceHolder {
        static XzArticleSdk instance = new XzArticleSdk(null);
    }

    public static XzArticleSdk getInstance() {
        return InstanceHolder.instance;
    }

    XzArticleSdk(SdkInitCallback sdkInitCallback) {
    }

    public Application getApplication() {
        if (null == this.application) {
            this.application = AppUtils.getApplication();
        }
        return this.application;
    }

    public String getAppId() {
        // Null means not yet loaded; a missing preference comes back as the empty string, which is
        // then cached and not reread.
        if (null == this.appId) {
            this.appId = PrefsUtils.getString(XZ_APP_ID_KEY, "");
        }
        return this.appId;
    }

    public String getAppKey() {
        if (null == this.appKey) {
            this.appKey = PrefsUtils.getString(XZ_APP_KEY_KEY, "");
        }
        return this.appKey;
    }

    public String getToken() {
        if (null == this.token) {
            this.token = PrefsUtils.getString(XZ_TOKEN_KEY, "");
        }
        return this.token;
    }

    public String getUserId() {
        if (null == this.userId) {
            this.userId = PrefsUtils.getString(XZ_USER_ID_KEY, "");
        }
        return this.userId;
    }

    public IWXAPI getWxApi() {
        return this.wxApi;
    }

    public void init(Application application, IWXAPI wxApi, String appId, String appKey) {
        this.application = application;
        this.wxApi = wxApi;
        this.appId = appId;
        this.appKey = appKey;
        // Concatenation saves the text "null" when appId is null, and because the field stays
        // null, the next getAppId reads that text back from preferences.
        PrefsUtils.putString(XZ_APP_ID_KEY, "" + appId);
        PrefsUtils.putString(XZ_APP_KEY_KEY, "" + appKey);
        HttpSender delegate = HttpSender.getInstance();
        DelegatingRequestSender.getInstance().setDelegate(delegate);
        // Exceptions from starting QbSdk are printed and swallowed, so init still reaches the
        // Logger call.
        try {
            QbSdk.initX5Environment(application, new SdkInitCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.setEnabled(false);
    }

    public void setToken(String token) {
        this.token = token;
        // A null token is saved as the empty string, unlike setUserId, where concatenation saves
        // the text "null".
        PrefsUtils.putString(XZ_TOKEN_KEY, null == token ? "" : token);
    }

    public void setUserId(String userId) {
        this.userId = userId;
        PrefsUtils.putString(XZ_USER_ID_KEY, "" + userId);
    }
}
