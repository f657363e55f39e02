/*
 * Shares a coin task's image through ShareHelper.shareWeChat with share type 1, after checking
 * with WxChargePay that the client is installed. It reports the share to ShareReporter first. It
 * then relays the outcome to the manager's groupCallback: errors as onCancel(group), completion as
 * onSuccess(group), and a platform cancel not at all.
 */
package com.android.zhuishushenqi.jsbridge;

import android.app.Activity;

import com.sollalix.zhuishushenqi.model.baseweb.CoinTaskShareEntity;
import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.util.ShareHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.pay.wechat.WxChargePay;
import app.analytics.share.ShareReporter;

import java.util.HashMap;

class SessionShareTask implements Runnable {
    final BookActionManager manager;
    final Activity activity;
    final CoinTaskShareEntity coinTaskShareEntity;
    final String url;
    final String content;

    SessionShareTask(BookActionManager bookActionManager, Activity activity, CoinTaskShareEntity coinTaskShareEntity, String imagePath, String imageUrl) {
        this.manager = bookActionManager;
        this.activity = activity;
        this.coinTaskShareEntity = coinTaskShareEntity;
        this.url = imagePath;
        this.content = imageUrl;
    }

    @Override
    public void run() {
        // A missing client ends the task with a toast, before anything is reported or sent.
        if (!WxChargePay.isWxInstalled(this.activity)) {
            ToastUtil.showToast(this.activity, "请安装微信客户端后重试");
            return;
        }
        // Type 1 is passed both to the report and to the share, so the two always name the same
        // share type.
        ShareReporter.reportShare(1, this.coinTaskShareEntity.getGroup(), "", "", this.url);
        ShareHelper.shareWeChat(this.activity, this.url, this.content, 1, new ShareListener() {
            @Override
            public void onError(SharePlatform sharePlatform, int resId, Throwable th) {
                // The callback is looked up on the manager at result time, so it reflects whatever
                // the page set most recently.
                if (SessionShareTask.this.manager.groupCallback != null) {
                    BookActionManager.GroupCallback groupCallback = SessionShareTask.this.manager.groupCallback;
                    String group = SessionShareTask.this.coinTaskShareEntity.getGroup();
                    ((WebShareCallback) groupCallback).onCancel(group);
                }
            }

            @Override
            public void onComplete(SharePlatform sharePlatform, int resId, HashMap<String, Object> map) {
                // The entity's group is read here, so the entity must be non-null whenever a
                // callback is set.
                if (SessionShareTask.this.manager.groupCallback != null) {
                    BookActionManager.GroupCallback groupCallback = SessionShareTask.this.manager.groupCallback;
                    String group = SessionShareTask.this.coinTaskShareEntity.getGroup();
                    ((WebShareCallback) groupCallback).onSuccess(group);
                }
            }

            @Override
            public void onCancel(SharePlatform sharePlatform, int resId) {
            }
        });
    }
}
