/*
 * Handles a tap on the floating menu's tweet entry: collapses the menu, opens AddVoteActivity in a
 * tweet posting mode and marks the fragment's menu as closed.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 发布话题
 */
@NBSInstrumented
class AddTweetClickListener implements View.OnClickListener {
    final FollowFeedFragment fragment;

    AddTweetClickListener(FollowFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        fragment.collapseFabMenu();
        Intent intent = new Intent(fragment.getActivity(), AddVoteActivity.class);
        // Same activity as the article entry; only the add_post_mode value differs between the
        // two.
        intent.putExtra("add_post_mode", "TWEET\u540e\u7aef\u5df2\u7ecf\u5206\u79bb\u65b0\u63a5\u53e3");
        // Shares request code 1000 with the article entry, so the fragment cannot tell the two
        // results apart by request code alone.
        fragment.startActivityForResult(intent, 1000);
        fragment.fabMenuOpen = false;
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
