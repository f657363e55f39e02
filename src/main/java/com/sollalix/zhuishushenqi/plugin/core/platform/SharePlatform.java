/*
 * Base class for each login and share platform. Subclasses must implement login. They may override
 * the account getters, which return empty strings here, and the share methods and
 * onActivityResult, which do nothing here. Results flow back through the three notify methods.
 * These forward to whichever listener was set last and drop the event when none is set.
 */
package com.sollalix.zhuishushenqi.plugin.core.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sollalix.zhuishushenqi.plugin.social.shareparam.ShareParams;

import java.util.HashMap;

public abstract class SharePlatform {
    protected ShareListener listener;

    public SharePlatform() {
    }

    public String getAccessToken() {
        return "";
    }

    public String getNickname() {
        return "";
    }

    public String getOpenId() {
        return "";
    }

    public abstract void login(Activity activity);

    public void notifyCancel(int i) {
        // Reads the field once, so the null check and the call use the same listener even if
        // setListener runs in between.
        ShareListener current = this.listener;
        if (current != null) {
            current.onCancel(this, i);
        }
    }

    public void notifyComplete(int i, HashMap<String, Object> hashMap) {
        ShareListener current = this.listener;
        if (current != null) {
            current.onComplete(this, i, hashMap);
        }
    }

    public void notifyError(int i, Throwable th) {
        ShareListener current = this.listener;
        if (current != null) {
            current.onError(this, i, th);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Takes its own listener, separate from the field used by the notify methods.
     */
    public void shareToFriend(Context context, ShareParams shareParams, ShareListener listener) {
    }

    public void shareToQzone(Context context, ShareParams shareParams, ShareListener listener) {
    }
}
