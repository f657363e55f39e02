/*
 * Collapses the follow feed's floating menu when the view this is attached to is tapped, and does
 * nothing if the fragment's fabMenuOpen flag says the menu is already closed.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点击时收起已展开的菜单
 */
@NBSInstrumented
class CloseMenuClickListener implements View.OnClickListener {
    final FollowFeedFragment fragment;

    CloseMenuClickListener(FollowFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The flag check avoids collapsing an already collapsed menu; the add-post listeners clear
        // the same flag after they collapse it.
        if (fragment.fabMenuOpen) {
            fragment.collapseFabMenu();
            fragment.fabMenuOpen = false;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
