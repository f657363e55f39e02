/*
 * Click handler for a row in the follower list that opens the personal profile screen of that
 * follower. It uses the activity held by FollowerListActivity.FollowerAdapter both to build the
 * intent and to start it.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.model.Follower;

@NBSInstrumented
class FollowerProfileClickListener implements View.OnClickListener {
    final FollowerListActivity.FollowerAdapter adapter;
    final Follower follower;

    FollowerProfileClickListener(final FollowerListActivity.FollowerAdapter adapter, final Follower follower) {
        this.adapter=adapter;
        this.follower=follower;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Besides the context, the follower's _id is the only value passed to
        // PersonalMesActivity.createIntent.
        Intent intent = PersonalMesActivity.createIntent(adapter.activity, follower.get_id());
        adapter.activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
