/*
 * Opens the stored user's profile when a post card's author tag is tapped, using the same static
 * openAuthorProfile path as the author-area listener. Holder and user are fixed at construction
 * and are replaced when the row is rebound. Monitoring enter and exit hooks surround the
 * delegation, so every tap is recorded.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.User;

@NBSInstrumented
class FollowAuthorTagClickListener implements View.OnClickListener {
    final PostListAdapter.PostViewHolder owner;
    final User user;

    FollowAuthorTagClickListener(PostListAdapter.PostViewHolder owner, User user) {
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
