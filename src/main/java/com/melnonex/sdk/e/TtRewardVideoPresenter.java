/*
 * Keeps a loaded TT reward video together with the activity to play it in, so the caller can
 * display it later through AdShowable.showAd.
 */
package com.melnonex.sdk.e;

import android.app.Activity;

import com.melnonex.sdk.AdShowable;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TtRewardVideoPresenter implements AdShowable {
    private Activity activity;
    private TTRewardVideoAd ttRewardAd;

    public TtRewardVideoPresenter(Activity activity, TTRewardVideoAd rewardAd) {
        this.activity = activity;
        this.ttRewardAd = rewardAd;
    }

    @Override
    public void showAd() {
        ttRewardAd.showRewardVideoAd(activity);
    }
}
