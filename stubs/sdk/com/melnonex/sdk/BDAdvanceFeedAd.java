// Stand-in for the melnonex ad-mediation core (ads): no mediation server is reachable, so no network is chosen and
// every load reports no fill; a network adapter's own answer is passed on to the listener.
package com.melnonex.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.List;

public class BDAdvanceFeedAd {

    public final String adPositionId;
    private BDAdvanceFeedListener listener;

    public BDAdvanceFeedAd(Activity activity, ViewGroup container, String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public void setBdAdvanceFeedListener(BDAdvanceFeedListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onLoadFailed();
            }
        });
    }

    public void onLoadFailed() {
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    public void onAdsLoaded(List<BDAdvanceFeedItem> items) {
        if (listener != null) {
            listener.onAdLoad(items);
        }
    }
}
