// Stand-in for the melnonex ad-mediation core (ads): the reward video slot the network adapters report to; it keeps
// the loaded ad so showRewardVideoAd can play it (the stand-in networks never load one).
package com.melnonex.sdk;

public class BDAdvanceRewardAd {

    public final String adPositionId;
    private AdShowable loaded;

    public BDAdvanceRewardAd(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public void onAdLoaded(AdShowable ad) {
        this.loaded = ad;
    }

    public void onLoadFailed() {
        this.loaded = null;
    }

    public void onAdShow() {
    }

    public void onAdClick() {
    }

    public void onAdClose() {
    }

    public void onPlayCompleted() {
    }

    public void onPlayError() {
    }

    public void showRewardVideoAd() {
        if (loaded != null) {
            loaded.showAd();
        }
    }
}
