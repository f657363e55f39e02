/*
 * Opens a follower's profile page when its row in FollowerAdapter is tapped. It reads context and
 * mode from the adapter at click time, so a setMode call made after binding still changes the
 * value that is logged.
 */
package com.sollalix.zhuishushenqi.follow;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.stats.EventLogger;
import com.sollalix.zhuishushenqi.model.Follower;

import app.util.AppUtils;

@NBSInstrumented
class ProfileClickListener implements View.OnClickListener {
    final Follower follower;
    final FollowerAdapter adapter;

    ProfileClickListener(FollowerAdapter a, Follower f) {
        this.adapter = a;
        this.follower = f;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent intent = new Intent(adapter.context, PersonalMesActivity.class);
        intent.putExtra("user_id", follower.get_id());
        // The adapter's mode is logged with the user id, and the intent carries that id and a
        // fixed source position id.
        EventLogger.logPageEventWithValue(adapter.mode, follower.get_id());

        intent.putExtra("extra_post_source_position_id", "70");// 帖子来源id
        AppUtils.startActivityTracked(adapter.context, intent, view);

    }
}
