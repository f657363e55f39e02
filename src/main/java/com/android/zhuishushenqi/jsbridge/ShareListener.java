package com.android.zhuishushenqi.jsbridge;

import android.app.Activity;

import com.android.zhuishushenqi.module.baseweb.view.ZssqWebActivity;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.util.ShareHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

/**
 * Outcome of a page's share: ends the share on the channel, tells the user, and on success tells
 * the page of the in-app web screen (ZssqJsApiOnShared with the share's track key).
 */
class ShareListener implements com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener {
    final String trackKey;
    final int platform;
    final Activity activity;

    ShareListener(String trackKey, int platform, Activity activity) {
        this.trackKey = trackKey;
        this.platform = platform;
        this.activity = activity;
    }

    @Override
    public void onCancel(SharePlatform sharePlatform, int i) {
        ShareHelper.clearShareState(platform);
        ToastUtil.showToast(activity, "分享取消");
    }

    @Override
    public void onComplete(SharePlatform sharePlatform, int i, HashMap<String, Object> hashMap) {
        ShareHelper.clearShareState(platform);
        ToastUtil.showToast(activity, "分享成功");
        if (activity instanceof ZssqWebActivity && ((ZssqWebActivity) activity).jsBridge != null) {
            ((ZssqWebActivity) activity).jsBridge.onShared(trackKey == null ? "" : trackKey);
        }
    }

    @Override
    public void onError(SharePlatform sharePlatform, int i, Throwable th) {
        ShareHelper.clearShareState(platform);
        ToastUtil.showToast(activity, "分享失败");
    }
}
