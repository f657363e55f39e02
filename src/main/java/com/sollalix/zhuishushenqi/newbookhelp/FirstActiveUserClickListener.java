/*
 * Handles taps on the header cover image, which shows the top-ranked active user, by opening the
 * profile of the first entry in the fragment's activeUsers list.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.ActiveUser;

@NBSInstrumented
class FirstActiveUserClickListener implements View.OnClickListener {
    final NewBookHelpListFragment fragment;

    FirstActiveUserClickListener(NewBookHelpListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // activeUsers stays null until the ranking response has been applied, so taps before then
        // do nothing.
        if (this.fragment.activeUsers != null && this.fragment.activeUsers.size() > 0) {
            ActiveUser activeUser = this.fragment.activeUsers.get(0);
            // A null entry or an entry without a user object is skipped, the same rule the grid
            // listener uses.
            if (activeUser != null && activeUser.getUser() != null) {
                NewBookHelpListFragment.openUserProfile(this.fragment, activeUser);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
