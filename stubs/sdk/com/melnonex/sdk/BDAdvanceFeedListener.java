// Stand-in for the melnonex ad-mediation core: told whether feed ads loaded, and how the user used them.
package com.melnonex.sdk;

import android.view.View;

import java.util.List;

public interface BDAdvanceFeedListener {

    interface AdInteractionListener {
        void onAdClicked(View view, Object ad);

        void onAdShow(Object ad);

        void onActivityClosed();

        void onClick(int id);
    }

    void onAdLoad(List<BDAdvanceFeedItem> items);

    void onAdFailed();
}
