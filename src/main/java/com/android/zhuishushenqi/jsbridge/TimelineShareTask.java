/*
 * Shares a coin task's image through ShareHelper.shareWeChat with share type 3 and relays the
 * result to the manager's groupCallback. Unlike the type 1 and type 2 tasks, it neither checks
 * that the client is installed nor reports the share to ShareReporter.
 */
package com.android.zhuishushenqi.jsbridge;

import android.app.Activity;

import com.sollalix.zhuishushenqi.model.baseweb.CoinTaskShareEntity;
import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.util.ShareHelper;

import java.util.HashMap;

class TimelineShareTask implements Runnable {
    final BookActionManager manager;
    final Activity activity;
    final String url;
    final String content;
    final CoinTaskShareEntity coinTaskShareEntity;

    TimelineShareTask(BookActionManager bookActionManager, Activity activity, String imagePath, String imageUrl, CoinTaskShareEntity coinTaskShareEntity) {
        this.manager = bookActionManager;
        this.activity = activity;
        this.url = imagePath;
        this.content = imageUrl;
        this.coinTaskShareEntity = coinTaskShareEntity;
    }

    @Override
    public void run() {
        ShareHelper.shareWeChat(this.activity, this.url, this.content, 3, new ShareListener() {
            @Override
            public void onError(SharePlatform sharePlatform, int resId, Throwable th) {
                // An error reaches the page as onCancel with the task group, and the entity must
                // be non-null when a callback is set.
                if (TimelineShareTask.this.manager.groupCallback != null) {
                    BookActionManager.GroupCallback groupCallback = TimelineShareTask.this.manager.groupCallback;
                    String group = TimelineShareTask.this.coinTaskShareEntity.getGroup();
                    ((WebShareCallback) groupCallback).onCancel(group);
                }
            }

            @Override
            public void onComplete(SharePlatform sharePlatform, int resId, HashMap<String, Object> map) {
                // Completion reaches the page as onSuccess; the callback is looked up now, not
                // when the task was built.
                if (TimelineShareTask.this.manager.groupCallback != null) {
                    BookActionManager.GroupCallback groupCallback = TimelineShareTask.this.manager.groupCallback;
                    String group = TimelineShareTask.this.coinTaskShareEntity.getGroup();
                    ((WebShareCallback) groupCallback).onSuccess(group);
                }
            }

            @Override
            public void onCancel(SharePlatform sharePlatform, int resId) {
            }
        });
    }
}
