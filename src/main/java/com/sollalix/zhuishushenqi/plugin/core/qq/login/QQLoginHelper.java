/*
 * Runs the QQ login flow and turns the SDK's callbacks into events on the owning share platform,
 * all with code 1. startLogin stores the platform, the client and the caller's result holders,
 * then starts the SDK login with this object as listener. The SDK later calls onComplete, onCancel
 * or onError, including through handleResultData when QQPlatform routes activity results. On
 * success the helper hands the token and expiry to the client, requests user info into the shared
 * holder, and reports a map holding token and uid.
 */
package com.sollalix.zhuishushenqi.plugin.core.qq.login;

import android.app.Activity;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.plugin.core.qq.QQAuthResult;
import com.sollalix.zhuishushenqi.plugin.core.qq.QQUserInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class QQLoginHelper implements IUiListener {
    static final String TAG = "b";
    private Tencent tencent;
    private SharePlatform platform;
    private QQAuthResult authResult;
    QQUserInfo userInfo;
    /**
     * Held weakly so the helper does not keep the activity alive. get may return null once the
     * activity is gone.
     */
    private WeakReference<Activity> activityRef;

    public void startLogin(Activity activity, SharePlatform platform, Tencent tencent, QQAuthResult authResult, QQUserInfo userInfo) {
        this.userInfo = userInfo;
        this.activityRef = new WeakReference<>(activity);
        this.platform = platform;
        this.authResult = authResult;
        this.tencent = tencent;
        try {
            // Any Throwable thrown while starting the login, errors included, is reported as a
            // login error instead of propagating.
            tencent.login(activity, "all", this);
        } catch (Throwable e) {
            e.printStackTrace();
            if (this.platform != null) {
                this.platform.notifyError(1, e);
            }
        }
    }

    @Override
    public void onCancel() {
        if (this.platform != null) {
            this.platform.notifyCancel(1);
        }
    }

    @Override
    public void onComplete(Object response) {
        if (response instanceof JSONObject) {
            Activity activity = this.activityRef.get();
            JSONObject json = (JSONObject) response;
            QQAuthResult result = this.authResult;
            // Parsing fills the same QQAuthResult that QQPlatform's token and open-id getters
            // read.
            result.parse(json);
            int ret = result.getRet();
            // This ret value starts reAuth with this same listener, so its result comes back
            // through onComplete again.
            if (100030 == ret) {
                this.tencent.reAuth(activity, "all", this);
            } else if (ret == 0) {
                this.tencent.setOpenId(this.authResult.getOpenId());
                // The expiry is passed as its decimal string, e.g. 3600 becomes "3600".
                this.tencent.setAccessToken(this.authResult.getAccessToken(), String.valueOf(this.authResult.getExpiresIn()));
                // notifyComplete follows right after this request is issued, without waiting for
                // LoginCallback. The nickname may therefore still be empty when the listener runs.
                new UserInfo(this.activityRef.get(), this.tencent.getQQToken()).getUserInfo(new LoginCallback(this));
                if (this.platform != null) {
                    HashMap<String, Object> hashMap = new HashMap<>(2);
                    hashMap.put("token", result.getAccessToken());
                    hashMap.put("uid", result.getOpenId());
                    this.platform.notifyComplete(1, hashMap);
                }
            } else if (this.platform != null) {
                this.platform.notifyError(1, new Throwable("QQ授权失败!"));
            }
        } else if (this.platform != null) {
            this.platform.notifyError(1, new Throwable("QQ授权失败"));
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (this.platform != null) {
            this.platform.notifyError(1, new Throwable(uiError.errorMessage));
        }
    }
}
