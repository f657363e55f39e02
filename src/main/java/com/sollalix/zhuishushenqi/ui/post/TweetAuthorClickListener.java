/*
 * Opens the profile screen for a tweet's author when clicked, wrapped by instrumentation enter and
 * exit calls.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.model.User;

@NBSInstrumented
class TweetAuthorClickListener implements View.OnClickListener {
    final TweetDetailActivity activity;
    final User user;

    TweetAuthorClickListener(TweetDetailActivity tweetdetailactivity, User user1) {
        super();
        activity = tweetdetailactivity;
        user = user1;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Unlike the review author listener, this builds the intent directly and passes the id
        // under the "user_id" extra with no source position. The profile screen therefore receives
        // a different extra from this path.
        Intent altIntent = new Intent(activity, PersonalMesActivity.class);
        altIntent.putExtra("user_id", user.getId());
        activity.startActivity(altIntent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
