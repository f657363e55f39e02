package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

/**
 * Result of sharing the book from the end page: a finished share is recorded, a failed one shows
 * a toast (for Weibo, the hint to install its client). A cancelled share shows nothing.
 */
class ShareResultCallback implements ShareListener {
    final ReaderSlideEndPageActivity activity;
    final int platform;

    ShareResultCallback(ReaderSlideEndPageActivity activity, int platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void onCancel(SharePlatform sharePlatform, int i) {
    }

    @Override
    public void onComplete(SharePlatform sharePlatform, int i, HashMap<String, Object> data) {
        ToastUtil.recordEvent("share_book");
    }

    @Override
    public void onError(SharePlatform sharePlatform, int i, Throwable throwable) {
        if (platform == 0) {
            ToastUtil.showToast(activity, "请安装微博客户端后重试");
        } else {
            ToastUtil.showToast(activity, "分享失败");
        }
    }
}
