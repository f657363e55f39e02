/*
 * QQ implementation of the share platform, built on the Tencent SDK client. login and both share
 * methods create the client on first use from the app id for the given activity. Later calls reuse
 * that client, and the same goes for the auth result, user info, login helper and the two sharers.
 * The host must forward activity results to onActivityResult, which routes them by request code to
 * the login helper or the matching sharer. The account getters read the stored auth result and
 * user info, and return empty strings before login has run.
 */
package com.sollalix.zhuishushenqi.plugin.core.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.tauth.Tencent;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.plugin.core.qq.login.QQLoginHelper;
import com.sollalix.zhuishushenqi.plugin.qq.QqShare;
import com.sollalix.zhuishushenqi.plugin.qq.QzoneShare;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.ImageShareParams;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.LinkShareParams;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.ShareParams;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.TextShareParams;

public class QQPlatform extends SharePlatform {
    private Tencent tencent;
    private QQAuthResult authResult;
    private QQLoginHelper loginHelper;
    private QQUserInfo userInfo;
    private QqShare qqShare;
    private QzoneShare qzoneShare;

    /**
     * An existing client is returned unchanged, so the app id given on later calls is ignored.
     */
    private Tencent obtainTencent(Tencent tencent, Context context, String appId) {
        if (tencent == null) {
            return Tencent.createInstance(appId, context);
        }
        return tencent;
    }

    @Override
    public void login(Activity activity) {
        this.tencent = obtainTencent(this.tencent, activity, CommonHelper.getQqAppId(activity));
        // Reuses the same result and user info objects, so the login fills the instances that the
        // getters read.
        QQAuthResult result = this.authResult;
        if (this.authResult == null) {
            result = new QQAuthResult();
        }
        this.authResult = result;
        QQUserInfo info = this.userInfo;
        if (this.userInfo == null) {
            info = new QQUserInfo();
        }
        this.userInfo = info;
        if (this.loginHelper == null) {
            this.loginHelper = new QQLoginHelper();
        }
        // The helper gets this platform, so its outcome reaches whichever listener is set on this
        // platform through notifyComplete, notifyCancel or notifyError.
        this.loginHelper.startLogin(activity, this, this.tencent, this.authResult, this.userInfo);
    }

    @Override
    public void shareToFriend(Context context, ShareParams shareParams, ShareListener listener) {
        // A context that is not an Activity does nothing and never calls the listener.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            this.tencent = obtainTencent(this.tencent, activity, CommonHelper.getQqAppId(activity));
            QqShare share = this.qqShare;
            if (share == null) {
                share = new QqShare(this.tencent);
            }
            this.qqShare = share;
            // The platform and listener are set again on every call, so the latest caller's
            // listener receives this share's result.
            share.setPlatform(this);
            this.qqShare.setListener(listener);
            share = this.qqShare;
            // ShareParams of any other subtype are ignored without a callback.
            if (shareParams instanceof TextShareParams) {
                share.shareText(activity, (TextShareParams) shareParams);
            } else if (shareParams instanceof ImageShareParams) {
                share.shareImage(activity, (ImageShareParams) shareParams);
            } else if (shareParams instanceof LinkShareParams) {
                share.shareLink(activity, (LinkShareParams) shareParams);
            }
        }
    }

    @Override
    public void shareToQzone(Context context, ShareParams shareParams, ShareListener listener) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            this.tencent = obtainTencent(this.tencent, activity, CommonHelper.getQqAppId(activity));
            QzoneShare share = this.qzoneShare;
            if (this.qzoneShare == null) {
                share = QzoneShare.create(this.tencent);
            }
            this.qzoneShare = share;
            this.qzoneShare.setPlatform(this);
            this.qzoneShare.setListener(listener);
            this.qzoneShare.shareAny(activity, shareParams);
        }
    }

    @Override
    public String getNickname() {
        if (this.userInfo != null) {
            return this.userInfo.getNickname();
        }
        return "";
    }

    @Override
    public String getAccessToken() {
        if (this.authResult != null) {
            // Uses getToken, so this can return null after a login whose parse did not reach
            // access_token.
            return this.authResult.getToken();
        }
        return "";
    }

    @Override
    public String getOpenId() {
        if (this.authResult != null) {
            return this.authResult.getOpenIdValue();
        }
        return "";
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // Results whose code matches no branch, or whose handler has not been created yet, are
        // dropped. Exceptions from the SDK are only printed.
        if (11101 == requestCode && this.loginHelper != null) {
            try {
                Tencent.handleResultData(intent, this.loginHelper);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (10103 == requestCode && this.qqShare != null) {
            this.qqShare.onActivityResult(activity, requestCode, resultCode, intent);
        } else if (10104 == requestCode && this.qzoneShare != null) {
            this.qzoneShare.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }
}
