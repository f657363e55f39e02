/*
 * Process-wide entry point for the H5 reward news-share task. share() is gated by a remote switch
 * and starts the article SDK only once, using the shared application context and the API object
 * from WeChatManager. It then either opens the article list at once or runs a per-user,
 * per-promotion init behind a progress dialog, and that dialog's callback completes the flow. Two
 * flags carry state between calls: shareRegistered prevents repeat SDK setup, and shareEnabled
 * picks between the two paths; RewardShareCallback clears it and enableShare sets it again.
 */
package com.android.zhuishushenqi.h5.reward;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.android.zhuishushenqi.ad.AdManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.sollalix.zhuishushenqi.model.H5RewardTaskEntity;
import com.sollalix.zhuishushenqi.plugin.social.wechat.WeChatManager;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zenreren.articlesdk.exception.XzSdkException;
import app.info.AppInfoHolder;

public class RewardShareManager {
    /**
     * Declared volatile so the double-checked lock in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile RewardShareManager instance;
    private boolean shareRegistered = false;
    boolean shareEnabled = true;

    private RewardShareManager() {

    }

    public static RewardShareManager getInstance() {
        if (instance == null) {
            synchronized (RewardShareManager.class) {
                if (instance == null) {
                    instance = new RewardShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the instance, so the next getInstance builds a fresh one with both flags at their
     * defaults and SDK setup runs again.
     */
    public static void reset() {
        instance = null;
    }

    public void share(Activity activity, H5RewardTaskEntity rewardTask) {
        if (!AdManager.isSwitchOn("key_h5_reward_task_news_share_switch")) {
            ToastUtil.showToast("暂不支持此功能！");
            return;
        }
        if (AdManager.isSwitchOn("key_h5_reward_task_news_share_switch") && !shareRegistered) {
            WeChatManager.getInstance().init(AppInfoHolder.getInstance().getContext());
            IWXAPI wxapi = WeChatManager.getInstance().getApi();
            Context context = AppInfoHolder.getInstance().getContext();
            // The context is cast to Application, so AppInfoHolder must hold an application
            // context here or the cast fails.
            com.zenreren.articlesdk.XzArticleSdk.getInstance().init((Application) context, wxapi, "YOUR_ARTICLE_SDK_APP_ID", "mineno");
            shareRegistered = true;
        }
        if (com.zenreren.articlesdk.api.ArticleSdk.getInstance().isInitialized() && !shareEnabled) {
            com.zenreren.articlesdk.api.ArticleSdk.getInstance().openArticleList(activity);
            return;
        } else if (AdManager.isSwitchOn("key_h5_reward_task_news_share_switch")) {
            String userId = AppHelper.getUserId();
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            // Example: user id 42 and promotion id 7 give the list id 42_7.
            String articleListId = (userId + "_" + rewardTask.getPromotionId());
            String unit = "金币";
            try {
                ProgressDialog dialog = new ProgressDialog(activity);
                dialog.setMessage("加载中...");
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                com.zenreren.articlesdk.api.ArticleSdk.getInstance()
                        .init(articleListId, String.valueOf(rewardTask.getRewardAmount()), unit, new RewardShareCallback(this,
                                dialog,
                                activity));
            } catch (XzSdkException e) {
                e.printStackTrace();
            }
        }
    }

    public void enableShare() {
        this.shareEnabled = true;
    }
}
