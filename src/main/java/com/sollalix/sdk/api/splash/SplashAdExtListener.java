package com.sollalix.sdk.api.splash;

import com.sollalix.sdk.aip.core.BaseAdapter2;

/**
 * A splash listener that is also told when the ad has loaded (the app then calls show on the
 * adapter) and when the user skips it.
 */
public interface SplashAdExtListener extends SplashAdListener {
    void onAdLoaded(BaseAdapter2 adapter);

    void onAdSkip();
}
