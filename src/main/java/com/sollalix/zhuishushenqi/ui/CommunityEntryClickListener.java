/*
 * Opens the book community screen for the fragment's book when its entry is clicked, then records
 * analytics events and marks that an item was clicked for the search-click scene manager. The
 * intent comes from ChannelListBookCircleActivity.createIntent with the type "book" and the
 * fragment's bookId. It carries a default tab index, a source position id and path, and the
 * fragment's bookType.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.module.scenepopup.scene.e.SearchClickSceneManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.ChannelListBookCircleActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;

import app.util.AppUtils;
import app.info.AppInfoHolder;

import java.util.HashMap;

@NBSInstrumented
class CommunityEntryClickListener implements View.OnClickListener {
    final BestReviewsFragment fragment;

    CommunityEntryClickListener(BestReviewsFragment bestReviewsFragment) {
        this.fragment = bestReviewsFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        this.fragment.getActivity();
        int state = AppConstants.flag;
        // An event is recorded against the host activity before the community screen is started.
        AppConstants.recordEvent(this.fragment.getActivity());
        this.fragment.getActivity();
        Intent intent = ChannelListBookCircleActivity.createIntent(this.fragment.getActivity(), "book", this.fragment.bookId);
        // Tab index 2 is sent as the default tab. ReviewClickListener sends the same source
        // position id "27" when it opens a single review.
        intent.putExtra("extra_tab_default_index", 2);
        intent.putExtra("extra_book_community_source_position_id", "27");
        intent.putExtra("extra_book_community_source_direct_path", "书籍详情页$_$热门书评$_$书籍社区");
        intent.putExtra("book_type", this.fragment.bookType);
        this.fragment.startActivity(intent);
        // The book id is sent as param1 of event "277", together with a freshly built event id.
        HashMap newMap = AppUtils.newMap("param1", this.fragment.bookId);
        AppInfoHolder.getInstance().getContext();
        AppHelper.recordEventWithParams("277", AppHelper.buildEventId(), null, newMap);
        SearchClickSceneManager.getInstance().setHasClickItem(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
