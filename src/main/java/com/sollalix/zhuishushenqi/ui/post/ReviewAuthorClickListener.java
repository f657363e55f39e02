/*
 * Opens the profile screen of a review's author when clicked. It passes the author's id and the
 * review screen's source position id, so the profile screen also learns where the visit started.
 * Instrumentation enter and exit calls bracket the handler.
 */
package com.sollalix.zhuishushenqi.ui.post;


import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
class ReviewAuthorClickListener implements View.OnClickListener {
    final ReviewActivity activity;
    final Author author;

    ReviewAuthorClickListener(ReviewActivity reviewactivity, Author author1) {
        super();
        activity = reviewactivity;
        author = author1;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent profileIntent = PersonalMesActivity.createIntent(activity, author.get_id());
        // sourcePositionId is read at click time, not at construction, so whatever value the
        // activity holds at that moment is the one sent.
        profileIntent.putExtra("extra_post_source_position_id", activity.sourcePositionId);
        activity.startActivity(profileIntent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
