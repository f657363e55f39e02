// Stand-in for the bxm ad SDK: a loaded feed ad (the stand-in never loads one).
package com.bxm.sdk.ad.advance.feed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface BxmFeedAd {

    interface AdInteractionListener {
        void onAdClicked(View view, BxmFeedAd ad);

        void onAdShow(BxmFeedAd ad);

        void onActivityClosed();

        void onClick(int id);
    }

    int getImageMode();

    View getAdView();

    List<String> getImageList();

    String getTitle();

    String getDescription();

    String getIcon();

    void onClick(View view);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    void setAdInteractionListener(AdInteractionListener listener);
}
