/*
 * Opens the profile of the stored user when a post card's author area is tapped, delegating to the
 * holder's static openAuthorProfile with this holder and user. The user is captured at bind time,
 * so a rebound holder needs a new listener. Monitoring enter and exit hooks wrap the call so the
 * tap is tracked.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.User;

@NBSInstrumented
class FollowAuthorClickListener implements View.OnClickListener {
    final PostListAdapter.PostViewHolder owner;
    final User user;

    FollowAuthorClickListener(PostListAdapter.PostViewHolder owner, User user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        PostListAdapter.PostViewHolder.openAuthorProfile(this.owner, this.user);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
