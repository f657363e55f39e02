/*
 * Click handler on the user's own tweet page that opens FollowerListActivity in followings mode.
 * The intent carries the type string TYPE_FOLLOWINGS and the logged-in user's id under the userid
 * key.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.AppHelper;

@NBSInstrumented
class MyTweetFollowingsClickListener implements View.OnClickListener {
    final MyTweetActivity activity;

    MyTweetFollowingsClickListener(MyTweetActivity myTweetActivity) {
        this.activity=myTweetActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The activity serves as the context for the explicit intent.
        Intent intent = new Intent(activity, FollowerListActivity.class);
        intent.putExtra("type", "TYPE_FOLLOWINGS");
        // Requires a logged-in account: getAccount() and getUser() are dereferenced without a null
        // check.
        intent.putExtra("userid", AppHelper.getAccount().getUser().getId());
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
