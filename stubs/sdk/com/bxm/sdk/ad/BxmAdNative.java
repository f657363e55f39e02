// Stand-in for the bxm ad SDK: every load answers onError with no fill, on the main thread.
package com.bxm.sdk.ad;

import android.os.Handler;
import android.os.Looper;

import com.bxm.sdk.ad.advance.feed.BxmFeedAd;
import com.bxm.sdk.ad.advance.rewardvideo.BxmRewardVideoAd;

import java.util.List;

public class BxmAdNative {

    /** Error code the stand-in reports for every request. */
    public static final int NO_FILL = -1;
    private static final String NO_FILL_MESSAGE = "no ad (stand-in SDK)";

    public interface BxmFeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<BxmFeedAd> ads);
    }

    public interface BxmRewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(BxmRewardVideoAd ad);
    }

    BxmAdNative() {
    }

    public void loadFeedAd(BxmAdParam param, final BxmFeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_FILL, NO_FILL_MESSAGE);
            }
        });
    }

    public void loadRewardVideoAd(BxmAdParam param, final BxmRewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_FILL, NO_FILL_MESSAGE);
            }
        });
    }

    /** Loads nothing: there is no ad to show. */
    public void loadShowClickAd(String tagId) {
    }
}
