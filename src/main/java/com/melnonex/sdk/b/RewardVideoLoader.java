/*
 * Loads one reward video from the bxm SDK for an ad position. It counts the request, the load
 * result, shows, clicks and play completion through CountReporter and relays playback events to
 * rewardAd. On load it attaches the interaction listener, then wraps the ad in a
 * RewardVideoPresenter and passes it to rewardAd.onAdLoaded, so the caller decides when to display
 * it. setActivityId2 must be called before loadAd for the request to carry an activity id.
 */
package com.melnonex.sdk.b;

import android.app.Activity;

import com.melnonex.sdk.BDAdvanceRewardAd;
import com.melnonex.sdk.config.AdConfig;
import com.melnonex.sdk.util.CountReporter;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.bxm.sdk.ad.BxmAdNative;
import com.bxm.sdk.ad.BxmAdParam;
import com.bxm.sdk.ad.BxmAdSDK;
import com.bxm.sdk.ad.advance.rewardvideo.BxmRewardVideoAd;

public class RewardVideoLoader {

	private Activity activity;
	private BDAdvanceRewardAd rewardAd;
	/**
	 * Stays null until setActivityId2 is called, and is read only when loadAd builds the request.
	 */
	private String activityId;
	private AdConfig adConfig;

	public RewardVideoLoader(Activity activity, BDAdvanceRewardAd rewardAd, AdConfig adConfig) {
		this.activity = activity;
		this.rewardAd = rewardAd;
		this.adConfig = adConfig;
	}

	public void loadAd() {
		try {
			//实例化原生广告管理器
			BxmAdNative bxmAdManager = BxmAdSDK.getBxmAdManager().createAdNative(activity);
			//实例化广告位参数
			BxmAdParam param = new BxmAdParam.Builder().setActivityId(activityId)
					.setAdToken(adConfig.channelPositionId)
					.build();

			CountReporter.getInstance().reportCount(activity, 3, 3, rewardAd.adPositionId, 1012);
			//请求广告
			bxmAdManager.loadRewardVideoAd(param, new BxmAdNative.BxmRewardVideoAdListener() {
				@Override
				public void onError(int i, String s) {
					LocalBookHelper.logMessage("[bxm] " + i + s);
					CountReporter.getInstance().reportCount(activity, 4, 3, rewardAd.adPositionId, 1013);
					rewardAd.onLoadFailed();
				}

				@Override
				public void onRewardVideoAdLoad(BxmRewardVideoAd bxmRewardVideoAd) {
					LocalBookHelper.logMessage("[bxm]  onRewardVideoAdLoad");
					CountReporter.getInstance().reportCount(activity, 4, 3, rewardAd.adPositionId, 1014);
					//设置广告回调
					bxmRewardVideoAd.setRewardVideoAdInteractionListener(new BxmRewardVideoAd.RewardVideoInteractionListener() {
						@Override
						public void onAdClicked() {
							CountReporter.getInstance().reportCount(activity, 6, 3, rewardAd.adPositionId, 1018);
							rewardAd.onAdClick();
						}

						@Override
						public void onAdShow() {
							CountReporter.getInstance().reportCount(activity, 5, 3, rewardAd.adPositionId, 1017);
							rewardAd.onAdShow();
						}

						// Close and play-error events are forwarded to rewardAd without any count.
						@Override
						public void onAdClose() {
							rewardAd.onAdClose();
						}

						@Override
						public void onPlayError() {
							rewardAd.onPlayError();
						}

						@Override
						public void onRewardVerify() {

						}

						@Override
						public void onPlayCompleted() {
							CountReporter.getInstance().reportCount(activity, 7, 3, rewardAd.adPositionId, 1019);
							rewardAd.onPlayCompleted();
						}
					});

					RewardVideoPresenter presenter = new RewardVideoPresenter(bxmRewardVideoAd, activity);
					rewardAd.onAdLoaded(presenter);
				}
			});
		} catch (Exception e) {
			// Covers exceptions thrown while starting the request; errors the SDK reports go
			// through onError with code 1013 instead.
			CountReporter.getInstance().reportCount(activity, 4, 3, rewardAd.adPositionId, 1015);
			rewardAd.onLoadFailed();
		}

	}

	public void setActivityId2(String activityId) {
		this.activityId = activityId;
	}

}
