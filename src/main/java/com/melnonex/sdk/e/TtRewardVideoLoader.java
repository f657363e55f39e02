/*
 * Loads one reward video from the TT SDK for an ad position and relays its events to rewardAd,
 * counting the request, result, show, click and completion through CountReporter. The loader
 * itself is the SDK's load listener: loadAd initializes the SDK, builds the slot and starts the
 * request, and the SDK then calls onError or onRewardVideoAdLoad. On success the ad gets an
 * interaction listener and is wrapped in a TtRewardVideoPresenter. That presenter is handed to
 * rewardAd, which decides when to display it.
 */
package com.melnonex.sdk.e;

import android.app.Activity;

import com.melnonex.sdk.BDAdvanceRewardAd;
import com.melnonex.sdk.config.AdConfig;
import com.melnonex.sdk.util.CountReporter;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TtRewardVideoLoader implements TTAdNative.RewardVideoAdListener {
    private BDAdvanceRewardAd rewardAd;
    private AdConfig adConfig;
    private Activity activity;
    public TtRewardVideoLoader(Activity activity, BDAdvanceRewardAd rewardAd, AdConfig adConfig) {
        this.activity = activity;
        this.rewardAd = rewardAd;
        this.adConfig = adConfig;
    }

    public void loadAd() {
        try {
            // Initialization is requested on every load; TtAdSdkHelper skips it after the first
            // success. This call also ensures that getAdManager on the next line does not throw.
            TtAdSdkHelper.init(activity.getApplicationContext(), adConfig.channelApplicationId);
            TTAdNative ttAdNative = TtAdSdkHelper.getAdManager().createAdNative(activity);
            // Asks for a single ad with a reward of one "coin". The 500 by 500 value is the
            // expected template render size.
            AdSlot adSlot = (new AdSlot.Builder())
                    .setCodeId(adConfig.channelPositionId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setRewardName("coin")  //奖励的名称
                    .setRewardAmount(1)   //奖励的数量
                    .setExpressViewAcceptedSize(500.0F, 500.0F)   //期望模板渲染的大小
                    .setOrientation(1) //视频播放方向
                    .setMediaExtra("media_extra")
                    .setUserID("user123")  //userID主要是区分激励视频的奖励发放到哪个用户的身上
                    .build();

            CountReporter.getInstance().reportCount(activity, 3, 1, rewardAd.adPositionId, 1003);
            ttAdNative.loadRewardVideoAd(adSlot, this);
        } catch (Throwable thr) {
            LocalBookHelper.logError(thr);
            CountReporter.getInstance().reportCount(activity, 4, 1, rewardAd.adPositionId, 1006);
            rewardAd.onLoadFailed();
        }
    }

    @Override
    public void onError(int code, String msg) {
        LocalBookHelper.logMessage("" + code + msg);
        // Unlike the other reports, the event code here is the SDK's own error code, passed
        // through unchanged.
        CountReporter.getInstance().reportCount(activity, 4, 1, rewardAd.adPositionId, code);
        rewardAd.onLoadFailed();
    }

    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd adItem) {
        CountReporter.getInstance().reportCount(activity, 4, 1, rewardAd.adPositionId, 1004);
        TtRewardVideoPresenter presenter = new TtRewardVideoPresenter(activity, adItem);
        // Attached before onAdLoaded hands out the presenter, so the first show is already
        // counted.
        adItem.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            // Skipped videos, like the cache callback above, are neither counted nor forwarded.
            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onAdClose() {
                rewardAd.onAdClose();
            }

            @Override
            public void onAdShow() {
                CountReporter.getInstance().reportCount(activity, 5, 1, rewardAd.adPositionId, 1020);
                rewardAd.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                CountReporter.getInstance().reportCount(activity, 6, 1, rewardAd.adPositionId, 1021);
                rewardAd.onAdClick();
            }

            @Override
            public void onVideoComplete() {
                CountReporter.getInstance().reportCount(activity, 7, 1, rewardAd.adPositionId, 1022);
                rewardAd.onPlayCompleted();
            }

            @Override
            public void onVideoError() {
                rewardAd.onPlayError();
            }
        });
        rewardAd.onAdLoaded(presenter);
    }
}
