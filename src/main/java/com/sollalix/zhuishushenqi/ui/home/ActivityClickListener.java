/*
 * Click listener for a CommunityForumFragment view that switches the hosting HomeActivity to its
 * city tab, with the call wrapped in NBS click enter/exit hooks and a SensorsData click record.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class ActivityClickListener implements View.OnClickListener {
    final CommunityForumFragment fragment;

    ActivityClickListener(CommunityForumFragment communityForumFragment) {
        this.fragment = communityForumFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ((HomeActivity) this.fragment.getActivity()).selectCityTab();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
