/*
 * Holds a loaded bxm reward video together with the activity to show it in, so the caller can
 * display it later through AdShowable.showAd.
 */
package com.melnonex.sdk.b;

import android.app.Activity;

import com.melnonex.sdk.AdShowable;
import com.bxm.sdk.ad.advance.rewardvideo.BxmRewardVideoAd;

public class RewardVideoPresenter implements AdShowable {

	private Activity activity;
	private BxmRewardVideoAd rewardAd;

	public RewardVideoPresenter(BxmRewardVideoAd rewardVideoAd, Activity activity) {
		this.rewardAd = rewardVideoAd;
		this.activity = activity;
	}

	@Override
	public void showAd() {
		rewardAd.showRewardVideoAd(activity);
	}
}
