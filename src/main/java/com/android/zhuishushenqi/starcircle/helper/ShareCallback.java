package com.android.zhuishushenqi.starcircle.helper;

import android.content.Context;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

/**
 * Share listener passed to ShareHelper.share by StarCircleHelper.shareTopic. It records an
 * analytics event when a share completes and shows a failure toast on error. It does nothing on
 * cancel.
 */
class ShareCallback implements ShareListener {

    final Context context;
    final int platform;

    ShareCallback(final Context context, final int platform) {
        this.context = context;
        this.platform = platform;
    }

    @Override
    public void onCancel(SharePlatform plat, int i) {
    }

    @Override
    public void onComplete(SharePlatform plat, int i,
                           HashMap<String, Object> his) {

        // Fires only on completion. Cancelled shares and errors record no event.
        ToastUtil.recordEvent("share_book");
    }

    @Override
    public void onError(SharePlatform plat, int i, Throwable throwable) {
        // A null context suppresses the error toast entirely.
        if (context != null) {
            // Platform 0 gets a message asking the user to install a client app and retry. Every
            // other platform gets a generic share-failed message.
            if (platform == 0) {
                ToastUtil.showToast(context, "请安装微博客户端后重试");
            } else {
                ToastUtil.showToast(context, "分享失败", Toast.LENGTH_SHORT);
            }
        }
    }

}
