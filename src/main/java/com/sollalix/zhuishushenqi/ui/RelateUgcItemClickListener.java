/*
 * Handles a click on one row of the book lists containing a book: it opens that list's detail page
 * in a web activity and marks that an item was clicked.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.module.scenepopup.scene.e.SearchClickSceneManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.RecommendUgcRoot;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;

@NBSInstrumented
class RelateUgcItemClickListener implements View.OnClickListener {
    final RelateUgcFragment fragment;
    final RecommendUgcRoot.RecommendUGC ugc;

    /**
     * Created per row by addUgcView, so each instance carries the list its row shows.
     */
    RelateUgcItemClickListener(RelateUgcFragment relateUgcFragment, RecommendUgcRoot.RecommendUGC recommendUGC) {
        fragment = relateUgcFragment;
        ugc = recommendUGC;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        RelateUgcFragment relateUgcFragment = fragment;
        relateUgcFragment.getActivity();
        int i = AppConstants.flag;
        relateUgcFragment = fragment;
        relateUgcFragment.getActivity();
        // The URL is bookListDetailUrl with the list id appended, then posCode and a two-step
        // navigation path; id "x" gives bookListDetailUrl +
        // "x&posCode=1030&navigationPathPrefix=书籍详情页$_$包含本书的书单".
        Intent intent = WebIntentFactory.createWebIntent(fragment.getActivity(), "书单详情", AppConstants.bookListDetailUrl + ugc.getId() + "&posCode=1030&navigationPathPrefix=书籍详情页$_$包含本书的书单");
        // Requires the fragment to be attached, since getActivity returns null once it is
        // detached.
        fragment.getActivity().startActivity(intent);
        SearchClickSceneManager.getInstance().setHasClickItem(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
