/*
 * Opens the profile screen of a topic post's author when a view is clicked, using the author id of
 * the post given at construction.
 */
package com.sollalix.zhuishushenqi.adapter;


import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.TopicPost;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
class AuthorClickListener3 implements View.OnClickListener {
    final TopicPost post;

    AuthorClickListener3(NewTopicAdapter adapter, TopicPost post) {
        this.post = post;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The tracking enter and exit calls bracket the handler, so the exit call runs only after
        // the activity has been started.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // If the post has no author, getAuthor() returns null and reading its id throws before any
        // activity starts.
        Intent intent = PersonalMesActivity.createIntent(v.getContext(), this.post.getAuthor().get_id());
        v.getContext().startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
