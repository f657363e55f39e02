// Stand-in for the melnonex ad-mediation core: one feed ad as the app sees it.
package com.melnonex.sdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface BDAdvanceFeedItem {

    int getImageMode();

    View getAdView();

    List<String> getImageList();

    String getTitle();

    String getDescription();

    String getIcon();

    String getSdkTag();

    void resume();

    void destroy();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                    BDAdvanceFeedListener.AdInteractionListener listener);

    void setAdInteractionListener(BDAdvanceFeedListener.AdInteractionListener listener);
}
