/*
 * Shares an ad web page once a platform is picked in the share post dialog. It passes the page's
 * title, description, URL and image, with the chosen platform, to ShareHelper and toasts on cancel
 * or error.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.util.ShareHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

class ShareSheetItemListener implements SharePostDialog.OnSharePostListener {
    final AdWebViewActivity activity;
    final String title;
    final String description;
    final String shareUrl;
    final String imageUrl;


    ShareSheetItemListener(AdWebViewActivity adWebViewActivity, String pageTitle, String pageDescription, String pageUrl, String pageImageUrl) {
        activity = adWebViewActivity;
        title = pageTitle;
        description = pageDescription;
        shareUrl = pageUrl;
        imageUrl = pageImageUrl;
    }


    @Override
    public void onShareSelected(int platform) {
        // The platform code is handed to ShareHelper exactly as received.
        ShareHelper.share(activity, title, description, shareUrl, imageUrl, platform, new ShareListener() {


            @Override
            public void onCancel(SharePlatform sharePlatform, int i) {
                ToastUtil.showToast(activity, "分享取消");
            }

            @Override
            public void onError(SharePlatform sharePlatform, int i, Throwable th) {
                ToastUtil.showToast(activity, "分享失败");
            }


            // A completed share shows no toast; only cancel and error give feedback.
            @Override
            public void onComplete(SharePlatform sharePlatform, int i, HashMap<String, Object> data) {
            }
        });
    }
}
