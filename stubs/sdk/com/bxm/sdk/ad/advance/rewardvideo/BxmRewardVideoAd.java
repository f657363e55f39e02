// Stand-in for the bxm ad SDK: a loaded reward video (the stand-in never loads one).
package com.bxm.sdk.ad.advance.rewardvideo;

import android.app.Activity;

public interface BxmRewardVideoAd {

    interface RewardVideoInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClose();

        void onPlayError();

        void onRewardVerify();

        void onPlayCompleted();
    }

    void setRewardVideoAdInteractionListener(RewardVideoInteractionListener listener);

    void showRewardVideoAd(Activity activity);
}
