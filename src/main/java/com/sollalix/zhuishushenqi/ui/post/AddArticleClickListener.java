/*
 * Handles a tap on the floating menu's article entry: collapses the menu, opens AddVoteActivity in
 * article mode and marks the fragment's menu as closed.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 发布文章
 */
@NBSInstrumented
class AddArticleClickListener implements View.OnClickListener {
    final FollowFeedFragment fragment;

    AddArticleClickListener(FollowFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        fragment.collapseFabMenu();
        Intent intent = new Intent(fragment.getActivity(), AddVoteActivity.class);
        intent.putExtra("add_post_mode", "ARTICLE");
        // Request code 1000 sends the finished activity's result back to this fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, 1000);
        // Cleared after collapsing so CloseMenuClickListener does not collapse the menu a second
        // time.
        fragment.fabMenuOpen = false;
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
