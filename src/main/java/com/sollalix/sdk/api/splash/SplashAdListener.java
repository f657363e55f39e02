package com.sollalix.sdk.api.splash;

import com.sollalix.sdk.api.ErrorInfo;

/**
 * What the app hears from a splash ad: failure (no ad, timeout), click, show and exposure, and the
 * end of the splash (skipped, timed out or after a click).
 */
public interface SplashAdListener {
    void onAdError(ErrorInfo error);

    void onAdClicked();

    void onAdShow();

    void onAdExposure();

    void onAdDismissed();
}
