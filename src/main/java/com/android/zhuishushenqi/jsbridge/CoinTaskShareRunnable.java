/*
 * Opens the share dialog for a coin task, built from the share content's tips and the task
 * entity's group and items. Every pick in the dialog is reported to ShareReporter. Picks 6 and 7
 * open an in-app web page for the task's invite code or face code. Every other pick shares the
 * image through ShareHelper.shareWeChat, passing the pick as the share type. Share results flow
 * back through the manager's groupCallback, so that callback must be set on the shared
 * BookActionManager for the page to hear of success or error.
 */
package com.android.zhuishushenqi.jsbridge;

import android.app.Activity;

import com.sollalix.zhuishushenqi.model.ShareContent;
import com.sollalix.zhuishushenqi.model.baseweb.CoinTaskShareEntity;
import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.ui.ShareDialogBuilder;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.ShareHelper;
import app.analytics.share.ShareReporter;
import app.util.AppUtils;

import java.util.HashMap;

class CoinTaskShareRunnable implements Runnable {
    final BookActionManager manager;
    final Activity activity;
    final ShareContent shareContent;
    final CoinTaskShareEntity coinTaskShareEntity;
    /**
     * Holds the constructor's imagePath; it is the second argument to shareWeChat and the last
     * argument to reportShare.
     */
    final String url;
    /**
     * Holds the constructor's imageUrl, passed as shareWeChat's third argument.
     */
    final String content;

    CoinTaskShareRunnable(BookActionManager bookActionManager, Activity activity, ShareContent shareContent, CoinTaskShareEntity coinTaskShareEntity, String imagePath, String imageUrl) {
        this.manager = bookActionManager;
        this.activity = activity;
        this.shareContent = shareContent;
        this.coinTaskShareEntity = coinTaskShareEntity;
        this.url = imagePath;
        this.content = imageUrl;
    }

    @Override
    public void run() {
        // Building or showing the dialog throws if shareContent or the entity is null; the
        // exception is printed and no dialog appears.
        try {
            new ShareDialogBuilder(this.activity, this.shareContent.getTips(), this.coinTaskShareEntity.getGroup(), this.coinTaskShareEntity.getItems(), new ShareDialogBuilder.ShareCallback() {
                @Override
                public void onShare(int i) {
                    // Reporting comes before the branch, so picks 6 and 7 are reported even though
                    // they open a page instead of sharing.
                    ShareReporter.reportShare(i, CoinTaskShareRunnable.this.coinTaskShareEntity.getGroup(), "", CoinTaskShareRunnable.this.shareContent.getTips(), CoinTaskShareRunnable.this.url);
                    // Picks 6 and 7 follow the same steps and differ only in which code object
                    // they read; if the entity or that object is null, nothing opens.
                    if (i == 6) {
                        CoinTaskShareEntity coinTaskShareEntity = CoinTaskShareRunnable.this.coinTaskShareEntity;
                        if (coinTaskShareEntity != null) {
                            CoinTaskShareEntity.InviteCode invitecode = coinTaskShareEntity.getInvitecode();
                            if (invitecode != null) {
                                String link = invitecode.getLink();
                                String title = invitecode.getTitle();
                                // The separator depends on whether the link already has a query: a
                                // link without ? gets the ?-prefixed suffix, and one with ? gets
                                // the &-prefixed suffix. The link must not be null, or contains
                                // throws and the exception escapes onShare.
                                if (link.contains("?")) {
                                    link = AppUtils.concatTwo(link, "&t=%s&platform=android");
                                } else {
                                    link = AppUtils.concatTwo(link, "?t=%s&platform=android");
                                }
                                // The page opens in the app's web screen, titled with the code's
                                // own title.
                                CoinTaskShareRunnable.this.activity.startActivity(WebIntentFactory.createWebIntent(CoinTaskShareRunnable.this.activity, title, link));
                            }
                        }
                    } else if (i == 7) {
                        CoinTaskShareEntity coinTaskShareEntity = CoinTaskShareRunnable.this.coinTaskShareEntity;
                        if (coinTaskShareEntity != null) {
                            CoinTaskShareEntity.FaceCode facecode = coinTaskShareEntity.getFacecode();
                            if (facecode != null) {
                                String link = facecode.getLink();
                                String title = facecode.getTitle();
                                // Chooses the separator the same way as for the invite code.
                                if (link.contains("?")) {
                                    link = AppUtils.concatTwo(link, "&t=%s&platform=android");
                                } else {
                                    link = AppUtils.concatTwo(link, "?t=%s&platform=android");
                                }
                                CoinTaskShareRunnable.this.activity.startActivity(WebIntentFactory.createWebIntent(CoinTaskShareRunnable.this.activity, title, link));
                            }
                        }
                    } else {
                        // Any other pick shares the image, with the pick number passed unchanged
                        // as the share type.
                        ShareHelper.shareWeChat(CoinTaskShareRunnable.this.activity, CoinTaskShareRunnable.this.url, CoinTaskShareRunnable.this.content, i, new ShareListener() {
                            @Override
                            public void onError(SharePlatform sharePlatform, int resId, Throwable th) {
                                if (CoinTaskShareRunnable.this.manager.groupCallback != null) {
                                    BookActionManager.GroupCallback groupCallback = CoinTaskShareRunnable.this.manager.groupCallback;
                                    String group = CoinTaskShareRunnable.this.coinTaskShareEntity.getGroup();
                                    ((WebShareCallback) groupCallback).onCancel(group);
                                }
                            }

                            @Override
                            public void onComplete(SharePlatform sharePlatform, int resId, HashMap<String, Object> map) {
                                if (CoinTaskShareRunnable.this.manager.groupCallback != null) {
                                    BookActionManager.GroupCallback groupCallback = CoinTaskShareRunnable.this.manager.groupCallback;
                                    String group = CoinTaskShareRunnable.this.coinTaskShareEntity.getGroup();
                                    ((WebShareCallback) groupCallback).onSuccess(group);
                                    // nothing further is done for either group
                                    if ("shitu".equals(CoinTaskShareRunnable.this.coinTaskShareEntity.getGroup())) {
                                    } else {
                                    }
                                }
                            }

                            @Override
                            public void onCancel(SharePlatform sharePlatform, int resId) {
                            }
                        });
                    }

                    // nothing further is done for either group
                    if ("shitu".equals(CoinTaskShareRunnable.this.coinTaskShareEntity.getGroup())) {
                    } else {
                    }
                }
            }).createDialog().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
