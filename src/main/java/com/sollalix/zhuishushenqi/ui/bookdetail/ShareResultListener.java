/*
 * Completes the share event map built by BookDetailActions once a platform reports back. param3
 * becomes "1" on completion and "0" on error, and the map is then recorded as event "271"; a
 * cancel records nothing.
 */
package com.sollalix.zhuishushenqi.ui.bookdetail;

import android.app.Activity;

import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

class ShareResultListener implements ShareListener {
    final HashMap map;
    final Activity activity;
    final int type;

    ShareResultListener(BookDetailActions actions, HashMap hashMap, Activity activity, int i) {
        this.map = hashMap;
        this.activity = activity;
        this.type = i;
    }

    @Override
    public void onCancel(SharePlatform sharePlatform, int type) {
    }

    @Override
    public void onComplete(SharePlatform sharePlatform, int type, HashMap<String, Object> data) {
        ToastUtil.recordEvent("share_book");
        this.map.put("param3", "1");
        AppHelper.recordEventWithParams("271", AppHelper.buildEventId(), null, this.map);
    }

    @Override
    public void onError(SharePlatform sharePlatform, int i, Throwable throwable) {
        // With no activity nothing is shown or recorded.
        if (this.activity != null) {
            // Type 0 gets a toast asking the user to install that platform's client and retry;
            // every other type gets a generic failure toast.
            if (this.type == 0) {
                ToastUtil.showToast(this.activity, "请安装微博客户端后重试");
            } else {
                ToastUtil.showToast(this.activity, "分享失败");
            }
            this.map.put("param3", "0");
            AppHelper.recordEventWithParams("271", AppHelper.buildEventId(), null, this.map);
        }
    }
}
