/*
 * Handles a tap on the floating menu's book review entry: collapses the menu, opens
 * AddReviewActivity for a book comment and marks the fragment's menu as closed.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 发布书评
 */
@NBSInstrumented
class AddBookReviewClickListener implements View.OnClickListener {
    final FollowFeedFragment fragment;

    AddBookReviewClickListener(FollowFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        fragment.collapseFabMenu();
        Intent intent = new Intent(fragment.getActivity(), AddReviewActivity.class);
        intent.putExtra("INTENT_TYPE_NAME", "BOOK_COMMENT");
        // Plain startActivity, so unlike the article and tweet entries no result with request code
        // 1000 comes back to the fragment.
        fragment.startActivity(intent);
        // Kept in step with collapseFabMenu so a later tap outside the menu skips the collapse.
        fragment.fabMenuOpen = false;
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
