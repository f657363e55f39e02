/*
 * Handles taps on the follow button of a FollowerAdapter row. It sends the follow request for its
 * Follower through CommunityApi.postDiscussAction and passes the reply to a FollowerFollowCallback
 * built from the same adapter, the tapped view and the follower, so a successful reply can hide
 * that exact button.
 */
package com.sollalix.zhuishushenqi.follow;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.model.Follower;

@NBSInstrumented
class FollowButtonListener implements View.OnClickListener {
    /**
     * Captured when the row is bound; FollowerAdapter sets a new listener on every bind, so a
     * recycled row never keeps an earlier follower.
     */
    final Follower follower;
    final FollowerAdapter adapter;

    FollowButtonListener(FollowerAdapter a, Follower follower) {
        this.adapter = a;
        this.follower = follower;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        CommunityApi.postDiscussAction(follower.get_id(), new FollowerFollowCallback(adapter, view, follower));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
