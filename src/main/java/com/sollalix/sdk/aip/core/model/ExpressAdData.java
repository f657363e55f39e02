package com.sollalix.sdk.aip.core.model;

import android.app.Activity;

import com.sollalix.sdk.api.interstitial.InterstitialAdListener;

/**
 * A template (express) ad request with the size the ad is rendered at.
 */
public class ExpressAdData extends AdRequestParams {
    private final AdSize adSize;

    public ExpressAdData(Activity activity, String appId, String codeId, InterstitialAdListener listener, AdSize adSize) {
        super(activity, appId, codeId, listener);
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }
}
