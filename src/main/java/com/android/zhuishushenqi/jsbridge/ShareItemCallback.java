/*
 * Share-dialog callback: for the picked item, it reports the share, then sends a link share with
 * title, description and image through ShareHelper.shareWeChatWithImage, passing the pick as the
 * share type. Results go to the manager's groupCallback, which is looked up when the result
 * arrives. Errors become onCancel and completions onSuccess, both tagged with the coin task's
 * group.
 */
package com.android.zhuishushenqi.jsbridge;

import android.app.Activity;

import com.sollalix.zhuishushenqi.model.baseweb.CoinTaskShareEntity;
import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.ui.ShareDialogBuilder;
import com.sollalix.zhuishushenqi.util.ShareHelper;
import app.analytics.share.ShareReporter;

import java.util.HashMap;

class ShareItemCallback implements ShareDialogBuilder.ShareCallback {
    final BookActionManager manager;
    /**
     * Holds the constructor's group; it is used only as the page field of the share report, while
     * results use coinTaskShareEntity's group.
     */
    final String pageId;
    final String shareContent;
    final String url;
    final Activity activity;
    final String content;
    final String imageUrl;
    final CoinTaskShareEntity coinTaskShareEntity;

    /**
     * Arguments are stored under other names: title becomes shareContent, link becomes url,
     * description becomes content and image becomes imageUrl.
     */
    ShareItemCallback(BookActionManager bookActionManager, String group, String title, String link, Activity activity, String description, String image, CoinTaskShareEntity coinTaskShareEntity) {
        this.manager = bookActionManager;
        this.pageId = group;
        this.shareContent = title;
        this.url = link;
        this.activity = activity;
        this.content = description;
        this.imageUrl = image;
        this.coinTaskShareEntity = coinTaskShareEntity;
    }

    @Override
    public void onShare(int resId) {
        // Reported before sending, so a share that later fails or is cancelled is still counted.
        ShareReporter.reportShare(resId, this.pageId, "", this.shareContent, this.url);

        // Argument order matters: title, description, link, then image, followed by the picked
        // share type.
        ShareHelper.shareWeChatWithImage(
                this.activity,
                this.shareContent,
                this.content,
                this.url,
                this.imageUrl,
                resId,
                new ShareListener() {
                    @Override
                    public void onError(SharePlatform sharePlatform, int resId, Throwable th) {
                        // coinTaskShareEntity must be non-null whenever a callback is set, or
                        // reading its group throws here.
                        if (ShareItemCallback.this.manager.groupCallback != null) {
                            BookActionManager.GroupCallback groupCallback = ShareItemCallback.this.manager.groupCallback;
                            String group = ShareItemCallback.this.coinTaskShareEntity.getGroup();
                            ((WebShareCallback) groupCallback).onCancel(group);
                        }
                    }

                    @Override
                    public void onComplete(SharePlatform sharePlatform, int resId, HashMap<String, Object> map) {
                        if (ShareItemCallback.this.manager.groupCallback != null) {
                            BookActionManager.GroupCallback groupCallback = ShareItemCallback.this.manager.groupCallback;
                            String group = ShareItemCallback.this.coinTaskShareEntity.getGroup();
                            ((WebShareCallback) groupCallback).onSuccess(group);
                        }
                    }

                    @Override
                    public void onCancel(SharePlatform sharePlatform, int resId) {
                    }
                });
    }
}
