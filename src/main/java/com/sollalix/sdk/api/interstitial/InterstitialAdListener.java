package com.sollalix.sdk.api.interstitial;

import com.sollalix.sdk.aip.core.BaseAdapter2;
import com.sollalix.sdk.api.ErrorInfo;

/**
 * What the app hears from an interstitial ad: loaded (the app then calls show on the adapter),
 * failure, click, show and exposure.
 */
public interface InterstitialAdListener {
    void onAdLoaded(BaseAdapter2 adapter);

    void onAdError(ErrorInfo error);

    void onAdClicked();

    void onAdShow();

    void onAdExposure();
}
