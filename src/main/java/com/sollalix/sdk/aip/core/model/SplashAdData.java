package com.sollalix.sdk.aip.core.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sollalix.sdk.api.splash.SplashAdListener;

/**
 * A splash ad request: the container the ad is shown in, the app's own skip view (null for the
 * container's skip label) and the load timeout in ms (0 for the adapter's default).
 */
public class SplashAdData extends AdRequestParams {
    private final ViewGroup adContainer;
    private final View skipView;
    private final int timeout;

    public SplashAdData(Activity activity, String appId, String codeId, SplashAdListener listener,
                        ViewGroup adContainer, View skipView, int timeout) {
        super(activity, appId, codeId, listener);
        this.adContainer = adContainer;
        this.skipView = skipView;
        this.timeout = timeout;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public View getSkipView() {
        return skipView;
    }

    public int getTimeout() {
        return timeout;
    }
}
