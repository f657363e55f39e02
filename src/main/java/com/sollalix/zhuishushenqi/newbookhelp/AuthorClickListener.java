/*
 * Opens the personal page of a question's author when their view is tapped. The listener holds the
 * detail activity and the author bean, and builds the page's intent from the author's id. It also
 * passes along the activity's source position so the opened page keeps its origin for tracking.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;

@NBSInstrumented
class AuthorClickListener implements android.view.View.OnClickListener {

    final NewBookHelpQuestionDetailActivity activity;

    final QuestionDetailBean.QuestionBean.AuthorBean author;

    AuthorClickListener(NewBookHelpQuestionDetailActivity activity, QuestionDetailBean.QuestionBean.AuthorBean authorbean) {
        super();
        this.activity = activity;
        author = authorbean;

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The intent is built with the activity as its context, so the page opens on top of the
        // question detail screen.
        Intent userCenter = PersonalMesActivity.createIntent(activity, author.get_id());
        // The extra carries the activity's value as it is at click time, not as it was when the
        // listener was made.
        userCenter.putExtra("extra_post_source_position_id",
                activity.sourcePositionId);
        activity.startActivity(userCenter);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

        NBSActionInstrumentation.onClickEventExit();
    }
}
