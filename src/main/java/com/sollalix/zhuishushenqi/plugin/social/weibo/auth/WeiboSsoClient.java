/*
 * Runs a Weibo single-sign-on login and reports the outcome to a SharePlatform listener with
 * result code 1. login reuses the cached accessToken while its session is valid and otherwise
 * starts an SsoHandler authorization. The host activity must forward its activity result through
 * onAuthorizeResult so the handler can call back into WeiboAuthListener. On success the listener
 * caches the token and posts handleToken to the UI thread, which saves the token and reports uid
 * and token. Failure and cancel may finish the activity first. clearSession drops both the handler
 * and the cached token.
 */
package com.sollalix.zhuishushenqi.plugin.social.weibo.auth;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.plugin.social.weibo.WeiboAuthAgent;

import java.util.HashMap;

public class WeiboSsoClient {
    /**
     * Package-private so the inner listener can store a freshly granted token straight onto the
     * client.
     */
    Oauth2AccessToken accessToken;
    /**
     * Set by each login call. When true, the activity is finished on success as well as on failure
     * and cancel.
     */
    private boolean finishOnFailure;
    private SsoHandler ssoHandler;

    class WeiboAuthListener implements WbAuthListener {
        final WeiboSsoClient client;
        final Activity activity;
        final SharePlatform listener;

        class TokenUiTask implements Runnable {
            final WeiboAuthListener authListener;
            final Oauth2AccessToken token;

            TokenUiTask(WeiboAuthListener weiboAuthListener, Oauth2AccessToken oauth2AccessToken) {
                this.authListener = weiboAuthListener;
                this.token = oauth2AccessToken;
            }

            @Override
            public void run() {
                this.authListener.client.handleToken(this.authListener.listener, this.authListener.activity, this.token);
            }
        }

        WeiboAuthListener(WeiboSsoClient weiboSsoClient, Activity activity, SharePlatform shareListener) {
            this.client = weiboSsoClient;
            this.activity = activity;
            this.listener = shareListener;
        }

        @Override
        public void onSuccess(Oauth2AccessToken token) {
            // Cached before any validity check. The next login calls isSessionValid again and
            // discards a token that fails it.
            this.client.accessToken = token;
            // Without an activity the token is cached, but no callback reaches the listener.
            if (this.activity != null) {
                this.activity.runOnUiThread(new TokenUiTask(this, token));
            }
        }

        @Override
        public void onFailure(WbConnectErrorMessage error) {
            // With no listener the activity is not finished either, and the error is dropped.
            if (this.listener != null) {
                WeiboSsoClient.finishActivity(this.client, this.activity);
                this.listener.notifyError(1, new Throwable(error.getErrorMessage()));
            }
        }

        @Override
        public void cancel() {
            if (this.listener != null) {
                WeiboSsoClient.finishActivity(this.client, this.activity);
                this.listener.notifyCancel(1);
            }
        }
    }

    /**
     * Static helper that takes the client explicitly so the inner listener can read its
     * finishOnFailure flag.
     */
    static void finishActivity(WeiboSsoClient weiboSsoClient, Activity activity) {
        if (weiboSsoClient.finishOnFailure && activity != null) {
            try {
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void handleToken(SharePlatform shareListener, Activity activity, Oauth2AccessToken token) {
        if (this.finishOnFailure && activity != null) {
            try {
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after the optional finish, so an invalid or null token still closes the activity
        // before error code 1 is reported.
        if (token == null || !token.isSessionValid()) {
            if (shareListener != null) {
                shareListener.notifyError(1, new Throwable("TOKEN is Invalid"));
            }
            return;
        }
        // Only a token that passed the session check is saved.
        AccessTokenKeeper.writeAccessToken(activity, token);
        if (shareListener != null) {
            HashMap<String, Object> info = new HashMap<>(2);
            info.put("token", token.getToken());
            info.put("uid", token.getUid());
            // A WeiboAuthAgent also gets uid and token pushed directly, in addition to the generic
            // completion map.
            if (shareListener instanceof WeiboAuthAgent) {
                ((WeiboAuthAgent) shareListener).setAppInfo(token.getUid(), token.getToken());
            }
            shareListener.notifyComplete(1, info);
        }
    }

    public void login(Activity activity, SharePlatform shareListener, boolean finishOnFailure) {
        this.finishOnFailure = finishOnFailure;
        // A missing or expired token is cleared and a fresh SsoHandler is built for this activity.
        // Its result arrives later through onAuthorizeResult.
        if (this.accessToken == null || !this.accessToken.isSessionValid()) {
            this.accessToken = null;
            this.ssoHandler = new SsoHandler(activity);
            this.ssoHandler.authorize(new WeiboAuthListener(this, activity, shareListener));
            return;
        }
        handleToken(shareListener, activity, this.accessToken);
    }

    /**
     * Forward the host activity's onActivityResult arguments here. Before any login, ssoHandler is
     * null and the call does nothing.
     */
    public void onAuthorizeResult(int requestCode, int resultCode, Intent data) {
        if (this.ssoHandler != null) {
            this.ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void clearSession() {
        this.ssoHandler = null;
        this.accessToken = null;
    }
}
